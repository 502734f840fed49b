/*
 * Closes a MultiInputDialog on click; the stored listenerId only chooses among when branches that
 * all perform the same dismiss.
 */
package R

import app.ui.common.MultiInputDialog
import android.view.View

// Click listener that dismisses the given dialog for every listenerId.
class DismissDialogClickListener : View.OnClickListener {
    val listenerId: Int
    val dialog: MultiInputDialog?

    // construction
    constructor(dialog: MultiInputDialog?, listenerId: Int) {
        this.listenerId = listenerId
        this.dialog = dialog
    }

    // overrides
    override fun onClick(view: View) {
        when (listenerId) {
            // The dialog is force-unwrapped, so a listener built with a null dialog throws
            // NullPointerException on click.
            0 -> dialog!!.dismiss()
            1 -> dialog!!.dismiss()
            2 -> dialog!!.dismiss()
            3 -> dialog!!.dismiss()
            4 -> dialog!!.dismiss()
            5 -> dialog!!.dismiss()
            6 -> dialog!!.dismiss()
            else -> dialog!!.dismiss()
        }
    }
}
