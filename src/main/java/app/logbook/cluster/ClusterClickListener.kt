/*
 * Handles taps on the clustered logbook map for one of two modes that are fixed at construction.
 * `h` only looks up the tapped marker in the owner's maps. `E0` loads the tapped item, or all
 * items of the tapped cluster, into the fragment's `selectedItems`. It then re-posts
 * `listVisible`, moves the camera to bounds built from those positions, and asks the renderer to
 * draw its highlight marker. The owner's `q`/`o` listeners are cast to `LogBookMapFragment`, so
 * they must be that fragment.
 */
package app.logbook.cluster

import M.SortComparator
import a3.LiveDataUtil
import app.logbook.map.LogbookClusterItem
import com.ao.minevel.ui.feature.logbook.LogBookMapFragment

class ClusterClickListener(
    private val owner: i_2<*>,
    private val mode: Int,
) : G1.c, G1.b_2 {

    override fun h(marker: I1.c) {
        when (mode) {
            1 -> {
                // Mode 1 reads the single-item map, and every other mode reads the cluster map
                // `k`.
                if (owner.r != null) {
                    // Lookup only; the listener does nothing with the item
                    val mapMarker = (owner.h.e as HashMap<*, *>)[marker] as LogbookClusterItem?
                }
            }
            else -> {
                if (owner.p != null) {
                    // Lookup only; the listener does nothing with the cluster
                    val mapCluster = owner.k[marker] as a2.a_2<*>?
                }
            }
        }
    }

    override fun E0(marker: I1.c): Boolean {
        return when (mode) {
            // Mode 0 is the single-item path; every other mode is the cluster path.
            0 -> {
                val itemListener = owner.q
                if (itemListener != null) {
                    // If no item is mapped to this marker, nothing happens and the method still
                    // returns false.
                    val mapMarker = (owner.h.e as HashMap<*, *>)[marker] as LogbookClusterItem?
                    val fragment = itemListener as LogBookMapFragment
                    if (mapMarker != null) {
                        fragment.viewModel.selectedItems.clear()
                        // Start from empty bounds
                        val builder = I1.b_2()
                        builder.a = Double.POSITIVE_INFINITY
                        builder.b = Double.NEGATIVE_INFINITY
                        builder.c = Double.NaN
                        builder.d = Double.NaN
                        // Only this item's position is passed to the builder, so the bounds built
                        // below cover a single point.
                        builder.b(mapMarker.position)
                        fragment.viewModel.selectedItems.add(mapMarker)
                        val listVisible = fragment.viewModel.listVisible
                        // Posting the current value back, or true when it is unset, makes
                        // observers of `listVisible` fire again without hiding a list that is
                        // already shown. `postValue` delivers the value later on the main thread.
                        val value = fragment.viewModel.listVisible.value as Boolean?
                        listVisible.postValue(value ?: true)
                        val bounds = builder.a()
                        try {
                            val map = fragment.googleMap
                            // The dimension resource is truncated to Int and passed with the
                            // bounds. Only `SecurityException` is caught here.
                            map!!.K0(LiveDataUtil.cameraUpdateForBounds(bounds, fragment.resources.getDimension(2131165355).toInt()))
                        } catch (e: SecurityException) {
                            e.printStackTrace()
                        }
                        fragment.mClusterRenderer.addMarker(mapMarker)
                    }
                }
                // The item path returns false whether or not anything was selected.
                false
            }
            else -> {
                val clusterListener = owner.o
                if (clusterListener != null) {
                    val mapCluster = owner.k[marker] as a2.a_2<*>?
                    val fragment = clusterListener as LogBookMapFragment
                    fragment.viewModel.selectedItems.clear()
                    // Start from empty bounds
                    val builder = I1.b_2()
                    builder.a = Double.POSITIVE_INFINITY
                    builder.b = Double.NEGATIVE_INFINITY
                    builder.c = Double.NaN
                    builder.d = Double.NaN
                    // Each item in the cluster adds its position to the builder and joins the
                    // selection, so the camera frames the whole cluster.
                    for (item in mapCluster!!.items as Collection<LogbookClusterItem>) {
                        builder.b(item.position)
                        fragment.viewModel.selectedItems.add(item)
                    }
                    fragment.viewModel.selectedItems.sortWith(SortComparator(9))
                    val listVisible = fragment.viewModel.listVisible
                    val value = fragment.viewModel.listVisible.value as Boolean?
                    listVisible.postValue(value ?: true)
                    val bounds = builder.a()
                    try {
                        val map = fragment.googleMap
                        if (map != null) {
                            map.K0(LiveDataUtil.cameraUpdateForBounds(bounds, fragment.resources.getDimension(2131165355).toInt()))
                        }
                    } catch (e: SecurityException) {
                        e.printStackTrace()
                    }
                    // The highlight is placed at the cluster's first item, taken before any
                    // reordering of `items`.
                    fragment.mClusterRenderer.addMarker(mapCluster.items.first() as LogbookClusterItem)
                    // True is returned only when the cluster path ran; a missing cluster listener
                    // gives false.
                    true
                } else {
                    false
                }
            }
        }
    }

}
