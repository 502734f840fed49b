/*
 * Handles share dialog buttons chosen by action: 0 shares to the default destination, 1 finishes
 * the activity, and any other value sets result 940714.
 */
package app.logbook2

import android.view.View
import com.ao.minevel.ui.feature.logbook.logdetail.LogShareSnsActivity

class ShareDialogClickListener(
    val activity: LogShareSnsActivity,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.apply {
            when (action) {
                0 -> {
                    // The view is disabled briefly before sharing, and it must be non-null here or
                    // the !! throws.
                    LogShareSnsActivity.disableClickTemporarily(view!!)
                    shareTo(ShareDestination.DEFAULT)
                }
                1 -> {
                    finish()
                }
                else -> {
                    setResult(940714)
                }
            }
        }
    }
}
