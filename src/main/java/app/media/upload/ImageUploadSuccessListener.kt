/*
 * Success callback for the first upload of an image item. It deletes the uploaded local file and
 * recycles the bitmap. It then derives the medium JPEG path for the same media and starts its
 * upload, with mode-0 show and cleanup listeners and mode-1 failure and paused listeners, all
 * bound to that new file.
 */
package app.media.upload

import android.graphics.Bitmap
import app.glide.MediaPaths
import app.sync.StorageUploader
import com.ao.minevel.Service.WebLogUploaderService
import com.ao.minevel.data.Entity.Media
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.storage.UploadTask
import java.io.File
import java.util.regex.Pattern

class ImageUploadSuccessListener(
    private val service: WebLogUploaderService,
    private val file: File,
    private val bitmap: Bitmap,
    private val media: Media
): OnSuccessListener<UploadTask.TaskSnapshot> {
    override fun onSuccess(taskSnapshot: UploadTask.TaskSnapshot) {
        if (service.uploadListener != null) {
            file.path
            UploadFileType.ImageThumb
        } //endif
        file.delete()
        // The check avoids recycling twice, and the bitmap must not be drawn after this point.
        if (!bitmap.isRecycled) { bitmap.recycle() } //endif

        /**
        Upload of the medium .jpeg
         */
        var mediumLocalPath = MediaPaths.getMediumPhotoPath(media.fileName, false)!!
        // The dot in ".jpeg" is a regex wildcard, and replaceAll rewrites every match. For
        // example, /m/a.jpeg with a tempSuffix of _t becomes /m/a_t.jpeg.
        val p = Pattern.compile(".jpeg")
        val mediumFile = File(p.matcher(mediumLocalPath).replaceAll(service.tempSuffix+".jpeg"))
        StorageUploader.uploadFile(
            mediumFile,
            false,
            true,
            ShowUploadSuccessListener(service, mediumFile, 0),
            FileCleanupSuccessListener(service, mediumFile, 0),
            ShowUploadFailureListener(service, mediumFile, 1),
            ShowUploadPausedListener(service, mediumFile, 1)
        )
    } // end onSuccess()
} // end class()
