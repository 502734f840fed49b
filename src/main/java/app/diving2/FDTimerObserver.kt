package app.diving2

import androidx.lifecycle.Observer
import app.data.store.SyncDataStore
import com.ao.minevel.ui.base.MinevelApplication
import com.ao.minevel.ui.feature.onDiving.freeDiving.FDTimerFragment

/**
 * Observers of the depth-alarm setting screen. kind 0: a housing button event refreshes the
 * button positions. 1 to 6: a slot value is shown in its text (empty for 0). 7: the number strip
 * scrolls to the selected value (each number is 90 dp high). 8: a confirmed value counts as one
 * use of the set guide (pref fdtSetGuideCount).
 */
class FDTimerObserver(private val fragment: FDTimerFragment, private val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        val bind = fragment.bind
        when (kind) {
            0 -> fragment.updateButtonPositions()
            in 1..6 -> {
                val text = arrayOf(bind.textOne, bind.textTwo, bind.textThree, bind.textFour, bind.textFive, bind.textSix)[kind - 1]
                val number = (value as Int?) ?: 0
                text.text = if (number > 0) number.toString() else ""
            }
            7 -> {
                val selected = (value as Int?) ?: 1
                val density = fragment.resources.displayMetrics.density
                bind.scroll.smoothScrollTo(0, ((selected - 1) * 90 * density).toInt())
                fragment.moveGuideCount++
            }
            else -> {
                if (value == true) {
                    fragment.setGuideCount++
                    if (SyncDataStore.instance == null) {
                        SyncDataStore.instance = SyncDataStore(MinevelApplication.instance.applicationContext)
                    }
                    SyncDataStore.instance!!.putIntPref(fragment.setGuideCount, "fdtSetGuideCount")
                }
            }
        }
    }
}
