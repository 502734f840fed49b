package app.diving2

import android.content.Context
import android.os.Vibrator
import com.ao.minevel.ui.feature.onDiving.freeDiving.FreeDiveDivingActivity
import com.ao.minevel.ui.feature.onDiving.scubaDiving.DivingRealtimeActivity
import diving.DivingActivityBase
import viewmodel.BleConnectionTarget

/**
 * Vibrates once for a dive alarm; the activities run it on its own thread. kind 0 is the free-dive
 * screen (its lazy vibrator), 1 the scuba screen (its vibrator field, filled on first use), any
 * other the snorkel screen. A Middle alarm gives one short pulse, any other two long ones.
 */
class VibrateRunnable(private val target: DivingActivityBase, private val kind: Int) : Runnable {

    override fun run() {
        val vibrator: Vibrator = when (kind) {
            0 -> (target as FreeDiveDivingActivity).lazyBleState.value as Vibrator
            1 -> {
                val activity = target as DivingRealtimeActivity
                activity.vibrator
                    ?: (activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).also { activity.vibrator = it }
            }
            else -> target.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
        val pattern = if (target.getViewModel().vibration.value == BleConnectionTarget.Middle) {
            longArrayOf(0, 300)
        } else {
            longArrayOf(0, 500, 200, 500)
        }
        vibrator.vibrate(pattern, -1)
    }
}
