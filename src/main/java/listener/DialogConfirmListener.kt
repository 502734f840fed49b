package listener

import android.content.Intent
import android.provider.Settings
import android.view.View
import app.data.config.DiveComMainFragment
import common.CommonDialog

/**
 * Positive button of the main screen's prompts. Kind 4 (GPS is off) closes the dialog and opens
 * the location settings; any other kind only closes the dialog.
 */
class DialogConfirmListener(
    private val dialog: CommonDialog,
    private val fragment: DiveComMainFragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        when (kind) {
            4 -> fragment.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            else -> {}
        }
    }
}
