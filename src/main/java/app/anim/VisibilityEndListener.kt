package app.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class VisibilityEndListener(private val mode: Int, private val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        when (mode) {
            0 -> {
                super.onAnimationEnd(animation)
                // 0 is View.VISIBLE. The view is shown only when the animation ends.
                view.visibility = 0
            }
            else -> {
                super.onAnimationEnd(animation)
                view.visibility = 0
            }
        }
    }
}
