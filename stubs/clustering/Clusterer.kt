// Stand-in for android-maps-utils' ClusterManager (not served under this name): the lock, algorithm and renderer that its cluster task uses.
package clustering

import java.util.concurrent.locks.ReentrantReadWriteLock

/**
 * A cluster manager: the algorithm groups the items into clusters for a zoom level under the
 * read lock, and the renderer draws each new set of clusters.
 */
class Clusterer(val algorithm: Algorithm, val renderer: Renderer) {
    val lock = ReentrantReadWriteLock()

    /** Groups the manager's items into clusters. */
    interface Algorithm {
        fun getClusters(zoom: Float): Set<*>
    }

    /** Draws the clusters on the map. */
    interface Renderer {
        fun onClustersChanged(clusters: Set<*>)
    }
}
