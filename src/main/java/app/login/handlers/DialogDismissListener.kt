/*
 * Kind 0 calls g on dialogHolder. Any other kind dismisses the MessageDialog in dialogHolder.e,
 * throwing if it is null.
 */
package app.login.handlers

import android.support.v4.media.f
import android.view.View
import app.ui.common.MessageDialog

class DialogDismissListener(private val dialogHolder: f, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when(kind) {
            0 -> dialogHolder.g()
            else -> (dialogHolder.e as MessageDialog?)!!.dismiss()
        }
    }
}
