package diving

import android.app.Activity
import android.provider.Settings
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.preview.PreviewOptions
import viewmodel.BleConnectionTarget
import viewmodel.DepthAlarmEvent
import viewmodel.DepthReading

/**
 * State shared by a diving activity and all of its overlay fragments. Every screen gets the same
 * instance through ViewModelProvider(activity). The trackers post sensor values and alarms here,
 * the overlays publish which of them owns the housing buttons.
 */
class DivingBaseViewModel : ViewModel() {

    /** Set by the host activity in onCreate, read by the menu and the camera preview. */
    @JvmField
    val divingType = MutableLiveData<DivingType>()

    /** Camera options of the layer menu; the preview restarts the camera when they change. */
    @JvmField
    val previewOptions = MutableLiveData<PreviewOptions>()

    /** [current, previous] mode of the housing buttons, chosen in the layer menu. */
    @JvmField
    val buttonModes = MutableLiveData<Array<DiveAlarmState>>(arrayOf(DiveAlarmState.Camera, DiveAlarmState.Camera))

    /** Overlay that owns the housing buttons, as a pair of states. */
    @JvmField
    val alarmStates = MutableLiveData<Array<DiveAlarmState>>()

    /** Housing button presses (mode and action). */
    @JvmField
    val housingButtonState = MutableLiveData<Any?>()

    @JvmField
    val housingButton = MutableLiveData<Any?>()

    /** Filter type the camera preview applies (0 = off). */
    @JvmField
    val inputEvent = MutableLiveData<Int>()

    @JvmField
    val viewAction = MutableLiveData<Any?>()

    @JvmField
    val menuSignal = MutableLiveData<Any?>()

    @JvmField
    val menuReset = MutableLiveData<Any?>()

    @JvmField
    val menuTrigger = MutableLiveData<Any?>()

    @JvmField
    val menuRefresh = MutableLiveData<Any?>()

    /** Depth alarm values confirmed on the alarm-set screen; the tracker checks each sample. */
    @JvmField
    val depthAlarms = MutableLiveData<ArrayList<Any?>>(ArrayList())

    @JvmField
    val depthAlarmEvent = MutableLiveData<DepthAlarmEvent>()

    /** Latest reading; it always holds an object, the trackers update it in place. */
    @JvmField
    val depthReading = MutableLiveData<DepthReading>(DepthReading())

    /** Metres per minute, negative while ascending. */
    @JvmField
    val ascentRate = MutableLiveData<Float>(0f)

    @JvmField
    val ascentSpeed = MutableLiveData<Float>(0f)

    /** Strength of the vibration an alarm asks for. */
    @JvmField
    val vibration = MutableLiveData<BleConnectionTarget>()

    /** Wall clock of the screen's timer tick, in milliseconds. */
    @JvmField
    val currentTime = MutableLiveData<Long>()

    @JvmField
    val closeStopWatch = MutableLiveData<Boolean>(false)

    @JvmField
    val tipVisibility = MutableLiveData<Int>()

    @JvmField
    val parentAlive = MutableLiveData<Boolean>()

    @JvmField
    val previewActive = MutableLiveData<Boolean>(false)

    /** Free storage level: 2 and 3 mean not enough for a capture, above 3 the high mode is allowed. */
    @JvmField
    val captureQuality = MutableLiveData<Int>(4)

    @JvmField
    val modeState = MutableLiveData<Int>()

    /** Step of a still capture; 3 while focus and exposure settle, when no new shot is taken. */
    @JvmField
    val captureState = MutableLiveData<Int>()

    /** Whether the hint over the freshly opened camera preview is shown. */
    @JvmField
    val hintVisible = MutableLiveData<Boolean>()

    @JvmField
    val finderOffset = MutableLiveData<Boolean>()

    @JvmField
    val verticalMode = MutableLiveData<Boolean>()

    @JvmField
    val accuracyAlert = MutableLiveData<Boolean>(false)

    @JvmField
    val pref = MutableLiveData<Any?>()

    /** Whether the echo guide is on screen. */
    @JvmField
    val guideShown = MutableLiveData<Boolean>(false)

    @JvmField
    val selectedMms = MutableLiveData<Int>()

    /** Asks the echo guide to speak its labels. */
    @JvmField
    val h = MutableLiveData<Boolean>()

    /** true hides the echo guide, false shows it. */
    @JvmField
    val v = MutableLiveData<Boolean>()

    @JvmField
    val e = MutableLiveData<Boolean>()

    /** Posted true when a diving presenter finds the live preview not shown. */
    @JvmField
    val notReady = MutableLiveData<Boolean>()

    @JvmField
    val isEnabled = MutableLiveData<Boolean>()

    @JvmField
    val isAutoLog = MutableLiveData<Boolean>()

    @JvmField
    val isSimulated = MutableLiveData<Boolean>()

    @JvmField
    val isTracking = MutableLiveData<Boolean>()

    @JvmField
    val isSeaWater = MutableLiveData<Boolean>()

    @JvmField
    val isStopped = MutableLiveData<Boolean>(false)

    /** Free dive: the breath-hold descent has begun / the dive depth was passed. */
    @JvmField
    val descentStarted = MutableLiveData<Boolean>(false)

    @JvmField
    val diveStarted = MutableLiveData<Boolean>(false)

    /** Brightness level (0..255) the scuba screen applies and keeps as its own (setLedMinBrightness posts the first). */
    @JvmField
    val readingData = MutableLiveData<Int>()

    /** true asks the scuba screen to vibrate for an alarm. */
    @JvmField
    val diveData = MutableLiveData<Boolean>()

    /** true asks the scuba screen to end the dive. */
    @JvmField
    val resultData = MutableLiveData<Boolean>()

    /** The mini's link as the free-dive screen's GATT callback reports it; true (linked) asks for a vibration. */
    @JvmField
    val bleState = MutableLiveData<Boolean>()

    /** true asks the free-dive screen to close (its info layer posts it once it has ended the session). */
    @JvmField
    val deviceStatus = MutableLiveData<Boolean>()

    /** true asks the free-dive info layer to end the session (the recorder's surface time ran out). */
    @JvmField
    val exitRequest = MutableLiveData<Boolean>()

    /** Whether the "requesting a call" overlay (RequestCallFragment) is shown; true places the call. */
    @JvmField
    val requestCallVisible = MutableLiveData<Boolean>(false)

    /** The phone's battery level (0..100) from the battery broadcast, posted from any thread. */
    @JvmField
    val batteryLevel = MutableLiveData<Int>()

    /** The same values under the names some screens use. */
    val mainFragments: MutableLiveData<Array<DiveAlarmState>> get() = alarmStates
    val confirmedList: MutableLiveData<ArrayList<Any?>> get() = depthAlarms
    val depthAlarm: MutableLiveData<DepthAlarmEvent> get() = depthAlarmEvent
    val depth: MutableLiveData<DepthAlarmEvent> get() = depthAlarmEvent
    val alertLevel: MutableLiveData<BleConnectionTarget> get() = vibration
    val filterState: MutableLiveData<PreviewOptions> get() = previewOptions
    val i: MutableLiveData<Boolean> get() = guideShown
    val divingData: MutableLiveData<DepthReading> get() = depthReading
    val statusChanged: MutableLiveData<DepthReading> get() = depthReading
    val visibility: MutableLiveData<Int> get() = tipVisibility
    val finishRequested: MutableLiveData<Boolean> get() = resultData
    val layoutChanges: MutableLiveData<Array<DiveAlarmState>> get() = alarmStates
    val states: MutableLiveData<Array<DiveAlarmState>> get() = alarmStates
    val statusChanges: MutableLiveData<Long> get() = currentTime
    val galleryItems get() = housingButtonState as MutableLiveData<Any>
    val sessionState: MutableLiveData<Boolean> get() = descentStarted
    val sessionEvent: MutableLiveData<Boolean> get() = diveStarted
    val sessionData: MutableLiveData<DepthReading> get() = depthReading
    val sessionInfo: MutableLiveData<DepthAlarmEvent> get() = depthAlarmEvent
    val sessionResult: MutableLiveData<Long> get() = currentTime
    val captureRequest: MutableLiveData<Boolean> get() = previewActive

    /** System brightness saved by setLedMinBrightness, -1 when nothing is saved. */
    private var savedBrightness = -1

    fun getAccuracyAlert(): MutableLiveData<Boolean> = accuracyAlert

    fun getPref(): MutableLiveData<Any?> = pref

    /** Camera mode currently chosen in the layer menu, 0 before the menu published options. */
    fun getMMS(): Int = previewOptions.value?.mode ?: 0

    /**
     * Asks the screen (readingData) for the system brightness raised to at least minBrightness
     * (0..255), and remembers the old value for stopLED. The caller checks that system settings
     * may be written.
     */
    fun setLedMinBrightness(activity: Activity, minBrightness: Int) {
        val resolver = activity.contentResolver
        val current = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, minBrightness)
        if (savedBrightness < 0) {
            savedBrightness = current
        }
        readingData.value = maxOf(current, minBrightness)
    }

    /** Puts back the brightness saved by setLedMinBrightness. */
    fun stopLED(activity: Activity) {
        if (savedBrightness < 0) return
        if (Settings.System.canWrite(activity)) {
            Settings.System.putInt(activity.contentResolver, Settings.System.SCREEN_BRIGHTNESS, savedBrightness)
        }
        savedBrightness = -1
    }

    fun onActivityPaused(activity: Activity) {
        stopLED(activity)
    }
}
