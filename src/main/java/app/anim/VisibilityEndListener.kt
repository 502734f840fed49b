/*
 * Makes a view visible once an animation ends, with the same effect for either mode.
 */
package app.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class VisibilityEndListener(private val mode: Int, private val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        when (mode) {
            0 -> {
                // The adapter's default end callback runs before the visibility change.
                super.onAnimationEnd(animation)
                // The view is shown only when the animation ends.
                view.visibility = View.VISIBLE
            }
            else -> {
                super.onAnimationEnd(animation)
                view.visibility = View.VISIBLE
            }
        }
    }
}
