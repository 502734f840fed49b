package app.events

import android.media.MediaMetadataRetriever
import app.logbook2.MediaViewHolder
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Small job for a media row. Kind 11 (path of a video, its MediaViewHolder): reads the video's
 * length and shows it as mm:ss in the player's duration label, with the seek bar's range set to it.
 */
class DataSizeUploadTask(private val kind: Int, private val first: Any?, private val second: Any?) : Runnable {

    override fun run() {
        when (kind) {
            11 -> {
                val path = first as String
                val holder = second as MediaViewHolder
                if (!File(path).exists()) return
                val retriever = MediaMetadataRetriever()
                val duration = try {
                    retriever.setDataSource(path)
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
                } catch (e: RuntimeException) {
                    0L
                } finally {
                    retriever.release()
                }
                val player = holder.videoPlayer ?: return
                player.seekB?.max = duration.toInt()
                val minutes = TimeUnit.MILLISECONDS.toMinutes(duration)
                val seconds = TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(minutes)
                player.durationP?.text = String.format("%02d:%02d", minutes, seconds)
            }
        }
    }
}
