/*
 * Holds one observable value per property of every panel of the scuba info layer, for the layout
 * to bind. No code in this class sets or computes these values. Colours are strings, visibilities
 * Int, and alpha and scale Float.
 */
package app.dive

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import settings.AppSettings

/**
 * Texts, colours and visibilities of the scuba info layer (stop, stop time, depth, TTS, dive time,
 * warning and temperature panels), refreshed periodically from the dive.
 */
class LayerInfoViewModel : ViewModel() {
    /**
     * Any header object, or null; its type is not checked here.
     */
    val headerInfo = MutableLiveData<Any?>()

    val stopLabel = MutableLiveData<String>()
    val stopValue = MutableLiveData<String>()
    val stopUnit = MutableLiveData<String>()
    val stopColor = MutableLiveData<String>()
    val stopBadgeVisibility = MutableLiveData<Int>()

    val stopTimeLabel = MutableLiveData<String>()
    val stopTimeValue = MutableLiveData<String>()
    val stopTimeUnit = MutableLiveData<String>()
    val stopTimeColor = MutableLiveData<String>()
    val stopTimeAlpha = MutableLiveData<Float>()

    val arrowVisibility = MutableLiveData<Int>()
    val arrowColor = MutableLiveData<String>()
    val arrowIcon = MutableLiveData<Int>()

    val depthValue = MutableLiveData<String>()
    val depthUnit = MutableLiveData<String>()

    val ttsLabel = MutableLiveData<String>()
    val ttsValue = MutableLiveData<String>()
    val ttsUnit = MutableLiveData<String>()
    val ttsColor = MutableLiveData<String>()

    val diveTimeLabel = MutableLiveData<String>()
    val diveTimeValue = MutableLiveData<String>()
    val diveTimeUnit = MutableLiveData<String>()

    val warningVisibility = MutableLiveData<Int>()
    val warningText = MutableLiveData<String>()
    val warningTextColor = MutableLiveData<String>()
    val warningBackground = MutableLiveData<Int>()
    val warningTextScale = MutableLiveData<Float>()

    val temperatureUnit = MutableLiveData<String>()
    /**
     * Temperature is a Float, while depth is a ready-made string; the unit text is kept
     * separately.
     */
    val temperatureValue = MutableLiveData<Float>()

    val gaugeLevel = MutableLiveData<Float>()

    /**
     * Read from AppSettings on every access and never cached, so a change of units shows on the
     * next read.
     */
    val unitSettings: AppSettings
        get() = AppSettings.getUnitSettings()
}
