// Stand-in for maps-utils clustering (not served under these names): a cluster of items and the cluster manager.
package a2

/** A cluster: its items and their count. */
class a_2<T>(@JvmField val items: Collection<T>) {
    val size: Int get() = items.size
}

/** The cluster manager of a map. */
class f<T>
