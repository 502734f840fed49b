/*
 * Runs the callback after handling the MessageDialog cast from dialogHolder.e. Kind 0 only forces
 * it non-null, while any other kind dismisses it first. A null dialog throws NullPointerException
 * before the callback runs.
 */
package app.login.handlers

import android.support.v4.media.f
import android.view.View
import app.ui.common.MessageDialog

class DialogButtonListener(private val dialogHolder: f, private val callback: () -> Unit, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when(kind) {
            0 -> {
                (dialogHolder.e as MessageDialog?)!!
                callback()
            }
            else -> {
                (dialogHolder.e as MessageDialog?)!!.dismiss()
                callback()
            }
        }
    }
}
