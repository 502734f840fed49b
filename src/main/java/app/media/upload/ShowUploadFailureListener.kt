package app.media.upload

import android.util.Log
import com.ao.minevel.Service.WebLogUploaderService
import com.google.firebase.storage.OnProgressListener
import com.google.firebase.storage.UploadTask
import java.io.File

/**
 * Progress listener of a web-log upload step (kind 0 video thumbnail, 1 medium photo, 2 video,
 * 3 photo thumbnail). The notification counts whole files (uploadNext), so a step's progress is
 * only logged, and only while the run has not been cancelled.
 */
class ShowUploadFailureListener(
    private val service: WebLogUploaderService,
    private val file: File,
    private val kind: Int
) : OnProgressListener<UploadTask.TaskSnapshot> {
    override fun onProgress(snapshot: UploadTask.TaskSnapshot) {
        if (!service.cancelled) {
            Log.d("WebLogUploader", "onProgress " + kind + " " + file.name)
        }
    }
}
