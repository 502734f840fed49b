/*
 * Observer that reacts to one of four LiveData sources, selected by kind. Kind 0 shows or hides
 * the diving view for a DepthReading. Kind 1 forwards a true value to finishRequested. Kind 2
 * enlarges the toolbar layout with a scale animation. Any other kind shrinks the toolbar back
 * using the view model's baseRadius, and EndAnimationListener resets the gesture state when that
 * animation ends. Each branch casts state to the type it expects, so a null or mismatched value
 * fails the cast.
 */
package lorroVel

import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.lifecycle.Observer
import app.camera.AnimationEndListener
import com.ao.minevel.ui.feature.onDiving.lorroVel.FinishDivingFragment
import viewmodel.DepthReading
import diving.DiveAlarmState

class FinishDivingObserver (val fragment: FinishDivingFragment,
                            val kind: Int
) : Observer<Any?> {

    override fun onChanged(state: Any?) {

        when (kind) {

            0 -> {
                // Readings shallower than 2.5 show the view unless the first alarm state is
                // FR_Stopwatch. Deeper readings hide it.
                if ((state as DepthReading).depth < 2.5f) {

                    if ((fragment.divingBaseViewModel.alarmStates.value != null &&
                        fragment.divingBaseViewModel.alarmStates.value!![0] !== DiveAlarmState.FR_Stopwatch)
                        || (fragment.divingBaseViewModel.alarmStates.value == null)) {

                        fragment.divingBaseViewModel.visibility.value = View.VISIBLE
                    }
                } else {

                    fragment.divingBaseViewModel.visibility.value = View.GONE
                }
            }
            1 -> {
                if (state as Boolean) {
                    fragment.divingBaseViewModel.finishRequested.value = true
                }
            }

            2 -> {
                if (state as Boolean) {

                    val viewModel = fragment.viewModel
                    val view = fragment.binding.toolbarLayout

                    val displayWidth: Int =  viewModel.context.resources.displayMetrics.widthPixels
                    val displayHeight: Int =  viewModel.context.resources.displayMetrics.heightPixels

                    // A 1080 by 1920 display gives a diagonal of about 2202.9. With scaleFactor
                    // 200 the factor is about 11.01 + 0.2 = 11.21.
                    val displayDiagonal = Math.sqrt((displayWidth * displayWidth
                            + displayHeight * displayHeight).toDouble()).toFloat()

                    val factor = displayDiagonal / viewModel.scaleFactor + 0.2f

                    // The pivots are 0.5 relative to self, so the view scales about its own
                    // centre.
                    val anm: Animation = ScaleAnimation(1f, factor, 1f, factor,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f)

                    with(anm) {
                        duration = 500L

                        setAnimationListener(AnimationEndListener(viewModel, 1))
                    }

                    with (view) {
                        // Clearing first stops a running animation before the new one starts.
                        clearAnimation()
                        startAnimation(anm)
                    }
                }
            }
            else -> {

                if (state as Boolean) {

                    val viewModel = fragment.viewModel
                    val view = fragment.binding.toolbarLayout

                    // At 320 dpi with baseRadius 5 and scaleFactor 10, the factor is 2 * 5 / 10 =
                    // 1.
                    val factor = viewModel.context
                        .resources.displayMetrics.densityDpi.toFloat() / 160 * viewModel.baseRadius /
                            viewModel.scaleFactor

                    val anm: Animation = ScaleAnimation(1f, factor, 1f, factor,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f)

                    with(anm) {
                        duration = 500L

                        setAnimationListener(EndAnimationListener(viewModel, view))
                    }

                    with (view) {
                        clearAnimation()
                        startAnimation(anm)
                    }
                }
            }
        }
    }
}
