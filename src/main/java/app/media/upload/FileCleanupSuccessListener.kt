/*
 * Success callback that deletes the uploaded local file and then calls uploadNext on the service.
 * Mode 0 and every other mode run the same steps.
 */
package app.media.upload

import com.ao.minevel.Service.WebLogUploaderService
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.storage.UploadTask
import java.io.File

class FileCleanupSuccessListener(private val service: WebLogUploaderService, private val file: File, private val mode: Int) : OnSuccessListener<UploadTask.TaskSnapshot> {
    override fun onSuccess(taskSnapshot: UploadTask.TaskSnapshot) {

        when (mode) {
            0 -> { // Image
                if (service.uploadListener != null) {
                    file.path
                    UploadFileType.ImageThumb
                } //endif
                // Deletion happens before uploadNext, so the file is already gone when the
                // service's next step starts.
                file.delete()
                service.uploadNext()
            }
            else -> { // Video
                if (service.uploadListener != null) {
                    file.path
                    UploadFileType.ImageThumb
                } //endif
                file.delete()
                service.uploadNext()
            }
        } // end when
    } // end onSuccess()
} // end class()
