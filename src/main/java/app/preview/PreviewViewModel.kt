/*
 * Holds LiveData for the preview screen: timer text, recording flag, alpha, indicator alphas and
 * view visibilities. Initial values leave the recording controls hidden; 4 is View.INVISIBLE and 8
 * is View.GONE.
 */
package app.preview

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class PreviewViewModel(application: Application) : AndroidViewModel(application) {

    public val placeholder: MutableLiveData<Any?> = MutableLiveData()
    public val timerText: MutableLiveData<String>
    public val recordingFlag: MutableLiveData<Boolean>
    public val alpha: MutableLiveData<Float>
    public val overlayLeft: MutableLiveData<Float>
    public val overlayRight: MutableLiveData<Float>
    public val buttonVisibility: MutableLiveData<Int>
    public val labelVisibility: MutableLiveData<Int>
    public val badgeVisibility: MutableLiveData<Int>
    public val overlayVisibility: MutableLiveData<Int>
    public val frameVisibility: MutableLiveData<Int>
    public val statusVisibility: MutableLiveData<Int>
    public val zoomVisibility: MutableLiveData<Int>

    init {
        MutableLiveData<Any?>()
        timerText = MutableLiveData()
        // Same shape as the timer text PreviewHandler builds under the 10-minute limit, without
        // its trailing space.
        timerText.setValue("00:00 / 10:00")
        MutableLiveData<Any?>()
        recordingFlag = MutableLiveData()
        recordingFlag.setValue(false)
        alpha = MutableLiveData()
        alpha.setValue(1.0f)
        MutableLiveData<Float>().setValue(0.0f)
        overlayLeft = MutableLiveData()
        overlayLeft.setValue(0.0f)
        overlayRight = MutableLiveData()
        overlayRight.setValue(0.0f)
        buttonVisibility = MutableLiveData()
        // Button, label and badge start INVISIBLE and keep their layout space; PreviewStartTask
        // sets fields of these names to VISIBLE when recording starts.
        buttonVisibility.setValue(4)
        labelVisibility = MutableLiveData()
        labelVisibility.setValue(4)
        badgeVisibility = MutableLiveData()
        badgeVisibility.setValue(4)
        overlayVisibility = MutableLiveData()
        // Overlay, frame, status and zoom start GONE and take no layout space.
        overlayVisibility.setValue(8)
        frameVisibility = MutableLiveData()
        frameVisibility.setValue(8)
        statusVisibility = MutableLiveData()
        statusVisibility.setValue(8)
        zoomVisibility = MutableLiveData()
        zoomVisibility.setValue(8)
    }
}
