/*
 * Shares one duration and one target width across helpers. Some animate a view's layout width with
 * a ValueAnimator, and others animate its alpha with a ViewPropertyAnimator. Both fields default
 * to 0, so set them before calling.
 */
package app.anim

import android.animation.ValueAnimator
import android.view.View

class ViewAnimations {
    var duration: Int = 0
    var targetWidth: Int = 0

    fun animateWidth(view: View) {
        // The animation starts from the measured width, so the view should already have been
        // measured.
        val animator = ValueAnimator.ofInt(view.measuredWidth, this.targetWidth)
        animator.addUpdateListener(ViewWidthListener(mode = 0, view = view))
        animator.duration = this.duration.toLong()
        animator.start()
    }

    fun animateToMeasuredHeight(view: View) {
        val animator = ValueAnimator.ofInt(view.measuredWidth, view.measuredHeight)
        animator.addUpdateListener(ViewWidthListener(mode = 1, view = view))
        animator.duration = this.duration.toLong()
        animator.start()
    }

    fun fadeOut(view: View) {
        view.animate().alpha(0.0f).setDuration(this.duration.toLong()).start()
    }

    fun fadeIn(view: View) {
        view.animate().alpha(1.0f).setDuration(this.duration.toLong()).start()
    }

    fun crossFadeOut(viewToHide: View, viewToShow: View) {
        // The second view's alpha is not changed here. It is only made visible when the fade-out
        // ends.
        viewToHide.animate().alpha(0.0f).setDuration(this.duration.toLong()).setListener(VisibilityEndListener(mode = 0, view = viewToShow)).start()
    }

    fun crossFadeSecondary(viewToHide: View, viewToShow: View) {
        viewToHide.animate().alpha(0.0f).setDuration(this.duration.toLong()).setListener(VisibilityEndListener(mode = 1, view = viewToShow)).start()
    }
}
