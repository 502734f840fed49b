/*
 * Treats a paused Storage upload as final: it deletes the service's current file if present and
 * stops the MediaUploadService, so nothing here resumes the upload.
 */
package app.sync

import android.util.Log
import com.ao.minevel.data.firebaseStorage.MediaUploadService
import com.google.firebase.storage.OnPausedListener
import com.google.firebase.storage.UploadTask

class UploadPausedListener(
    private val service: MediaUploadService
) : OnPausedListener<UploadTask.TaskSnapshot> {
    override fun onPaused(snapshot: UploadTask.TaskSnapshot) {
        val relayService = service
        Log.d("MediaUploadManager", "onPaused")

        if (relayService.currentFile?.exists() == true){
            relayService.currentFile!!.delete()
        }

        relayService.stopWithMessage("STOP Uploading")
    }
}
