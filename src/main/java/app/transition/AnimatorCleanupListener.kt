/*
 * Once the given animator is cancelled or ends, removes all of its listeners and update listeners
 * so it holds no more callbacks.
 */
package app.transition

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator

class AnimatorCleanupListener(val animator: ValueAnimator, val mode: Int) : AnimatorListenerAdapter() {

  /**
   * A cancel may skip onAnimationEnd, so the cleanup runs here too.
   */
  override fun onAnimationCancel(animation: Animator) {
    animator.removeAllListeners()
    animator.removeAllUpdateListeners()
  }

  override fun onAnimationEnd(animation: Animator) {
    animator.removeAllListeners()
    animator.removeAllUpdateListeners()
  }
}
