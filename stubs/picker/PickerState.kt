// Stand-in for the map location picker library's static state (not served): the picker's title and its progress dialog.
package picker

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar

object PickerState {
    /** Title the picker screen shows; set by the app before it opens the picker. */
    @JvmStatic
    var pickerTitle: String = ""

    private var progressDialog: Dialog? = null

    /** Shows a modal spinner over the given screen until hideProgress. */
    @JvmStatic
    fun showProgress(context: Context) {
        hideProgress()
        val dialog = Dialog(context)
        val frame = FrameLayout(context)
        val bar = ProgressBar(context)
        frame.addView(bar, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        dialog.setContentView(frame)
        dialog.setCancelable(false)
        dialog.show()
        progressDialog = dialog
    }

    @JvmStatic
    fun hideProgress() {
        val dialog = progressDialog
        if (dialog != null && dialog.isShowing) dialog.dismiss()
        progressDialog = null
    }
}
