package app.util

import android.app.Activity
import app.units.Orientation

/**
 * Screen helpers of the media viewer: the orientation it was forced into (Default when none is
 * pending) and the screen width.
 */
object Dummy {
    @JvmStatic
    var orientation: Orientation = Orientation.Default

    /** The width of the activity's display in pixels. */
    @JvmStatic
    fun getScreenWidth(activity: Activity): Int = activity.resources.displayMetrics.widthPixels
}
