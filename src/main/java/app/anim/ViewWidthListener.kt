/*
 * Copies each animated Int into the view's layout width and requests a new layout. Both mode
 * values do the same thing.
 */
package app.anim

import android.animation.ValueAnimator
import android.view.View

class ViewWidthListener(private val mode: Int, private val view: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                // The animator must be built with ofInt, since the value is cast to Int.
                val value = animation.animatedValue as Int
                view.layoutParams.width = value
                view.requestLayout()
            }
            else -> {
                val value = animation.animatedValue as Int
                view.layoutParams.width = value
                view.requestLayout()
            }
        }
    }
}
