/*
 * Handles a sync result for a DialogController. Success dismisses any showing dialog and calls the
 * ResultCallback's onSuccess. Failure runs up to three steps in order, each switched on by a
 * constructor flag: show the holder's dialog as an error with retry and close buttons, reset sync,
 * then turn that same dialog into a red, shaking prompt.
 */
package app.profile

import sync.DialogController
import android.content.Context
import android.os.Handler
import android.view.View
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import com.ao.minevel.R
import app.ui.common.DialogColor
import app.ui.common.DialogColorMap
import app.ui.common.MessageDialog
import app.login.handlers.CallbackClickListener
import app.login.handlers.DialogButtonListener
import app.minevel.dispatch.DispatchRunnable

class ResultDialogHandler(private val presenter: DialogController, private val showDialog: Boolean, private val clearState: Boolean, private val shake: Boolean) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        success.toString()
        val p = presenter
        if (success) {
            val existing = (p.holder as android.support.v4.media.f).e as MessageDialog?
            if (existing != null && existing.isShowing) existing.dismiss()
            (p.callback as app.profile.ResultCallback).onSuccess()
        } else {
            if (showDialog) {
                val onOk = ActionLambda(p, 1)
                val onCancel = ActionLambda(p, 2)
                val h = p.holder as android.support.v4.media.f
                val h2 = h.also { it.g() }
                val dialog = h2.e as MessageDialog
                val ctx = h2.d as Context
                dialog.setTitleText(ctx.resources.getString(R.string.account_syncing))
                dialog.setMessageText(ctx.resources.getString(R.string.account_login_msg1))
                val style = DialogColor.BLUE
                dialog.setButtonStyle(style)
                dialog.buttonLabel!!.text = ctx.resources.getString(R.string.common_try_again)
                dialog.binding.titleView.text = ctx.resources.getString(R.string.account_error)
                // The try-again button runs ActionLambda 1, which starts sync again; the primary
                // button runs ActionLambda 2, which closes the callback and dismisses the dialog.
                dialog.showButton(DialogButtonListener(h2,onOk,0))
                dialog.setPrimaryClickListener(DialogButtonListener(h2,onCancel,1))
                dialog.setImage(ctx.resources.getDrawable(R.drawable.icon_alert),style)
                val b = dialog.binding
                b.headerLayout.setVisibility(View.VISIBLE)
                dialog.show()
                // Dispatch 20 on the holder runs 3000 ms after the dialog is shown.
                Handler().postDelayed(DispatchRunnable(h2,20),2000L + 1000L)
            }
            if (clearState) presenter.resetSync()
            if (shake) {
                val onOk = ActionLambda(presenter, 0)
                val h = p.holder as android.support.v4.media.f
                // Here the dialog may be null, and the shake step then does nothing.
                val dialog = h.e as MessageDialog?
                if (dialog != null) {
                    val b = dialog.binding
                    // Moves the action row up to 10 px to the right and back, four cycles in 600
                    // ms, so each swing takes about 150 ms.
                    val animation = TranslateAnimation(0f,10f,0f,0f)
                            .apply{ setDuration(600); setInterpolator(CycleInterpolator(4f)) }
                    b.actionLayout.startAnimation(animation)
                    // Tapping the content area runs ActionLambda 0, which resets sync.
                    val listener = CallbackClickListener(onOk,4)
                    val cl = b.contentLayout
                    cl.setOnClickListener(listener)
                    cl.setVisibility(View.VISIBLE)
                    val style = DialogColor.RED
                    dialog.setButtonStyle(style)
                    // The style's ordinal maps to a tint rule: 1 uses the primary color, 2 the
                    // error color, 3 clears the tint, and any other value leaves the icon as it
                    // was.
                    val v = DialogColorMap.switchMap[style.ordinal]
                    val iv = b.iconView
                    when (v) {
                        1 -> iv.setColorFilter(dialog.primaryColor)
                        2 -> iv.setColorFilter(dialog.errorColor)
                        3 -> iv.clearColorFilter()
                    }
                }
            }
        }
    }
}
