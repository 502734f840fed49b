/*
 * Animation listener that clears EndLayerViewModel's gesture state once a scale animation ends. It
 * sets animating while the animation runs, and handleTouch rejects events during that time. On end
 * it clears leftSwipe and pressed and restores circleRadius to baseRadius scaled for density.
 */
package lorroVel

import android.util.DisplayMetrics
import android.view.View
import android.view.animation.Animation

class EndAnimationListener(viewModel: EndLayerViewModel, view: View) : Animation.AnimationListener {

    val viewModel: EndLayerViewModel = viewModel
    val view: View = view

    override fun onAnimationStart(arg0: Animation) {
        viewModel.animating.value = true
    }

    override fun onAnimationEnd(arg0: Animation) {

        viewModel.leftSwipe.value = false
        viewModel.animating.value = false

        // Converts baseRadius to pixels for the screen: densityDpi 320 / DENSITY_DEFAULT 160 = 2,
        // times baseRadius 5 gives 10.
        val newRadius = viewModel.context.
        resources.displayMetrics.densityDpi.toFloat() /
                DisplayMetrics.DENSITY_DEFAULT * viewModel.baseRadius

        viewModel.circleRadius.value = newRadius

        viewModel.pressed.value = false
    }

    override fun onAnimationRepeat(arg0: Animation) {

    }
}
