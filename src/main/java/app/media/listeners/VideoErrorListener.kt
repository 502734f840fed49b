package app.media.listeners

import android.media.MediaPlayer

/**
 * A help video that cannot play is left blank: the error counts as handled, so no error dialog
 * pops up over the retouch screen.
 */
class VideoErrorListener : MediaPlayer.OnErrorListener {
    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        return true
    }
}
