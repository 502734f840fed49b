package app.ui.common

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.ao.minevel.customAnimationBtn.MyLoadingButton
import widget.LoadingClickListener

/**
 * Ties a dialog to its owner. Built with a MessageDialog, it is that dialog's loading-button
 * listener and passes the tap on to the dialog's buttonClickListener with the button as the view.
 * Built with an activity, it records the activity that opened the dialog.
 */
class DialogCallback private constructor(
    val ownerActivity: Activity?,
    private val dialog: MessageDialog?
) : LoadingClickListener {

    constructor(activity: Activity) : this(activity, null)

    constructor(dialog: MessageDialog) : this(dialog.ownerActivity, dialog)

    override fun onMyLoadingButtonClick() {
        val d = dialog ?: return
        val button = d.window?.decorView?.let { findButton(it) }
        d.buttonClickListener?.onClick(button ?: d.window?.decorView)
    }

    private fun findButton(view: View): View? {
        if (view is MyLoadingButton) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val found = findButton(view.getChildAt(i))
                if (found != null) return found
            }
        }
        return null
    }
}
