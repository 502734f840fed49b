/*
 * Drives the snorkel floating button from two LiveData feeds: kind 0 hides it while the gallery
 * state is current, and any other kind runs timed upkeep on each tick. All state lives in the view
 * model reached through fragment.buttonViewModel.
 */
package app.snorkel

import android.view.View
import androidx.lifecycle.Observer
import diving.DiveAlarmState
import com.ao.minevel.ui.feature.onDiving.snorkel.SnorkleFloatingBtnFragment

// kind 0 observes screen state changes, any other kind observes the periodic timer
class FloatingBtnObserver(private val fragment: SnorkleFloatingBtnFragment, private val kind: Int) : Observer<Any> {
    override fun onChanged(t: Any) {
        when (kind) {
            0 -> {
                val states = t as Array<*>
                when(states[0]){
                    DiveAlarmState.SNORKLE_GALLERY ->
                        fragment.buttonViewModel.value.visibility.value = View.GONE
                    else -> fragment.buttonViewModel.value.visibility.value = View.VISIBLE
                }
            }
            else -> {
                val model = fragment.buttonViewModel.value
                // Hides the button 5000 ms after shownAt: if it was shown at 1000, the first tick
                // after 6000 hides it.
                if (model.visible.value!! && System.currentTimeMillis() - model.shownAt > 5000L) {
                    model.visible.value = false
                }
                // touchedAt starts at 0, so the first tick fades the button until show is called.
                if (System.currentTimeMillis() - model.touchedAt > 10000L) {
                    model.alpha.value = 0.5f
                }
                val store = model.store!!
                if (store.getDataList()!!.size > 0) {
                    // Assigns only when the newest item differs, since each MutableLiveData write
                    // notifies its observers.
                    if (model.currentMedia.value != store.getDataList()!![store.getDataList()!!.size - 1]) {
                        model.currentMedia.value = store.getDataList()!![store.getDataList()!!.size - 1]
                    }
                }
            }
        }
    }
}
