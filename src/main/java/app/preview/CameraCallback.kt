package app.preview

import android.os.Handler
import androidx.lifecycle.MutableLiveData

/**
 * Hands a state to a live value on the handler's thread: update posts the value, so a caller off
 * the main thread (a sensor or observer callback) can set it.
 */
class CameraCallback(val owner: Any, val handler: Handler, val target: MutableLiveData<Boolean>) {

    fun update(value: Boolean) {
        handler.post(Runnable { target.value = value })
    }
}
