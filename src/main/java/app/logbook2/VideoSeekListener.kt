/*
 * Skips the video 5000 ms back for direction 0 and 5000 ms forward for any other value, then syncs
 * the seek bar with the player.
 */
package app.logbook2

import android.view.View
import com.ao.minevel.customAnimationBtn.VideoPlayer

class VideoSeekListener(
    val player: VideoPlayer,
    val direction: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (direction) {
            0 -> {
                player.seekTo(player.mMediaPlayer!!.currentPosition - 5000)
                // The bar reads its position back from the media player after the seek, so at 3000
                // ms a back-skip requests -2000 and the bar shows whatever position the player
                // reports.
                player.seekB!!.progress = player.mMediaPlayer!!.currentPosition
            }
            else -> {
                player.seekTo(player.mMediaPlayer!!.currentPosition + 5000)
                player.seekB!!.progress = player.mMediaPlayer!!.currentPosition
            }
        }
    }
}
