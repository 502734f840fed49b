/*
 * Locks the media detail screen into portrait, landscape or reverse landscape once the device is
 * tilted toward one of them. Each event must pass three gates first: the screen has not been
 * switched yet, no page overlay is open, and system auto-rotate is on. After that, the activity's
 * isLandscape flag blocks repeat handling, and a pending Dummy.orientation can absorb the event
 * instead of rotating.
 */
package app.logbook2

import android.content.pm.ActivityInfo
import android.os.Handler
import android.provider.Settings
import android.view.OrientationEventListener
import app.util.Dummy
import app.units.Orientation
import com.ao.minevel.ui.feature.logbook.logdetail.LogBookDetailMediaActivity

class LogBookOrientationListener(private val activity : LogBookDetailMediaActivity) : OrientationEventListener(activity){
    companion object{
        /**
         * Both bounds are exclusive, so near 90 means 81 to 99, and 80 or 100 do not count.
         */
        fun isNearAngle(givenAngle : Int, referAngle : Int) : Boolean{
            return givenAngle > referAngle -10 && givenAngle < referAngle+10
        }
    }

    override fun onOrientationChanged(angle: Int) {
        if(activity.isLandscape)return
        if(activity.pageListener!=null)return
        if(Settings.System.getInt(activity.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0) == 0)return
        // The flag is set before the band check, so even an angle outside every band, such as 45,
        // stops handling of later events while the flag stays true.
        activity.isLandscape=true
        Handler().postDelayed(MediaDetailRunnable(activity, 4), 100)
        if(isNearAngle(angle, 90) || isNearAngle(angle, 270) || isNearAngle(angle, 0) || isNearAngle(angle, 360)){
            // Only the near-0 and near-360 ranges fall below 20 or above 340, so they mean portrait.
            // 81-99 and 261-279 mean landscape.
            val orientation = if (angle < 20 || angle > 340) Orientation.Portrait else Orientation.LandScape
            // A pending value only waits for the device to match it. With LandScape pending and an
            // angle of 275, it is reset to Default, and in either case the screen is left
            // unchanged.
            if(Dummy.orientation != Orientation.Default) {
                if (Dummy.orientation == orientation) {
                    Dummy.orientation = Orientation.Default
                }
                return
            }
            activity.bottomBar!!.removeAllViews()
            if(activity.overlayVisible || activity.pageListener != null){
                try {
                    activity.pageListener!!.onDestroy();
                } catch (e: Exception) {
                    e.printStackTrace();
                }
                activity.pageListener = null;
                activity.overlayVisible = false;
            }
            when(orientation){
                Orientation.Portrait -> activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                Orientation.LandScape -> {
                    // An angle near 90 gives reverse landscape, and the 261 to 279 band gives
                    // normal landscape.
                    val appAutoRotation = isNearAngle(angle, 90)
                    activity.requestedOrientation = if(appAutoRotation) ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
                else -> {}
            }
        }
    }
}
