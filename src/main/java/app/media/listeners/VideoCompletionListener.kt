package app.media.listeners

import android.media.MediaPlayer

/**
 * At the end of the help video the player goes back to its start.
 */
class VideoCompletionListener : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer) {
        mp.seekTo(0)
    }
}
