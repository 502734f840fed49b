package animation

import android.os.Handler
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData

/**
 * State of a progress animation that TaskRunnable kind 15 steps: every frameDelay ms progress
 * moves by step until it reaches end, and each value is posted to progressData while fragment is
 * added.
 */
class ProgressAnimator(
    val fragment: Fragment,
    var progress: Float,
    val step: Float,
    val end: Float,
    val frameDelay: Long
) {
    val handler = Handler()
    val progressData = MutableLiveData<Float>()
}
