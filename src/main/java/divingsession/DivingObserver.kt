package divingsession

import com.ao.minevel.ui.feature.onDiving.scubaDiving.DivingRealtimeActivity

/**
 * Requests the scuba dive screen takes from its overlays through the shared view model. kind 0:
 * a brightness level (0..255) to apply; 1: true asks for an alarm vibration; 2: true ends the
 * dive (shutdown stops recording and leaves the screen).
 */
class DivingObserver(private val activity: DivingRealtimeActivity, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        if (value == null) return
        when (kind) {
            0 -> activity.requestBrightness(value as Int)
            1 -> if (value as Boolean) activity.runAsync()
            else -> if (value as Boolean) activity.shutdown()
        }
    }
}
