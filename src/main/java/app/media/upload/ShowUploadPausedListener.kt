package app.media.upload

import com.ao.minevel.Service.WebLogUploaderService
import com.google.firebase.storage.OnPausedListener
import com.google.firebase.storage.UploadTask
import java.io.File

/**
 * Pause listener of a web-log upload step (kind 0 video thumbnail, 1 medium photo, 2 video). As in
 * UploadPausedListener, a pause ends the run: the temp copy is deleted and the upload finishes as
 * failed.
 */
class ShowUploadPausedListener(
    private val service: WebLogUploaderService,
    private val file: File,
    private val kind: Int
) : OnPausedListener<UploadTask.TaskSnapshot> {
    override fun onPaused(snapshot: UploadTask.TaskSnapshot) {
        file.delete()
        service.finishUpload(false)
    }
}
