package app.camera

import android.util.Log

/** The camera screens' debug log. */
class AppLogHolder {

    class Logger(private val tag: String) {
        fun log(message: String) {
            Log.d(tag, message)
        }
    }

    companion object {
        @JvmField
        val logger: Logger = Logger("CameraLog")
    }
}
