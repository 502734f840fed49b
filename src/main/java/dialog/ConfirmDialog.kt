package dialog

import android.app.AlertDialog
import android.content.Context
import com.ao.minevel.R

/**
 * Confirm dialog whose question is chosen by type; 5 asks whether to log out. The positive button
 * goes to positiveListener.logout(), the negative one to its onCancelClick().
 */
class ConfirmDialog(private val context: Context) {
    var type: Int = 0
    var positiveListener: DialogListener? = null

    fun show() {
        val builder = AlertDialog.Builder(context)
        if (type == 5) builder.setMessage(R.string.logout_confirm)
        builder.setPositiveButton(R.string.txt_ok) { dialog, _ ->
            dialog.dismiss()
            positiveListener?.logout()
        }
        builder.setNegativeButton(R.string.txt_cancel) { dialog, _ ->
            dialog.dismiss()
            positiveListener?.onCancelClick()
        }
        builder.show()
    }
}
