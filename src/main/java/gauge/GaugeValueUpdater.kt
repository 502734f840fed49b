package gauge

import android.os.Handler
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData

/**
 * Animates a gauge value of the info overlay to the opposite end (0 <-> 1) in steps of 0.1 every
 * 30 ms on handler, while fragment is added.
 */
class GaugeValueUpdater(
    private val fragment: Fragment,
    private val handler: Handler,
    private val value: MutableLiveData<Float>
) : Runnable {
    private var target = 0f

    override fun run() {
        target = if ((value.value ?: 0f) >= 0.5f) 0f else 1f
        handler.removeCallbacks(step)
        handler.post(step)
    }

    private val step = object : Runnable {
        override fun run() {
            if (!fragment.isAdded) return
            val current = value.value ?: 0f
            val next = if (target > current) minOf(target, current + 0.1f) else maxOf(target, current - 0.1f)
            value.value = next
            if (next != target) handler.postDelayed(this, 30)
        }
    }
}
