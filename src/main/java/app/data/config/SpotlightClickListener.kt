package app.data.config

import android.view.View
import app.transition.StepTransition

/**
 * Both kinds behave the same: showStep gets currentIndex + 1, so step 2 follows step 1.
 */
class SpotlightClickListener(private val spotlight: StepTransition, private val kind: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            // Advance the spotlight to the next step
            0 -> spotlight.showStep(spotlight.currentIndex + 1)
            // Advance the spotlight to the next step
            else -> spotlight.showStep(spotlight.currentIndex + 1)
        }
    }
}
