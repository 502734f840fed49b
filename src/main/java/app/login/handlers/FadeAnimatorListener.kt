/*
 * Applies the view's final state when an animation ends. With endAlpha true the view is opaque and
 * clickable, otherwise transparent and unclickable. Visibility becomes endVisibility in both
 * cases.
 */
package app.login.handlers

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class FadeAnimatorListener(private val view: View, private val endVisibility: Int, private val endAlpha: Boolean) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        view.alpha = if (endAlpha) 1f else 0f
        view.visibility = endVisibility
        view.isClickable = endAlpha
    }
}
