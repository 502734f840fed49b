/*
 * Runs one deferred UI step on the detail activity, chosen by the action code; the click listener
 * posts these through a Handler. FIRST_LOAD re-arms the toggle lock, and the orientation step
 * shows the header only in portrait. Any code not listed only clears isLandscape.
 */
package app.logbook2

import android.content.res.Configuration
import android.view.View
import com.ao.minevel.ui.feature.logbook.logdetail.LogBookDetailMediaActivity

class MediaDetailRunnable(val activity: LogBookDetailMediaActivity, val action: Int) : Runnable {

    override fun run() {
        when (action) {

            ACTION_ONCLICK_OVERVIEW -> {
                activity.animateFade(activity.bottomBar, false)

            }


            ACTION_ONCLICK_DETAIL -> {
                activity.animateFade(activity.bottomBar, activity.overlayVisible)

            }


            ACTION_ONCLICK_FIRST_LOAD -> {
                activity.isFirstLoad = true

            }


            ACTION_ONCLICK_TOOGLE_ORIENTATION -> {
                if (activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    activity.headerLayout!!.visibility = View.VISIBLE
                } else {
                    activity.headerLayout!!.visibility = View.GONE
                }


            }

            else -> {
                // This handles every code other than 0 to 3.
                activity.isLandscape = false
            }
        }
    }

    /**
     * These constants are the only codes this class handles.
     */
    companion object {
        val ACTION_ONCLICK_OVERVIEW = 2
        val ACTION_ONCLICK_DETAIL = 3
        val ACTION_ONCLICK_FIRST_LOAD = 1
        val ACTION_ONCLICK_TOOGLE_ORIENTATION = 0
    }
}
