package app.media.listeners

import android.media.MediaPlayer

/**
 * The retouch help video plays on its own, over and over, once it is ready.
 */
class VideoPreparedListener : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer) {
        mp.isLooping = true
        mp.start()
    }
}
