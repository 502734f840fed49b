package dialog

import android.app.AlertDialog
import android.content.Context

/**
 * Two-button confirm dialog. The positive button calls start() and the negative one cancel() on
 * both listener and callback. dialogType and style name the preset the caller asked for; texts
 * left null fall back to the app's OK and cancel labels.
 */
class AlertDialogBuilder(private val context: Context) {
    @JvmField var title: String? = null
    @JvmField var message: String? = null
    @JvmField var positiveText: String? = null
    @JvmField var negativeText: String? = null
    @JvmField var listener: DialogCallback? = null
    @JvmField var callback: DialogCallback? = null
    @JvmField var dialogType: Int = 0
    @JvmField var style: Int = 0

    fun show() {
        val builder = AlertDialog.Builder(context)
        if (title != null) builder.setTitle(title)
        if (message != null) builder.setMessage(message)
        builder.setPositiveButton(positiveText ?: context.getString(com.ao.minevel.R.string.txt_ok)) { dialog, _ ->
            dialog.dismiss()
            listener?.start()
            callback?.start()
        }
        builder.setNegativeButton(negativeText ?: context.getString(com.ao.minevel.R.string.txt_cancel)) { dialog, _ ->
            dialog.dismiss()
            listener?.cancel()
            callback?.cancel()
        }
        builder.show()
    }
}
