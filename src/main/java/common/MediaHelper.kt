package common

import android.content.Context

/**
 * Holds the application context for the media lists; the adapter that shows media sets the shared
 * instance when it is built.
 */
class MediaHelper(val context: Context) {
    companion object {
        @JvmField
        var instance: MediaHelper? = null
    }
}
