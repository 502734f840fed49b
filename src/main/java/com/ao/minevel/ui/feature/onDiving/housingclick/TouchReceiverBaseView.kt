package com.ao.minevel.ui.feature.onDiving.housingclick

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.minevel.dispatch.DispatchRunnable

/**
 * A transparent view over the dive screen that receives the touches the housing buttons make.
 * A touch is given to the nearest housing button; releasing it quickly is a click, holding it for
 * LONG_PRESS_MILLIS a long press (and the later release an up). The events go to
 * TouchMainCenter.buttonEventOb.
 */
open class TouchReceiverBaseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    /** Housing button (1 to 3) held down, 0 when none. */
    private var heldButton = 0
    private var longPressSent = false
    private val longPressCheck = DispatchRunnable(this, 15)

    /** When the view is laid out in portrait the button positions are turned. */
    var portrait = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                heldButton = nearestButton(event.x, event.y)
                longPressSent = false
                if (heldButton != 0) postDelayed(longPressCheck, LONG_PRESS_MILLIS)
            }
            MotionEvent.ACTION_UP -> {
                removeCallbacks(longPressCheck)
                if (heldButton != 0) {
                    send(heldButton, if (longPressSent) "Up" else "Click")
                }
                heldButton = 0
            }
            MotionEvent.ACTION_CANCEL -> {
                removeCallbacks(longPressCheck)
                heldButton = 0
            }
        }
        return true
    }

    /** 1 to 3 for the button whose position is closest to (x, y), 0 while none is known. */
    private fun nearestButton(x: Float, y: Float): Int {
        val positioner = TouchMainCenter.instance.btnPositionOb.value ?: return 0
        var best = 0
        var bestDistance = Float.MAX_VALUE
        for (action in arrayOf(Action.Btn1Click, Action.Btn2Click, Action.Btn3Click)) {
            val p: PointF = positioner.getPositionOf(action, portrait)
            val d = (p.x - x) * (p.x - x) + (p.y - y) * (p.y - y)
            if (d < bestDistance) {
                bestDistance = d
                best = action.button
            }
        }
        return best
    }

    companion object {
        const val LONG_PRESS_MILLIS = 500L

        private fun send(button: Int, kind: String) {
            TouchMainCenter.instance.buttonEventOb.value = Action.valueOf("Btn$button$kind")
        }

        /** The long-press delay ran out: a button still held becomes a long press, once. */
        @JvmStatic
        fun onDelayedRun(view: TouchReceiverBaseView) {
            if (view.heldButton == 0 || view.longPressSent) return
            view.longPressSent = true
            send(view.heldButton, "Long")
        }
    }
}
