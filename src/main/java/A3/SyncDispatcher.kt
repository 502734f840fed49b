package A3

import android.graphics.Bitmap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.MarkerOptions

/**
 * Puts a drawn cluster/log icon on the map: kind 17 into the options of a marker still to be
 * added, kind 16 onto a marker already on the map.
 */
class SyncDispatcher(private val target: Any, private val kind: Int) : (Bitmap) -> Unit {

    override fun invoke(bitmap: Bitmap) {
        val icon = BitmapDescriptor(bitmap)
        when (kind) {
            17 -> (target as MarkerOptions).f = icon
            else -> (target as I1.c).setIcon(icon)
        }
    }
}
