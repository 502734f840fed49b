// Stand-in for the maps-utils default cluster renderer (not served under this name): the hooks its subclasses override.
package app.logbook.cluster

import android.content.Context
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.ClusterManager

open class i_2<T>(context: Context, map: GoogleMap, clusterManager: ClusterManager<T>) {
    /** The clusters on the map changed. */
    open fun a(clusters: Set<a2.a_2<T>>?) {}

    /** Before a single item's marker is added. */
    open fun d(item: T, markerOptions: MarkerOptions) {}

    /** Before a cluster's marker is added. */
    open fun e(cluster: a2.a_2<T>, markerOptions: MarkerOptions) {}

    /** A single item's marker is shown again. */
    open fun f(item: T?, marker: I1.c) {}

    /** A cluster's marker is shown again. */
    open fun g(cluster: a2.a_2<T>?, marker: I1.c) {}

    /** Whether a cluster is drawn as one marker. */
    open fun h(cluster: a2.a_2<T>?): Boolean = cluster != null && cluster.size > 1
}
