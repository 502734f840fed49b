package app.media.upload

import com.ao.minevel.Service.WebLogUploaderService
import com.google.android.gms.tasks.OnFailureListener
import java.io.File

/**
 * Failure listener of a chained web-log upload step (kind 0 medium photo, 1 video, 2 video
 * thumbnail; StorageUploader takes it in the slot of UploadFailureListener): the temp copy is
 * deleted and the run ends as failed.
 */
class ShowUploadSuccessListener(
    private val service: WebLogUploaderService,
    private val file: File,
    private val kind: Int
) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        file.delete()
        service.finishUpload(false)
    }
}
