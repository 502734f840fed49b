/*
 * Handles a result for the ProfileFragment by index and casts the value to the type its branch
 * needs. Index 0 treats an error whose message reports an invalid password as a wrong password and
 * shakes the first field; any other error reports a failed reset email. Index 1 refreshes the UI,
 * index 2 stops the timer, and any other index shows a toast and dismisses the dialog.
 */
package app.profile

import android.widget.Toast
import com.ao.minevel.R
import app.ui.common.MultiInputDialog

class ResultErrorHandler(private val f: ProfileFragment, private val i: Int) : (Any?) -> Unit {
    override fun invoke(t: Any?) {
        when (i) {
            0 -> { val it = t as Throwable; it.message
                if ((it.message)!!.contains("The password is invalid",false)) {
                    MultiInputDialog.defaultMode
                    f.logbookAdapter.shakeField(0); f.logbookAdapter.animateToggle(false, false)
                    Toast.makeText(f.context, R.string.wrong_password, Toast.LENGTH_SHORT).show()
                } else { f.logbookAdapter.animateToggle(false, true); Toast.makeText(f.context, R.string.fail_reset_email, Toast.LENGTH_LONG).show() } }
            1 -> { val it = t as Boolean; f.refreshUi() }
            2 -> { val it = t as Throwable; f.stopTimer(); f.freeTryTimer = null; Toast.makeText(f.context, it.message, Toast.LENGTH_SHORT).show() }
            else -> { val it = t as Throwable; Toast.makeText(f.context, it.message, Toast.LENGTH_SHORT).show(); f.logbookAdapter.dismiss() }
        }
    }
}
