package camera

import androidx.lifecycle.Observer
import app.snorkel.DiveLogViewModel
import com.ao.minevel.ui.base.MinevelApplication
import com.ao.minevel.ui.feature.onDiving.snorkel.SnorkleInfoFragment
import java.util.Date

/** Kind 10: on each tick of the snorkel screen's clock, the info shows the time and the phone's battery level. */
class RequestCallObserver(private val fragment: SnorkleInfoFragment, private val kind: Int) : Observer<Long> {
    override fun onChanged(value: Long) {
        val model = fragment.infoViewModel.value as DiveLogViewModel
        model.title.value = model.dateFormat.format(Date(value))
        val level = MinevelApplication.presenter!!.rawDepth
        if (level >= 0) model.zoomLevel.value = level.toFloat()
    }
}
