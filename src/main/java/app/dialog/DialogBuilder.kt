package app.dialog

import android.app.Activity
import android.app.Dialog
import android.os.CountDownTimer
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.camera.ActionClickListener
import app.ui.common.DialogCallback

/**
 * Count-down dialog: shows the seconds left of duration and closes itself when they run out.
 * Its cancel button closes it at once through ActionClickListener. listener is the activity the
 * dialog belongs to; callback records who opened it.
 */
class DialogBuilder(activity: Activity) : Dialog(activity) {
    var listener: Activity? = null
    var duration: Int = 0
    var callback: DialogCallback? = null
    private var timer: CountDownTimer? = null

    override fun show() {
        listener?.let { setOwnerActivity(it) }
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        layout.gravity = Gravity.CENTER
        val countText = TextView(context)
        countText.gravity = Gravity.CENTER
        countText.textSize = 32f
        countText.text = duration.toString()
        layout.addView(countText)
        val cancelButton = Button(context)
        cancelButton.setText(android.R.string.cancel)
        cancelButton.setOnClickListener(ActionClickListener(this, 5))
        layout.addView(cancelButton)
        setContentView(layout)
        setCancelable(false)
        super.show()
        timer = object : CountDownTimer(duration * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                countText.text = ((millisUntilFinished + 999) / 1000).toString()
            }

            override fun onFinish() {
                countText.text = "0"
                if (isShowing) dismiss()
            }
        }.start()
    }

    override fun dismiss() {
        timer?.cancel()
        timer = null
        super.dismiss()
    }
}
