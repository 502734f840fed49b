package app.diving3

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ao.minevel.ui.base.MinevelApplication
import settings.AppSettings

/**
 * Display state of the scuba info overlay (depth, time, temperature, ascent and stop gauges).
 * The texts are filled from the running dive's tracker when the shared view model signals a
 * change.
 */
class ScubaDivingViewModel : ViewModel() {
    val gaugeAlpha = MutableLiveData<Float>()
    val gaugeOffset = MutableLiveData<Float>()
    val backgroundColorRes = MutableLiveData<Int>()
    val gaugeVisibility = MutableLiveData<Int>()
    val depthLevel = MutableLiveData<Int>()
    val needleAngle = MutableLiveData<String>()
    val currentColor = MutableLiveData<String>()
    val labelColor = MutableLiveData<String>()
    val depthText = MutableLiveData<String>()
    val timeText = MutableLiveData<String>()
    val tempText = MutableLiveData<String>()
    val pressureColor = MutableLiveData<String>()
    val scaleAlpha = MutableLiveData<Float>()
    val lastUpdateTimeText = MutableLiveData<String>()
    val ascentText = MutableLiveData<String>()
    val unitText = MutableLiveData<String>()
    val ascentColor = MutableLiveData<String>()
    val stopLabel = MutableLiveData<String>()
    val stopDepthText = MutableLiveData<String>()
    val stopUnit = MutableLiveData<String>()
    val stopColor = MutableLiveData<String>()
    val stopDepthValue = MutableLiveData<String>()
    val sensorText = MutableLiveData<String>()
    val sensorUnit = MutableLiveData<String>()
    val sensorValue = MutableLiveData<Float>()
    val tempUnit = MutableLiveData<String>()
    val tempColor = MutableLiveData<String>()
    val iconRes = MutableLiveData<Int>()
    val leftVisibility = MutableLiveData<Int>()
    val leftAlpha = MutableLiveData<Int>()
    val rightAlpha = MutableLiveData<Int>()
    val rightVisibility = MutableLiveData<Int>()

    /** Starting values the fragment copies into the LiveData above. */
    val depthLevelValue = 0
    val currentColorValue = "#ffff0000"
    val lastUpdateTimeValue = ""
    val stopDepthSource = "00.0"

    fun unitSettings(): AppSettings = AppSettings.getUnitSettings()

    /** Depth, dive time, temperature, ascent rate and NDL (or deco stop) of the running dive, in the user's units. */
    fun setMeasurementsText() {
        val tracker = MinevelApplication.presenter?.simulatedRecorder ?: return
        val metric = unitSettings().isMetric
        val depth = if (metric) tracker.currentDepth else tracker.currentDepth / 0.3048f
        depthText.value = String.format("%.1f", depth)
        val seconds = tracker.elapsedDiveTime.toInt()
        timeText.value = String.format("%02d:%02d", seconds / 60, seconds % 60)
        val temp = if (metric) tracker.temperature else tracker.temperature * 9f / 5f + 32f
        tempText.value = String.format("%.0f", temp)
        ascentText.value = String.format("%04.1f", -tracker.ascentRate)
        ascentColor.value = if (tracker.ascentRate <= -10f) "#FF0000" else "#FFFFFF"
        // A negative NDL means decompression: the stop field then shows the ceiling depth.
        val ndl = tracker.ndlMinutes
        val ceiling = if (metric) tracker.ceilingDepth else tracker.ceilingDepth / 0.3048f
        stopLabel.value = if (ndl < 0) "STOP DEPTH" else "NDL"
        stopDepthText.value = if (ndl < 0) String.format("%.1f", ceiling) else "$ndl"
        stopUnit.value = if (ndl < 0) unitText.value else "min"
        stopColor.value = if (ndl <= 5) "#FF0000" else if (ndl <= 10) "#ffab01" else "#00FF00"
    }

    /** Refreshes the texts after the change named by reason ("AutoProc", "Status"). */
    fun binding(reason: String) {
        Log.d(TAG, "binding $reason")
        setMeasurementsText()
    }

    /** The side bars show only while the dive is on. */
    fun updateBarAlpha() {
        val diving = MinevelApplication.presenter?.simulatedRecorder?.isDiving == true
        leftAlpha.value = if (diving) 255 else 0
        rightAlpha.value = if (diving) 255 else 0
    }

    companion object {
        private const val TAG = "ScubaDivingViewModel"
    }
}
