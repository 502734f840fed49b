/*
 * Failure callback for an upload. It deletes the local file, reports the upload as unsuccessful
 * with finishUpload(false), and then recycles the bitmap unless it is already recycled.
 */
package app.media.upload

import android.graphics.Bitmap
import com.ao.minevel.Service.WebLogUploaderService
import com.google.android.gms.tasks.OnFailureListener
import java.io.File

class UploadFailureListener(private val service: WebLogUploaderService, private val file: File, private val bitmap: Bitmap) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        if (service.uploadListener != null) {
            file.path
            UploadFileType.ImageThumb
        } //endif
        file.delete()
        service.finishUpload(false)
        if (!bitmap.isRecycled) { bitmap.recycle() } //endif
    } // end onFailure()
} // end class()
