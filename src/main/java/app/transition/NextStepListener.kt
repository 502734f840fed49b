/*
 * Runs when the current step's reverse animation ends. It advances the StepTransition to
 * nextIndex, shows that step and starts its uploadManager load. Past the last step, it fades the
 * view out instead, and StepEndListener then clears the view and removes it from the container.
 */
package app.transition

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator

class NextStepListener(val stepTransition: StepTransition, val nextIndex: Int) : AnimatorListenerAdapter() {

  override fun onAnimationEnd(animation: Animator) {
    val currentVm = stepTransition.run { steps[currentIndex] }
    val uploadManager = currentVm.uploadManager
    val l = stepTransition.steps.size
    val diveViewModel = stepTransition.currentView

    // Example: with three steps, nextIndex 2 shows the last step, while nextIndex 3 takes the
    // fade-out branch.
    if (nextIndex < l) {
      val nextStep = stepTransition.steps[nextIndex]
      stepTransition.currentIndex = nextIndex
      diveViewModel.showItem(nextStep)

      val uploadManager = nextStep.uploadManager
      uploadManager?.load()

    } else {
      // Direction 0 is FORWARD, the final cleanup after the fade-out.
      val cleanUpListener = StepEndListener(stepTransition, 0)

      val interpolator: TimeInterpolator = stepTransition.interpolator
      val fadeOut: Animator = ObjectAnimator.ofFloat(diveViewModel, "alpha", 1.0f, 0.0f)
      stepTransition.run { fadeOut.duration = duration
        fadeOut.interpolator = interpolator
        fadeOut.addListener(cleanUpListener)
        fadeOut.start()
      }
    }
  }
}
