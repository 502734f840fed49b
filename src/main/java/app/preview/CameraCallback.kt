package app.preview

import android.os.Handler
import androidx.lifecycle.MutableLiveData
import app.ui.ViewToggle

/**
 * Hands a state to a live value on the handler's thread: update posts the value, so a caller off
 * the main thread (a sensor or observer callback) can set it.
 */
class CameraCallback(val owner: Any, val handler: Handler, private val setter: (Boolean) -> Unit) : ViewToggle {

    constructor(owner: Any, handler: Handler, target: MutableLiveData<Boolean>) :
        this(owner, handler, { value: Boolean -> target.value = value })

    fun update(value: Boolean) {
        handler.post(Runnable { setter(value) })
    }

    /** As a toggle (the preview's placeholder), active is the state handed on. */
    override fun setActive(active: Boolean) = update(active)

    companion object {
        /** A Float target is a view's alpha (the compass panel): 1 shows it for true, 0 hides it. */
        operator fun invoke(owner: Any, handler: Handler, target: MutableLiveData<Float>): CameraCallback =
            CameraCallback(owner, handler) { value: Boolean -> target.value = if (value) 1f else 0f }
    }
}
