/*
 * Acts on an animation's end according to direction. FORWARD tears down a finished StepTransition,
 * and BACKWARD shows its first step after fadeIn. Any other value treats listener as a
 * LoginFragment and resets its rotated views and button state.
 */
package app.transition

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.ao.minevel.ui.feature.login.LoginFragment

class StepEndListener(val listener: Any, val direction: Int) : AnimatorListenerAdapter() {
  override fun onAnimationEnd(animation: Animator) {
    when (direction) {
      // Runs after the final fade-out. Both animators are cancelled with their listeners removed
      // so none call back into the removed view, then the view is emptied and detached, and the
      // callback is told the transition ended.
      FORWARD -> {
        val transition = listener as StepTransition
        val view = transition.currentView
        view.pendingAnimator?.run {
          removeAllListeners()
          removeAllUpdateListeners()
          cancel()
        }
        view.pendingAnimator = null
        view.currentAnimator?.run {
          removeAllListeners()
          removeAllUpdateListeners()
          cancel()
        }
        view.currentAnimator = null
        view.removeAllViews()
        transition.container.removeView(transition.currentView)
        transition.callback?.onTransitionEnd()
      }
      // On the first fade-in, currentIndex is still -1, so showStep displays step 0 at once
      // without a reverse animation.
      BACKWARD -> (listener as StepTransition).showStep(0)
      else -> (listener as LoginFragment).run {
        titleView!!.rotationX = 0f
        emailInput!!.rotationX = 0f
        loginButton!!.done()
        loginButton!!.startAnimationLoading(2131099807)
        buttonLabel!!.setTextColor(resources.getColor(2131100918))

        // New users get the wider input and the visibility toggle faded in; others move on to the
        // next input step.
        if (isNewUser) {
          emailInput!!.maxEms = 20
          LoginFragment.animateViewAlpha(visibilityToggle, View.VISIBLE, true)
        } else animateInputStep(true)
      }
    }
  }

  override fun onAnimationStart(animation: Animator) {
    when (direction) {
      BACKWARD -> {
        val callback = (listener as StepTransition).callback
      }
      else -> super.onAnimationStart(animation)
    }
  }

  companion object {
    const val FORWARD = 0
    const val BACKWARD = 1
  }

}
