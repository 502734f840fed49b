/*
 * Handles the SNS share buttons, where target 0 means Instagram and any other value means
 * Facebook. Either way the clicked view is disabled for a while first. The activity then checks
 * that the destination app is installed and either shares to it or shows a not-installed toast.
 */
package app.logbook2

import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import com.ao.minevel.R
import com.ao.minevel.ui.feature.logbook.logdetail.LogShareSnsActivity

class SnsShareClickListener(
    val activity: LogShareSnsActivity,
    val layout: LinearLayout,
    val target: Int
) : View.OnClickListener {
    override fun onClick(it: View) {
        activity.apply {
            when (target) {
                0 -> {
                    LogShareSnsActivity.disableClickTemporarily(it)
                    val targetEnum: ShareDestination = ShareDestination.INSTAGRAM
                    // The activity serves as the toast's context, while the message text comes
                    // from the layout's resources.
                    if (!isAppInstalled(targetEnum)) {
                        Toast.makeText(
                            this, layout.resources.getString(R.string.message_sns_not_installed), Toast.LENGTH_LONG).show()
                    }
                    else {
                        shareTo(targetEnum)
                    }
                }
                else -> {
                    // Every nonzero target lands here, so an unknown value shares to Facebook.
                    LogShareSnsActivity.disableClickTemporarily(it)
                    val targetEnum: ShareDestination = ShareDestination.FACEBOOK
                    if (!isAppInstalled(targetEnum)) {
                        Toast.makeText(
                            this, layout.resources.getString(R.string.message_sns_not_installed), Toast.LENGTH_LONG).show()
                    }
                    else {
                        shareTo(targetEnum)
                    }
                }
            }
        }
    }
}
