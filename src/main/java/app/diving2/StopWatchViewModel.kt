package app.diving2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Counters and texts of the stopwatch overlay. The fragment's handler adds the real elapsed time
 * to ts (milliseconds) and splits it into hundredths, seconds and minutes, for the whole run and
 * for the current lap; observers format them into the texts the layout shows.
 */
class StopWatchViewModel : ViewModel() {
    /** Wall-clock start of the run, in milliseconds. */
    var startTime = 0L

    /** Milliseconds counted so far, and the wall clock of the last count. */
    var ts = 0
    var si = 0L
    var lapTs = 0
    var lastLapTs = 0

    val mainMs = MutableLiveData<Int>(0)
    val mainSec = MutableLiveData<Int>(0)
    val mainMin = MutableLiveData<Int>(0)
    val lapMs = MutableLiveData<Int>(0)
    val lapSec = MutableLiveData<Int>(0)
    val lapMin = MutableLiveData<Int>(0)
    val vo2max = MutableLiveData<Float>(0f)

    val millisecondText = MutableLiveData<String>("00")
    val secondText = MutableLiveData<String>("00")
    val minuteText = MutableLiveData<String>("00")
    val timeText = MutableLiveData<String>("00 : 00 . 00")

    /** The run's parts under the names the fragment observes (hundredths, seconds, minutes). */
    val gapTime: MutableLiveData<Int> get() = mainMs
    val elapsedTime: MutableLiveData<Int> get() = mainSec
    val alertTime: MutableLiveData<Int> get() = mainMin

    /** The lap's parts; a change of its hundredths rebuilds the lap text. */
    val lapTime: MutableLiveData<Int> get() = lapMs
    val millisecond: MutableLiveData<Int> get() = lapMs
    val second: MutableLiveData<Int> get() = lapSec
    val minute: MutableLiveData<Int> get() = lapMin

    /** Back to zero, as before the first start. */
    fun reset() {
        startTime = 0L
        ts = 0
        si = System.currentTimeMillis()
        lapTs = 0
        lastLapTs = 0
        mainMs.value = 0
        mainSec.value = 0
        mainMin.value = 0
        lapMs.value = 0
        lapSec.value = 0
        lapMin.value = 0
    }
}
