package app.diving3

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State of the compass panel: the heading strip's scroll offset and the alphas of its
 * tracking-off and tracking-on views.
 */
class PanelViewModel : ViewModel() {
    private val scrollOffset = MutableLiveData<Float>()
    private val trackingOff = MutableLiveData<Float>()
    private val trackingOn = MutableLiveData<Float>()

    fun getScrollOffset(): MutableLiveData<Float> = scrollOffset

    fun getTrackingOff(): MutableLiveData<Float> = trackingOff

    fun getTrackingOn(): MutableLiveData<Float> = trackingOn
}
