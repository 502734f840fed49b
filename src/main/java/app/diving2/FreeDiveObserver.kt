package app.diving2

import androidx.lifecycle.Observer
import com.ao.minevel.ui.feature.onDiving.freeDiving.FreeDiveDivingActivity

/**
 * What the free-dive screen takes through the shared view model. kind 0: the mini's link, true
 * (linked) asks for a vibration; 1: true (the info layer ended the session) closes the screen.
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
