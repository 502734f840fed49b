package app.camera

import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat

/**
 * Looks for an H.264 encoder on a worker thread. Once one is found, mediaFormat holds the video
 * format the renderer records with (size and frame rate are set per recording); until then it is
 * null and recording cannot start.
 */
class CameraEncoder {

    init {
        val probe = Thread(Runnable { probe() }, "CameraEncoder")
        probe.start()
    }

    private fun probe() {
        val format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080)
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible)
        format.setInteger(MediaFormat.KEY_BIT_RATE, 16000000)
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30)
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1)
        try {
            val name = MediaCodecList(MediaCodecList.REGULAR_CODECS).findEncoderForFormat(format)
            if (name != null) {
                mediaFormat = format
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        @Volatile
        var mediaFormat: MediaFormat? = null
    }
}
