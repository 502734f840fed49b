package app.camera

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util.Helpers
import com.ao.minevel.data.Entity.Config

/**
 * Fragment-scoped state of the free-dive info screen: the values its binding (DiveStatusBinding)
 * shows. The session observers fill them from the shared diving view model. A text of exactly
 * three spaces counts as blank and hides the divider beside it.
 */
class DiveSessionViewModel : ViewModel() {
    /** Units the screen formats for; read when the binding gets this model. */
    val config: Config = Helpers.loadConfig()

    @JvmField val title = MutableLiveData<String>()
    @JvmField val subtitle = MutableLiveData<String>()
    @JvmField val label = MutableLiveData<String>()
    @JvmField val heading = MutableLiveData<String>()
    @JvmField val value = MutableLiveData<String>()
    @JvmField val caption = MutableLiveData<String>()
    @JvmField val summary = MutableLiveData<String>()
    @JvmField val ratio = MutableLiveData<String>()
    @JvmField val tag = MutableLiveData<String>()
    @JvmField val detail = MutableLiveData<String>()
    @JvmField val temperature = MutableLiveData<String>()
    @JvmField val alert = MutableLiveData<String>()

    /** Dive time in seconds, shown as minutes and seconds. */
    @JvmField val seconds = MutableLiveData<Int>()
    /** Surface time in seconds, shown as "mm:ss". */
    @JvmField val duration = MutableLiveData<Int>()
    /** Level gauge in percent (0 to 100). */
    @JvmField val percent = MutableLiveData<Float>()
    /** Visibility of the count panel. */
    @JvmField val count = MutableLiveData<Int>()
    @JvmField val depth = MutableLiveData<Int>(0)
    @JvmField val alpha = MutableLiveData<Float>()
    /** Current reading, shown as whole part and tenths. */
    @JvmField val reading = MutableLiveData<Float>()
    @JvmField val pressure = MutableLiveData<Float>()
    /** Picks the status icon (on or off). */
    @JvmField val status = MutableLiveData<Boolean>()
    /** 0 hides the mode icons. */
    @JvmField val displayMode = MutableLiveData<Int>()
    /** Shows the level gauge in green. */
    @JvmField val highlighted = MutableLiveData<Boolean>()

    /** Set while a camera capture runs. */
    @JvmField val captureData = MutableLiveData<Boolean>()
}
