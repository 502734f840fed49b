/*
 * Logs each upload progress callback and does nothing else, so progress is neither stored nor
 * shown.
 */
package app.sync

import android.util.Log
import com.google.firebase.storage.OnProgressListener
import com.google.firebase.storage.UploadTask

class UploadProgressListener : OnProgressListener<UploadTask.TaskSnapshot> {
    override fun onProgress(snapshot: UploadTask.TaskSnapshot) {
        Log.d("MediaUploadManager", "onProgress")
    }
}
