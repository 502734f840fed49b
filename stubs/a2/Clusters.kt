// Stand-in for maps-utils clustering (not served under this name): a cluster of items.
package a2

import com.google.maps.android.clustering.Cluster

/** A cluster: its items and their count. */
class a_2<T>(@JvmField val items: Collection<T>) : Cluster<T> {
    val size: Int get() = items.size
}
