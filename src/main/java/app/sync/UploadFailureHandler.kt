/*
 * Handles a failed Task by type: for 0 the target is a MediaUploadService whose current file is
 * deleted before the service stops with a message; otherwise the target is a RetryViewModel whose
 * completedCount counts failures.
 */
package app.sync

import android.util.Log
import android.widget.Toast
import app.download.SampleDownloadTask as RetryViewModel
import com.ao.minevel.data.firebaseStorage.MediaUploadService
import com.google.android.gms.tasks.OnFailureListener

class UploadFailureHandler : OnFailureListener {

    private var type: Int
    private var target: Any

    constructor(target: Any, type: Int){
        this.target = target
        this.type = type
    }


    override fun onFailure(e: Exception) {
        if (type == 0){
            val service = target as MediaUploadService
            Log.d("MediaUploadManager", "onFailure")

            if (service.currentFile?.exists() == true){
                service.currentFile!!.delete()
            }

            service.stopWithMessage("Error occurs during upload service")
            return
        }

        // Counts failures and gives up after the fourth one
        val viewModel = target as RetryViewModel
        val failureCount = viewModel.completedCount
        failureCount.set(failureCount.get() + 1)
        e.toString()
        val view = viewModel.host
        // Because the check is >=, every failure from the fourth on repeats the toast, and it is
        // skipped while host is not added.
        if (failureCount.get() >= 4 && view.isAdded) {
            view.hideLoading2()
            Toast.makeText(view.context, 2131887309, Toast.LENGTH_LONG).show()
        }
    }
}
