/*
 * Handles seek bar changes in two modes. Mode 0 turns progress into a scale value posted to
 * uiState.f on the RetouchResultActivity's view model. Any other mode drives a VideoPlayer: it
 * seeks, shows an mm:ss label, and holds back progressUpdater while the thumb is dragged.
 */
package app.media.listeners

import android.view.KeyEvent
import android.widget.SeekBar
import androidx.lifecycle.MutableLiveData
import com.ao.minevel.customAnimationBtn.VideoPlayer
import com.ao.minevel.ui.feature.retouch.RetouchResultActivity
import java.util.concurrent.TimeUnit

class SeekBarListener(val target: KeyEvent.Callback, val mode: Int) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Progress below 10 maps one to one, each step above 10 adds only 0.6, and the sum is
        // divided by 10. For example, 5 gives 0.5 and 60 gives (10 + 50 × 0.6) / 10 = 4.0.
        if (mode == 0) {
            ((target as RetouchResultActivity
                ).getViewModel().uiState.f as MutableLiveData<Double>)
                    .postValue(((if (progress < 10) progress.toDouble() else 10 + (progress - 10) * .6) / 10.toDouble()))
        } else  {
            val player = target as VideoPlayer
            // Only drags by the user seek the player.
            if (fromUser) {
                player.`this`.seekTo(seekBar!!.progress)
            }
            try {
                // Seconds within the minute: 125000 ms gives 2 minutes and 125 − 120 = 5 seconds,
                // shown as 02:05.
                val seconds = TimeUnit.MILLISECONDS.toSeconds(progress.toLong()) -
                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(progress.toLong()))
                player.currentP!!.text = String
                    .format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(progress.toLong()), seconds)
            } catch (e: Exception) {
                player.removeCallbacks(player.progressUpdater)
            }
        }
    }

    private fun handleSeekBar(seekBar: SeekBar) {
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        if (mode == 0) {
            return
        }
        val player = target as VideoPlayer
        // Drops pending progressUpdater posts and pauses playback while the drag lasts.
        player.handler.removeCallbacks(player.progressUpdater)
        player.`this`.pause()
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        if (mode == 0) {
            ((target as RetouchResultActivity
                ).getViewModel().uiState.f as MutableLiveData<Double>)
                .postValue(((seekBar?.progress?.toDouble() ?: 1.0)
                    .let { if (it < 10.0) it else 10.0 + (it - 10.0) * .6 }) / 10.0)
        } else {
            val player = target as VideoPlayer
            // Clears any pending updater before restarting and reposts it only when bTimer is set,
            // so this path queues at most one post.
            player.handler.removeCallbacks(player.progressUpdater)
            player.`this`.start()

            if (player.bTimer) {
                player.handler.post(player.progressUpdater)
            }
        }
    }
}
