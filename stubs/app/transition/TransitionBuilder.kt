// Stand-in for the Spotlight overlay library's Spotlight.Builder (not served).
package app.transition

import android.animation.TimeInterpolator
import android.app.Activity
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator

class TransitionBuilder(private val activity: Activity) {
    private var targets: List<TransitionTarget> = emptyList()
    var duration: Long = 1000L
    var interpolator: TimeInterpolator = DecelerateInterpolator(2f)
    var backgroundColor: Int = 0x6000000
    var container: ViewGroup? = null
    var listener: LogDetailState? = null

    fun setTargets(targets: List<TransitionTarget>) {
        this.targets = targets
    }

    /** The sequence over the activity's window; it shows nothing until it is faded in. */
    fun build(): StepTransition {
        val view = DiveViewModel(activity, backgroundColor)
        val parent = container ?: activity.window.decorView as ViewGroup
        return StepTransition(view, targets.toTypedArray(), duration, interpolator, parent, listener)
    }
}
