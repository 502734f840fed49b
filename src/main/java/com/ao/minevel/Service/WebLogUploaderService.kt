/*
 * Uploads a scaled JPEG copy of each item in mediaList, one at a time, and shows progress in a
 * notification. For images, the copy is the picture itself resized to 720 px wide; for .mp4 files
 * it is a frame thumbnail. uploadNext is the step function: it checks for cancellation, advances
 * processedCount, then either records the sync date and finishes or sends the next item. Each
 * upload hands StorageUploader listener objects built with this service and the temporary file.
 * finishUpload swaps the progress notification for a result notification and stops the service,
 * and the lifecycle hooks forward to a ServiceLifecycleDispatcher.
 */
package com.ao.minevel.Service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import android.os.Build
import android.os.IBinder
import android.provider.MediaStore
import androidx.core.app.NotificationCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ServiceLifecycleDispatcher
import app.media.upload.ImageUploadSuccessListener
import app.media.upload.ServiceMessenger
import app.media.upload.ShowUploadFailureListener
import app.media.upload.ShowUploadPausedListener
import app.media.upload.ShowUploadSuccessListener
import app.media.upload.UploadFailureListener
import app.media.upload.UploadPausedListener
import app.sync.UploadProgressListener
import app.media.upload.VideoUploadSuccessListener
import codec.CodecFactory
import com.ao.minevel.R
import com.ao.minevel.data.Entity.Media
import app.glide.MediaPaths
import app.sync.StorageUploader
import app.units.AppUtils
import app.units.PrefsHolder
import java.io.File
import java.io.FileOutputStream
import java.util.Date
import java.util.regex.Pattern

class WebLogUploaderService : Service(), LifecycleOwner {

    var uploader: CodecFactory? = null
    var totalCount = 0f
    /**
     * Index of the item being uploaded; uploadNext increments it before reading, so a value of -1
     * makes the next call send item 0.
     */
    var processedCount = 0f
    var uploadListener: UploadProgressListener? = null
    var mediaList: ArrayList<Media>? = null
    val NOTIFICATION_ID = 940714
    var notificationManager: NotificationManager? = null
    val CHANNEL_ID = "Minevel_Upload_Progress_Noti_Web"
    val channelName = "Upload_Notifications"
    private val mDispatcher = ServiceLifecycleDispatcher(this)
    var notificationChannel: NotificationChannel? = null
    var notificationBuilder: NotificationCompat.Builder? = null
    var progressPercent = 0
    val useNotifications = true
    private var activeNotificationManager: NotificationManager? = null

    private val binder = ServiceMessenger(this)
    /**
     * Inserted before ".jpeg" to name the temporary upload copy of an image.
     */
    val tempSuffix: String = "_uploadtemp"

    override fun onCreate() {
        super.onCreate()
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // On API 26+ a low-importance channel with vibration off is created only if it does not
        // already exist; the builder is created on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationChannel = NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_LOW)
            notificationChannel!!.vibrationPattern = longArrayOf(0)
            notificationChannel!!.enableVibration(false)
            if (notificationManager!!.getNotificationChannel(CHANNEL_ID) == null) {
                notificationManager!!.createNotificationChannel(notificationChannel!!)
            }
        }
        notificationBuilder = NotificationCompat.Builder(this.applicationContext, CHANNEL_ID)
        // finishUpload clears this handle after posting the result, so onDestroy does not cancel
        // that final notification.
        activeNotificationManager = notificationManager
        mDispatcher.onServicePreSuperOnCreate()
    }

    private val thumbnailWidth: Int = 720
    var cancelled: Boolean = false


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        if (intent?.action != null) {
            if (intent.action == "com.ao.minevel.Service.stopUploadWeb") {
                // The flag is read at the next uploadNext, so an upload already running is not
                // interrupted here.
                cancelled = true
                if (useNotifications)
                activeNotificationManager!!.cancel(NOTIFICATION_ID)
                stopSelf()
                return START_NOT_STICKY
            }
        }
        return START_STICKY
    }

    fun finishUpload(success: Boolean) {
        try {
            if (useNotifications) {
                activeNotificationManager!!.cancel(NOTIFICATION_ID)
                // A fresh builder drops the earlier progress text and style, and the progress bar
                // is set to indeterminate.
                notificationBuilder = NotificationCompat.Builder(applicationContext, CHANNEL_ID).setSmallIcon(R.drawable.ic_cloud_upload_black_24dp).setContentTitle(
                    if (success) resources.getString(R.string.upload_success) else resources.getString(R.string.upload_failed)
                ).setUsesChronometer(true).setSound(null).setAutoCancel(true).setProgress(100, 100, true)
                activeNotificationManager!!.notify(NOTIFICATION_ID, notificationBuilder!!.build())
                activeNotificationManager = null
            }
        } catch (e: Exception) {
        }
        // The empty catch ensures stopSelf runs even if the notification fails.
        stopSelf()
    }

    fun uploadImage(m: Media) {
        val filePath = MediaPaths.getFilePath(m.fileName, false)
        // The pattern matches every ".jpeg" (the dot matches any character), so "/a/IMG1.jpeg"
        // becomes "/a/IMG1_uploadtemp.jpeg".
        val tmpMedia = filePath!!.replace(Pattern.compile(".jpeg").toRegex(),
            tempSuffix + ".jpeg"
        )
        var bitmap: Bitmap
            // An undecodable image ends the run as failed, as a video with no frame does.
            bitmap = BitmapFactory.decodeFile(MediaPaths.getFilePath(m.fileName, false)) ?: run { finishUpload(false); return }
        // Keeps the aspect ratio using integer division: for 4000×3000, 720*3000/4000 gives 540.
        var height = thumbnailWidth * bitmap.height / bitmap.width
        var scaledBitmap = Bitmap.createScaledBitmap(bitmap, thumbnailWidth, height, false)

        val mediaCopy = saveBitmapAsJpeg(scaledBitmap, tmpMedia)
        StorageUploader.uploadFile(
            mediaCopy,
            true, true, UploadFailureListener(this, mediaCopy, scaledBitmap),
            ImageUploadSuccessListener(this, mediaCopy, scaledBitmap, m),
            ShowUploadFailureListener(
                this,
                mediaCopy, 3
            ),
            UploadPausedListener(this, mediaCopy, scaledBitmap)
        )
    }

    fun uploadNext() {

        // Cancellation is checked before the count advances, and it ends the run as failed.
        if (cancelled) {
            finishUpload(false)
            return
        }
        processedCount++
        if (processedCount >= mediaList!!.size) {
            val date = Date()
            AppUtils.saveStringPref(
                this, "lastSyncDate",
                PrefsHolder.sdf.format(date)
            )
            finishUpload(true)
            return
        }
        // For example, 3 of 10 gives 30%, and the text ends in "[3/10]".
        progressPercent = (processedCount / totalCount * 100).toInt()
        val infoTxt = resources.getString(R.string.upload_driveProgress) + "[" + processedCount.toInt() + "/" + totalCount.toInt() + "]"
        notificationBuilder!!.setContentText(resources.getString(R.string.upload_progressTitle))
            .setStyle(NotificationCompat.BigTextStyle().bigText(infoTxt))
            .setProgress(100, progressPercent, false).setContentInfo("$progressPercent%")
        if (useNotifications)
            activeNotificationManager!!.notify(NOTIFICATION_ID, notificationBuilder!!.build())
        val m = mediaList!![processedCount.toInt()]
        // The float index is truncated; only a lowercase ".mp4" suffix takes the thumbnail path.
        if (m.fileName.endsWith(".mp4")) {
            uploadVideoThumbnail(m)
        } else {
            uploadImage(m)
        }
    }

    fun uploadVideoThumbnail(m: Media) {
        var tmpMedia: String? = MediaPaths.getFilePath(m.fileName, false)
        // "clip.mp4" becomes "clip.jpeg", so the thumbnail sits beside the video with the same
        // base name.
        tmpMedia = tmpMedia?.replace(Pattern.compile(".mp4").toRegex(), ".jpeg")

        var mediaCopy: File? = null
        try {
            val filePath = MediaPaths.getFilePath(m.fileName, false)
            // A null thumbnail makes the !! below throw, and any failure in extracting, scaling or
            // saving ends the run as failed.
            val bitmap = ThumbnailUtils.createVideoThumbnail(filePath!!, MediaStore.Video.Thumbnails.MINI_KIND)
            val height = thumbnailWidth * bitmap!!.height / bitmap.width
            val scaledBitmap = Bitmap.createScaledBitmap(bitmap, thumbnailWidth, height, false)
            mediaCopy = saveBitmapAsJpeg(scaledBitmap, tmpMedia!!)
        } catch (e: Exception) {
            e.printStackTrace()
            finishUpload(false)
            return
        }


        StorageUploader.uploadVideoThumb(
            mediaCopy,
            true, ShowUploadSuccessListener(this, mediaCopy, 2),
            VideoUploadSuccessListener(this, mediaCopy, m),
            ShowUploadFailureListener(
                this,
                mediaCopy, 0
            ),
            ShowUploadPausedListener(this, mediaCopy, 0)
        )
    }
    //Lifecycle

    override val lifecycle: Lifecycle get() {
        return mDispatcher.lifecycle
    }

    // bind service
    override fun onBind(intent: Intent): IBinder {
        // The dispatcher is notified before the messenger binder is returned.
        mDispatcher.onServicePreSuperOnBind()
        return binder
    }

    override fun onStart(intent: Intent, startId: Int) {
        mDispatcher.onServicePreSuperOnStart()
        super.onStart(intent, startId)
    }

    // destroy service
    override fun onDestroy() {
        // Removes the progress notification only if finishUpload has not already taken over the
        // manager.
        if (this.useNotifications) {
            if (activeNotificationManager != null) {
                activeNotificationManager!!.cancel(NOTIFICATION_ID)
                activeNotificationManager = null
                notificationBuilder = null
            }
        }
        mDispatcher.onServicePreSuperOnDestroy()
        super.onDestroy()
    }

    companion object {
        /**
         * Replaces any existing file, writes a JPEG at quality 80 and closes the stream in
         * finally. On an I/O error it prints the error and still returns the file, which may be
         * empty or missing. It always recycles the bitmap, so callers must not draw it afterwards.
         */
        fun saveBitmapAsJpeg(scaledBitmap: Bitmap, saveFullPath: String): File {
            var dest = File(saveFullPath)
            if (dest.exists()) {
                dest.delete()
                dest = File(saveFullPath)
            }
            try {
                dest.createNewFile()
                val out = FileOutputStream(dest)
                try {
                    scaledBitmap!!.compress(Bitmap.CompressFormat.JPEG, 80, out)
                    out.flush()
                } finally {
                    out.close()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (!scaledBitmap!!.isRecycled)
                scaledBitmap!!.recycle()
            return dest
        }
    }
}
