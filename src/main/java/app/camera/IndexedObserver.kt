package app.camera

import android.view.View
import androidx.lifecycle.Observer
import com.ao.minevel.module.underfilter.LayerMenuFragment
import diving.DiveAlarmState

/**
 * The layer menu's observers of the diving view model, one per index:
 * 0 menuSignal: while the menu is open, moves the mark to the next offered option;
 * 1 menuReset: closes the menu and gives the buttons back their previous mode;
 * 2 buttonModes: opens the menu when the housing buttons switch to LayerMenu;
 * 3 menuTrigger: closes the menu and applies the marked option;
 * 4 menuRefresh: redraws the option buttons.
 * Every action while the menu is open restarts its 5 s timeout.
 */
class IndexedObserver<T>(private val fragment: LayerMenuFragment, private val index: Int) : Observer<T> {

    override fun onChanged(value: T) {
        when (index) {
            0 -> if (fragment.animating) {
                val option = fragment.mOption
                for (step in 1..option.optionFlags.size) {
                    val next = (option.mode + step) % option.optionFlags.size
                    if (option.optionFlags[next]) {
                        option.mode = next
                        break
                    }
                }
                fragment.startTime = System.currentTimeMillis()
                fragment.updateOptionButtons()
            }
            1 -> if (fragment.animating) {
                fragment.fadeOutAndSelect(false, true)
            }
            2 -> {
                val modes = value as Array<*>?
                if (modes != null && modes.isNotEmpty() && modes[0] == DiveAlarmState.LayerMenu && !fragment.animating) {
                    fragment.binding.contentView.visibility = View.VISIBLE
                    fragment.targetOption.visibility = View.VISIBLE
                    fragment.updateOptionButtons()
                    fragment.animating = true
                    fragment.startTime = System.currentTimeMillis()
                    fragment.layerListener?.sendEmptyMessageDelayed(0, 500)
                }
            }
            3 -> if (fragment.animating) {
                fragment.fadeOutAndSelect(true, false)
            }
            else -> fragment.updateOptionButtons()
        }
    }
}
