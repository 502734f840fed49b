package app.transition

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.view.ViewGroup
import app.animation.AnimationConfig

/**
 * Shows the given steps one after another on [currentView], which is added
 * to [container] and faded in and out around the sequence.
 * */
class StepTransition(val currentView: DiveViewModel,
                     val steps: Array<HousingItem>,
                     val duration: Long,
                     val interpolator: TimeInterpolator,
                     val container: ViewGroup,
                     val callback: LogDetailState?) {

  /**
   * -1 means no step has been shown yet, so the next showStep call displays its step without
   * animating out.
   */
  var currentIndex = -1
  init {
    // -1 for width and height is MATCH_PARENT, so the view fills the container.
    container.addView(currentView, -1, -1)
  }

  /**
   * Shows the step at [nextIndex] right away if no step is shown yet.
   * Otherwise the current item's animation is reversed to zero first; when it
   * ends, the next step is shown, or the layout fades out if all steps were shown.
   */
  fun showStep(nextIndex: Int) {
    val previous = currentIndex
    val diveViewModel = currentView

    if (previous == -1) {
      // nextIndex must be a valid index into steps, or this throws.
      val first = steps[nextIndex]
      currentIndex = nextIndex
      diveViewModel.showItem(first)
      first.uploadManager?.load()
    } else {
      val nextListener = NextStepListener(this, nextIndex)

      val previousStep = diveViewModel.currentItem
      // With no current item, no animator or no animated value, nothing runs, so the next step is
      // never shown.
      if (previousStep != null) {
        val previousAnimation = diveViewModel.currentAnimator
        if (previousAnimation != null){
          val animatedValue = previousAnimation.animatedValue
          if (animatedValue != null) {

            // The old animator is stripped before cancel so its listeners, such as an earlier
            // NextStepListener, do not fire.
            previousAnimation.run {
              removeAllListeners()
              removeAllUpdateListeners()
              cancel()
            }

            diveViewModel.currentAnimator =
              ValueAnimator.ofFloat(animatedValue as Float, 0.0f).apply {
                val config = previousStep.config as AnimationConfig
                duration = config.duration
                interpolator = config.interpolator
                addUpdateListener(diveViewModel.updateListener)
                addListener(nextListener)
                // Once this animator ends or is cancelled, this listener drops every listener on
                // it.
                addListener(AnimatorCleanupListener(this, 0))
              }

            diveViewModel.pendingAnimator?.apply {
              removeAllListeners()
              removeAllUpdateListeners()
              cancel()
            }
            diveViewModel.pendingAnimator = null
            diveViewModel.currentAnimator?.start()
          }
        }
      }
    }
  }

  /**
   * Performing a fade in animation, after which the first step is shown.
   */
  fun fadeIn() {
    // BACKWARD ends in showStep(0). Before any step is shown, currentIndex is -1, so step 0
    // appears at once.
    val cleanUpListener = StepEndListener(this, StepEndListener.BACKWARD)
    val diveViewModel = currentView
    val interpolator = interpolator
    val fadeOut: Animator = ObjectAnimator.ofFloat(diveViewModel, "alpha", 0f, 1f)

    fadeOut.duration = duration
    fadeOut.interpolator = interpolator
    fadeOut.addListener(cleanUpListener)
    fadeOut.start()
  }
}
