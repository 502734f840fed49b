package app.diving2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import repository.ConfigRepository

/**
 * Depth-alarm setting of the free-dive screen, driven by the housing buttons: button 1 and 3
 * move the selected value up and down (1 to maxValue), button 2 confirms it into the next of six
 * slots. confirmedvalues holds the confirmed values in order; a long press on button 2 hands
 * them to the dive.
 */
class FdTimerViewModel : ViewModel() {
    val maxValue = 100

    val slot1 = MutableLiveData<Int>()
    val slot2 = MutableLiveData<Int>()
    val slot3 = MutableLiveData<Int>()
    val slot4 = MutableLiveData<Int>()
    val slot5 = MutableLiveData<Int>()
    val slot6 = MutableLiveData<Int>()
    private val slots = arrayOf(slot1, slot2, slot3, slot4, slot5, slot6)

    /** The six slots as the layout shows them: the number, or empty while the slot is 0. */
    val firstValue: LiveData<String> = slot1.map { slotText(it) }
    val secondValue: LiveData<String> = slot2.map { slotText(it) }
    val thirdValue: LiveData<String> = slot3.map { slotText(it) }
    val fourthValue: LiveData<String> = slot4.map { slotText(it) }
    val fifthValue: LiveData<String> = slot5.map { slotText(it) }
    val sixthValue: LiveData<String> = slot6.map { slotText(it) }

    private fun slotText(value: Int?): String = if (value == null || value == 0) "" else value.toString()

    /** The selected value; the fragment scrolls its number strip to it. */
    val scrollDownFlag = MutableLiveData<Int>()

    /** true after a value was confirmed, false when all six slots are full. */
    val confirmFlag = MutableLiveData<Boolean>()

    val confirmedvalues = ArrayList<Int>()

    fun scrollUp() {
        val current = scrollDownFlag.value ?: 1
        if (current < maxValue) scrollDownFlag.value = current + 1
    }

    fun scrollDown() {
        val current = scrollDownFlag.value ?: 1
        if (current > 1) scrollDownFlag.value = current - 1
    }

    fun confirm() {
        if (confirmedvalues.size >= slots.size) {
            confirmFlag.value = false
            return
        }
        val value = scrollDownFlag.value ?: 1
        confirmedvalues.add(value)
        slots[confirmedvalues.size - 1].value = value
        confirmFlag.value = true
    }

    /** The three on-screen buttons stand over housing buttons 1, 2 and 3. */
    fun onCancelClicked() = scrollUp()

    fun onConfirmClicked() = confirm()

    fun onDeclineClicked() = scrollDown()

    /** Empties the slots and selects 1. */
    fun reset() {
        confirmedvalues.clear()
        for (slot in slots) slot.value = 0
        scrollDownFlag.value = 1
        confirmFlag.value = false
    }

    companion object {
        /** The unit system of the stored config: true for meters, false for feet. */
        @JvmStatic
        fun isMetric(): Boolean = ConfigRepository.getInstance().getConfig(false).isMetric()
    }
}
