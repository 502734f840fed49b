/*
 * Runs as a three-step chain on the activity's handler. Mode 0 builds a mutable ARGB_8888
 * thumbnail of the video at path, stores it as filteredBitmap, marks the activity done and queues
 * mode 1. Mode 1 waits one second, then queues the final step, which broadcasts a media-scanner
 * request for the file.
 */
package app.camera

import android.content.Intent
import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.net.Uri
import com.ao.minevel.module.underfilter.GL2VideoActivity

class ThumbnailScanTask(val activity: GL2VideoActivity, val path: String?, val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                activity.filteredBitmap = ThumbnailUtils.createVideoThumbnail(path!!, 2)!!.copy(Bitmap.Config.ARGB_8888, true)
                activity.applyState(activity.STATE_DONE)
                activity.handler.postDelayed(ThumbnailScanTask(activity, path, 1), 0L)
            }
            1 -> activity.handler.postDelayed(ThumbnailScanTask(activity, path, 2), 1000L)
            else -> activity.sendBroadcast(
                Intent(
                    "android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                    Uri.parse("file://$path")
                )
            )
        }
    }
}
