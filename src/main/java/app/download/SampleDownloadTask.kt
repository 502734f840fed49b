/*
 * Runs on a background thread to fetch four sample JPEGs from Firebase Storage into a public DCIM
 * folder and tally them in a shared counter. onPreExecute shows the host's loading indicator.
 * doInBackground then starts one asynchronous download per file and returns once all are queued,
 * so completion is handled in each success callback rather than in onPostExecute. Each success
 * increments completedCount and asks the media scanner to index the file. Both lateinit fields
 * must be assigned before execute, since onPreExecute already reads host.
 */
package app.download

import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Environment
import android.widget.Toast

import androidx.databinding.ObservableInt

import app.media.listeners.RetouchFragment
import app.sync.StorageUploader
import app.sync.UploadFailureHandler
import com.ao.minevel.R
import com.ao.minevel.ui.feature.firstSetting.UploadSuccessListener
import com.google.firebase.storage.FirebaseStorage

import java.io.File

class SampleDownloadTask() : AsyncTask<Unit, Any?, Unit>()
{
    lateinit var completedCount: ObservableInt
    lateinit var host: RetouchFragment

    override fun onPreExecute()
    {
        host.showLoading2()
    }

    override fun doInBackground(vararg param: Unit): Unit
    {
        val dir = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
            "SampleApp" + File.separator + "SampleApp_filter" + File.separator
        )
        if (!dir.exists())
        {
            dir.mkdirs()
        }

        val fileName = "sample"
        val extension = ".jpg"

        var index = 1
        // index runs from 1 to 4, giving four downloads, and it is advanced only by the
        // post-increment in the local file name.
        while (index < 5)
        {
            StorageUploader.getInstance()
            StorageUploader.initStorage()
            val storage: FirebaseStorage = StorageUploader.storage

            val path = "gs://bucket.example/APP/publicSupport/sample_app/$fileName" +
                String.format("%02d", index) + extension

            val ref = storage.getReferenceFromUrl(path)

            // The post-increment formats the current index before advancing it. With index 1, both
            // the remote path and the local file end in sample01.jpg, and the next pass uses 02.
            val file = File(dir.path, fileName + String.format("%02d", index++) + extension)

            ref.getFile(Uri.fromFile(file))
                .addOnSuccessListener(
                    UploadSuccessListener({ _: Any? ->

                        completedCount.set(
                            completedCount.get() + 1,
                        )

                        // The scan request is skipped when host.context is null.
                        val mediaScanIntent = Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE
                        )

                        host.context?.sendBroadcast(
                            mediaScanIntent.apply {
                                data = Uri.fromFile(file)
                            }
                        )

                        // Progress is hidden and the toast shown only after four successes; any
                        // failure keeps the count below 4.
                        // A host that has left its activity shows neither.
                        if (completedCount.get() >= 4 && host.isAdded) {
                            host.hideLoading2()

                            Toast.makeText(
                                host.context,
                                R.string.sample_download_complete,
                                Toast.LENGTH_LONG,
                            ).show()
                        }
                    }, 1)
                )
                .addOnFailureListener(
                    UploadFailureHandler(this, 1)
                )
        }
        return Unit
    }

    override fun onPostExecute(o: Unit)
    {
        super.onPostExecute(o)
    }
}
