package listener

import android.view.View
import common.CommonDialog

/**
 * Negative button of the main screen's prompts: closes the dialog whatever the kind.
 */
class DialogCancelListener(private val dialog: CommonDialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
