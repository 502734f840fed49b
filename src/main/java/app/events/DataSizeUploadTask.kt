package app.events

import android.media.MediaMetadataRetriever
import android.util.Log
import app.logbook2.MediaViewHolder
import app.network.DataSizeApi
import com.ao.minevel.server.aws.dto.SaveDataSizeParams
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Small jobs. Kind 1 (a DataSizeApi, the SaveDataSizeParams): sends the media-folder size report
 * in the background and logs the outcome. Kind 11 (path of a video, its MediaViewHolder): reads the
 * video's length and shows it as mm:ss in the player's duration label, with the seek bar's range
 * set to it.
 */
class DataSizeUploadTask(private val kind: Int, private val first: Any?, private val second: Any?) : Runnable {

    override fun run() {
        when (kind) {
            1 -> {
                val api = first as DataSizeApi
                val params = second as SaveDataSizeParams
                api.saveDataSize(params).enqueue(object : Callback<ResponseBody> {
                    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                        Log.d("DataSizeUploadTask", "saveDataSize: ${response.code()}")
                    }

                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        Log.e("DataSizeUploadTask", "saveDataSize failed", t)
                    }
                })
            }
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
