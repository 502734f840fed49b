/*
 * Treats a paused upload the same as a failed one: it deletes the local file, recycles the bitmap
 * unless it is already recycled, and ends the upload with finishUpload(false). Unlike the failure
 * listener, it recycles before finishUpload runs.
 */
package app.media.upload

import android.graphics.Bitmap
import com.ao.minevel.Service.WebLogUploaderService
import com.google.firebase.storage.OnPausedListener
import com.google.firebase.storage.UploadTask
import java.io.File

class UploadPausedListener(private val service: WebLogUploaderService, private val file: File, private val bitmap: Bitmap) : OnPausedListener<UploadTask.TaskSnapshot> {
    override fun onPaused(taskSnapshot: UploadTask.TaskSnapshot) {
        if (service.uploadListener != null) {
            file.path
            UploadFileType.ImageThumb
        } //endif
        file.delete()
        if (!bitmap.isRecycled) { bitmap.recycle() }
        service.finishUpload(false)
    } // end onPaused()
} // end class()
