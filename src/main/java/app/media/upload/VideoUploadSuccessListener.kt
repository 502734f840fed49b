/*
 * Success callback for the first upload of a video item. It deletes the uploaded local file,
 * derives an .mp4 path from the media's medium path, and starts uploadVideoThumb on it. The show
 * and cleanup listeners use mode 1, and the failure and paused listeners use mode 2.
 */
package app.media.upload

import app.glide.MediaPaths
import app.sync.StorageUploader
import com.ao.minevel.Service.WebLogUploaderService
import com.ao.minevel.data.Entity.Media
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.storage.UploadTask
import java.io.File
import java.util.regex.Pattern

class VideoUploadSuccessListener(private val service: WebLogUploaderService, private val file: File, private val media: Media) : OnSuccessListener<UploadTask.TaskSnapshot> {
    override fun onSuccess(taskSnapshot: UploadTask.TaskSnapshot) {
        if (service.uploadListener != null) {
            file.path
            UploadFileType.ImageThumb
        } //endif
        file.delete()

        /**
        Upload of the .mp4
         */
        var videoLocalPath = MediaPaths.getMediumPhotoPath(media.fileName, false)!!
        // The pattern matches any character followed by mp4, and every match is replaced. For
        // example, /m/clip.mp4 with a tempSuffix of _t gives /m/clip_t.mp4.
        val p = Pattern.compile(".mp4")
        val videoFile = File(p.matcher(videoLocalPath).replaceAll(service.tempSuffix+".mp4"))
        StorageUploader.uploadVideoThumb(
            videoFile,
            false,
            ShowUploadSuccessListener(service, videoFile, 1),
            FileCleanupSuccessListener(service, videoFile, 1),
            ShowUploadFailureListener(service, videoFile, 2),
            ShowUploadPausedListener(service, videoFile, 2)
        )
    } // end onSuccess()
} // end class()
