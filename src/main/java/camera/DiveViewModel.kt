package camera

import androidx.lifecycle.Observer
import app.camera.DiveSessionViewModel
import app.diving2.DivingManager
import app.diving2.DivingSession
import com.ao.minevel.ui.base.MinevelApplication
import diving.DivingBaseViewModel
import viewmodel.DepthReading

/**
 * The free-dive info layer's reading observers. Made as (stats, base) it takes each depth reading
 * and shows the depth in the screen's units; made as (base, stats) it takes the screen's clock
 * tick and shows the breath-hold time: the running hold's while a descent is under way, else the
 * last hold's.
 */
class DiveViewModel private constructor(
    private val stats: DiveSessionViewModel,
    private val base: DivingBaseViewModel,
    private val tick: Boolean
) : Observer<Any?> {

    constructor(stats: DiveSessionViewModel, base: DivingBaseViewModel) : this(stats, base, false)

    constructor(base: DivingBaseViewModel, stats: DiveSessionViewModel) : this(stats, base, true)

    override fun onChanged(value: Any?) {
        if (value == null) return
        if (!tick) {
            val depth = (value as DepthReading).depth
            stats.reading.value = if (stats.config.isMetric()) depth else depth / 0.3048f
            return
        }
        val session = MinevelApplication.presenter as? DivingSession ?: return
        val recorder = session.recorder as? DivingManager ?: return
        stats.seconds.value = if (base.descentStarted.value == true) recorder.breathHoldTime else session.breathHoldTime
    }
}
