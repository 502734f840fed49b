package camera

import androidx.lifecycle.Observer
import app.camera.DiveSessionViewModel
import viewmodel.DepthAlarmEvent

/**
 * The free-dive info layer's session observers, by kind: 0 a breath-hold's descent has begun or
 * ended (the status icon on or off), 1 the hold passed the dive depth (the gauge in green), 2 a
 * depth alarm went off (its depth shown).
 */
class SessionObserver(private val stats: DiveSessionViewModel, private val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        if (value == null) return
        when (kind) {
            0 -> stats.status.value = value as Boolean
            1 -> stats.highlighted.value = value as Boolean
            else -> stats.depth.value = (value as DepthAlarmEvent).depth
        }
    }
}
