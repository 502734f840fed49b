/*
 * Map-cluster entry that wraps one `Logbook` with its position, display strings, like state and
 * image list.
 */
package app.logbook.map

import android.graphics.drawable.Drawable
import com.ao.minevel.data.Entity.Logbook
import com.google.android.gms.maps.model.LatLng

class LogbookClusterItem(
    val position: LatLng?,
    val logbook: Logbook,
    categoryImage: Drawable?,
    val date: String,
    val time: String,
    count: String,
    val duration: String,
) {
    var clusterSize: Int = 0
    var isLiked = logbook.logLike
    /**
     * Starts empty; `loadIcon` treats an empty list as media that still has to be fetched.
     */
    val images = ArrayList<Any>()
}
