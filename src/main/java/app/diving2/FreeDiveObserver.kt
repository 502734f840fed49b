package app.diving2

import androidx.lifecycle.Observer
import com.ao.minevel.ui.feature.onDiving.freeDiving.FreeDiveDivingActivity

/**
 * Requests the free-dive screen takes from its overlays through the shared view model. kind 0:
 * true asks for an alarm vibration; 1: true closes the screen.
 */
class FreeDiveObserver(private val activity: FreeDiveDivingActivity, private val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        if (value != true) return
        when (kind) {
            0 -> activity.requestVibration()
            else -> activity.finish()
        }
    }
}
