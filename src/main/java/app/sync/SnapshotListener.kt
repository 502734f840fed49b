/*
 * Reacts to Firebase Realtime Database reads in one of three modes picked by the constructor's
 * type, which also decides how container and extra are cast. Mode 0 checks the queued upload
 * against the remote record, re-encodes the local image or thumbnail as a smaller JPEG, and hands
 * it to StorageUploader with the service's listeners, or calls uploadNext to skip it. Mode 1 turns
 * a stored timestamp into an elapsed-time label in an analytics bundle. Other modes flatten
 * grouped children into SyncModel rows and post them to a LiveData, or post null on cancellation.
 */
package app.sync

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.glide.MediaPaths
import app.sync2.SyncDataType
import app.sync2.SyncModel
import app.sync3.FirebaseKeySanitizer
import com.ao.minevel.data.Entity.LOGOUT_USER_ID
import com.ao.minevel.data.firebaseStorage.MediaUploadService
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import analytics.AnalyticsTracker
import session.UserSession
import progression.ProgressionStep
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class SnapshotListener : ProgressionStep {

    // 0: upload target check, 1: diving status, other: sync list
    private var type: Int
    /**
     * Cast by type: UploadRecord for 0, AnalyticsTracker for 1, and a MutableLiveData of SyncModel
     * lists otherwise; a mismatched object throws ClassCastException inside the callback.
     */
    private var container: Any
    /**
     * Cast by type: MediaUploadService for 0, the String key for bundleFor for 1, and otherwise an
     * optional SyncDataType filter where null keeps every group.
     */
    private var extra: Any?

    constructor(type: Int , container: Any, extra: Any?) : super() {
        this.type = type
        this.container = container
        this.extra = extra
    }

    override fun onDataChange(snapshot: DataSnapshot) {
        if (type == 0){

            // Matches when the container's name without thumb_ equals the remote value with .mp4
            // turned into .jpeg, e.g. remote clip.mp4 matches thumb_clip.jpeg.
            if (snapshot.exists() && (container as UploadRecord).getFileName().replace("thumb_","") == "${snapshot.value}".replace(".mp4", ".jpeg")){
                val fileUploadService = extra as MediaUploadService
                var file: File? = null
                var fileThumbnail = false
                // The file handled is the head of the service's queue, not the container; a null
                // or empty queue throws here.
                val filePath = fileUploadService.uploadQueue!![0].getFileName()!!

                if (filePath.startsWith("thumb_")) {
                    fileThumbnail = true
                    // Cuts up to the first underscore, so thumb_a.jpeg becomes a.jpeg; an existing
                    // thumbnail is used as is, and one is built from the full image only when none
                    // exists.
                    file = File(MediaPaths.getFilePath(filePath.substring(filePath.indexOf("_") + 1, filePath.length), true))
                    if (!file.exists()) {
                        file = File(MediaPaths.getFilePath(filePath.substring(filePath.indexOf("_") + 1, filePath.length), false))
                        if (file.exists()) {
                            val options = BitmapFactory.Options()
                            options.inSampleSize = 2
                            var bitmap = BitmapFactory.decodeFile(MediaPaths.getFilePath(filePath.substring(filePath.indexOf("_") + 1, filePath.length), false), options)
                            if (bitmap == null) {
                                file = null
                            } else {
                            var rScaleBitmap = bitmap
                            // inSampleSize 2 roughly halves each side, so 3000x2000 decodes as
                            // 1500x1000; only when both sides exceed the limit is it resized, to
                            // exactly 720x480 whatever its ratio.
                            if (bitmap.width > 720 && bitmap.height > 480)
                                rScaleBitmap = Bitmap.createScaledBitmap(bitmap, 720, 480, false)
                            file = File(MediaPaths.getFilePath(filePath.substring(filePath.indexOf("_") + 1, filePath.length), true))
                            val out: FileOutputStream
                            try {
                                out = FileOutputStream(file)
                                rScaleBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                                out.close()
                            } catch (e: IOException) {
                                e.printStackTrace()
                                file = null
                            } finally {
                                // Without a resize rScaleBitmap is the same object as bitmap, so
                                // the isRecycled checks keep it from being recycled twice.
                                if (!bitmap.isRecycled)
                                    bitmap.recycle()
                                if (!rScaleBitmap.isRecycled)
                                    rScaleBitmap.recycle()
                                System.gc()
                            }
                            }
                        }
                    }
                    // The failure and paused listeners delete whatever currentFile names, so a
                    // thumbnail upload leaves them nothing to delete.
                    fileUploadService.currentFile = null
                } else {
                    file = File(MediaPaths.getFilePath(filePath, false))
                    var bitmap: Bitmap?
                    var rScaleBitmap: Bitmap?
                    if (file.exists()) {
                        val options = BitmapFactory.Options()
                        options.inSampleSize = 2
                        bitmap = BitmapFactory.decodeFile(MediaPaths.getFilePath(filePath, false), options)
                        if (bitmap == null) {
                            file = null
                        } else {
                            rScaleBitmap = bitmap

                            // Both sides must exceed 1920x1080; scale keeps the ratio, e.g.
                            // 2000x1500 gives min(0.96, 0.72) = 0.72 and 1440x1080, while
                            // 2000x1000 keeps its decoded size.
                            if (bitmap.width > 1920 && bitmap.height > 1080) {
                                val scale = minOf(1920f / bitmap.width, 1080f / bitmap.height)
                                rScaleBitmap = Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), false)
                            }

                            file = File(MediaPaths.getFilePath(filePath, false))
                            val out: FileOutputStream
                            try {
                                out = FileOutputStream(file)
                                rScaleBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                                out.close()
                            } catch (e: IOException) {
                                e.printStackTrace()
                                file = null
                            } finally {
                                if (!bitmap.isRecycled)
                                    bitmap.recycle()
                                if (!rScaleBitmap.isRecycled)
                                    rScaleBitmap.recycle()
                                System.gc()
                                // Set in finally, so it is null after a write error and otherwise
                                // names the re-encoded file that replaced the original at its own
                                // path.
                                fileUploadService.currentFile = file
                            }
                        }
                    }
                }

                // A missing source, failed decode or failed write all skip to the next queue entry
                // without uploading.
                if (file == null || !file.exists()) {
                    Log.d("MediaUploadManager", "File not found")
                    fileUploadService.uploadNext()
                    return
                }

                Log.d("MediaUploadManager", "Start Upload: ${fileUploadService.uploadQueue!![0]}")

                // The result comes back through the listeners the service holds, not to this
                // class.
                StorageUploader.uploadFile(file, fileThumbnail, false, fileUploadService.failureHandler, fileUploadService.uploadSuccessListener, fileUploadService.progressListener, fileUploadService.pausedListener)

            }else{
                Log.d("MediaUploadManager", "Target not found")
                val fileUploadService = extra as MediaUploadService
                fileUploadService.uploadNext()
            }

            return
        }

        if (type == 1){
            if (snapshot.exists()) {
                val resultStatus = arrayOf(
                    "IN_HELF_AFTER_DIVING",
                    "IN_HOUR_AFTER_DIVING",
                    "IN_2HOUR_AFTER_DIVING",
                    "IN_DAY_AFTER_DIVING",
                    "IN_WEEK_AFTER_DIVING",
                    "LONG_TIME_NO_SEE",
                    "ERROR_LOAD"
                )
                // Whole minutes since the stored millisecond timestamp; e.g. 90 minutes fails the
                // 30 and 60 checks and lands on IN_2HOUR_AFTER_DIVING.
                val period = (System.currentTimeMillis() - (snapshot.value as Long)) / (60 * 1000)

                val status: String = when {
                    period < 30 -> resultStatus[0]
                    period < 60 -> resultStatus[1]
                    period < 60 * 2 -> resultStatus[2]
                    period < 60 * 24 -> resultStatus[3]
                    period < 60 * 24 * 7 -> resultStatus[4]
                    else -> resultStatus[5]
                }

                (container as AnalyticsTracker).bundleFor(extra as String)!!.putString("DIVING_STATUS", status)
            }else{
                (container as AnalyticsTracker).bundleFor(extra as String)!!.putString("DIVING_STATUS", "None Diving")
            }
            return
        }

        // Each top-level child is named after a SyncDataType and holds key-to-Long-time children,
        // each of which becomes one SyncModel; a name that is not a SyncDataType makes valueOf
        // throw IllegalArgumentException.
        val syncModels : MutableList<SyncModel> =
            snapshot.children
                .filter {
                    if ((extra as SyncDataType?) != null)
                        (extra as SyncDataType?) == SyncDataType.valueOf(it.key!!)
                    else
                        true
                }
                .flatMap { data ->
                    data.children.map {
                        SyncModel().apply {
                            pk = FirebaseKeySanitizer.sanitizeKey("${it.key}", false)
                            type = SyncDataType.valueOf(data.key!!)
                            val currentUser = UserSession.currentUser()
                            // Rows take the signed-in user, or LOGOUT_USER_ID when there is none,
                            // at the moment the snapshot arrives.
                            userId = currentUser?.userId ?: LOGOUT_USER_ID
                            time = it.value as Long
                        }
                    }
                }
                .toMutableList()

        (container as MutableLiveData<MutableList<SyncModel>>).value = syncModels

        return
    }

    /**
     * Mode 0 ignores cancellation, so the upload queue does not advance from here.
     */
    override fun onCancelled(error: DatabaseError) {
        if (type == 0){
            return

        }
        // Mode 1 writes an error label into the same bundle slot that onDataChange fills.
        if (type == 1){
            (container as AnalyticsTracker).bundleFor(extra as String)!!.putString("DIVING_STATUS", "Error get Status")
            return
        }
        (container as MutableLiveData<MutableList<SyncModel>>).value  = null

        return
    }
}
