/*
 * Uploads the media files queued in a local SQLite sync table, one at a time, while a foreground
 * notification shows progress. onStartCommand reads every row into uploadQueue in id order, resets
 * the shared counters and builds the notification, then stops at once if there is no usable
 * network, no current user or an empty queue; otherwise it calls startUpload. startUpload builds a
 * storage path for the head record and registers a SnapshotListener on RenewalDatabase. uploadNext
 * drops the head, updates the counters and notification, and either starts the next item or stops.
 * startUpload and uploadNext dereference uploadQueue and the notification fields with !!, so they
 * need onStartCommand to have run and no stop to have happened since.
 */
package com.ao.minevel.data.firebaseStorage

import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import com.ao.minevel.ui.feature.firstSetting.UploadSuccessListener
import com.ao.minevel.ui.feature.login.InitialActivity
import java.io.File
import java.util.Locale
import paths.PathTemplates
import app.sync3.RenewalDatabase
import app.sync.NotificationHelper
import app.sync.SnapshotListener
import app.sync.SyncDatabaseHelper
import app.sync.UploadFailureHandler
import app.sync.UploadPausedListener
import app.sync.UploadProgressListener
import app.sync.UploadRecord
import app.units.AppUtils

class MediaUploadService : Service()
{
    /**
     * Set from onStartCommand on every start; stopWithMessage passes it to
     * stopSelf, which stops the service only if it is still the latest start id.
     */
    var startId = 0
    /**
     * Set true by onDestroy and reset to false after a successful start; uploadNext checks it so
     * that no further item starts once the service is being destroyed.
     */
    var stopRequested = false
    /**
     * Set only when the start intent's action is "DATAUSE" and never cleared here, so once set it
     * stays true for this instance.
     */
    var useDataOnly = false
    var appContext: Context? = null

    /**
     * Index 0 is the item being uploaded. stopWithMessage sets this to null, and later calls to
     * startUpload or uploadNext would fail on the !! dereference.
     */
    var uploadQueue: ArrayList<UploadRecord>? = null
    var currentFile: File? = null
    var statusMessage = ""

    val uploadSuccessListener = UploadSuccessListener(this, 2)
    val progressListener = UploadProgressListener()
    val pausedListener = UploadPausedListener(this)
    val failureHandler = UploadFailureHandler(this, 0)

    companion object
    {
        // startForeground and every later notify use this id, so each update replaces the same
        // notification instead of adding a new one.
        const val NOTIFICATION_ID = 145324

        // These are companion fields, so they are shared across service instances. stopWithMessage
        // clears them to null and onStartCommand creates them again.
        var notificationManager: NotificationManager? = null
        var notificationBuilder: NotificationCompat.Builder? = null

        // totalCount stays at the queue size taken at start, while uploadedCount grows in
        // uploadNext. With 3 rows the text goes (0/3), (1/3), (2/3), and the third completion
        // empties the queue and ends with "Upload Complete".
        var totalCount: Int = 0
        var uploadedCount: Int = 0
    }

    // Stop the service and show the final status in the notification
    fun stopWithMessage(message: String) {
        uploadQueue = null
        // Removing the foreground notification first lets the notify below post it again as a
        // dismissible, non-ongoing notification with the final message and no progress bar.
        stopForeground(true)
        if (notificationBuilder !== null && notificationManager !== null)
        {
            notificationBuilder!!.setOngoing(false)
            notificationBuilder!!.setContentText(message)
            notificationBuilder!!.setProgress(0,0,false)
            notificationManager!!.notify(NOTIFICATION_ID, notificationBuilder!!.build())
            // Clearing the builder and manager makes a second stop call skip the notify block
            // instead of posting again.
            notificationManager = null
            notificationBuilder = null
        }
        stopSelf(startId)
    }

    // Mobile data counts only when data use was requested; Wi-Fi always does
    fun isNetworkAvailable(): Boolean {
        // The !! dereferences need onStartCommand to have set appContext first. Example: if only
        // mobile data is connected and useDataOnly is false, this returns false; if Wi-Fi is
        // connected it returns true either way.
        return (useDataOnly && AppUtils.isNetworkConnected(appContext!!))
                || AppUtils.isWifiConnected(appContext!!)
    }

    override fun onDestroy() {
        Log.d("MediaUploadManager", "onDestory")
        stopRequested = true
        super.onDestroy()
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        appContext = applicationContext
        this.startId = startId

        // Handle intent action
        val action: String? = intent?.action
        if (action != null && action == "DATAUSE")
        {
            this@MediaUploadService.useDataOnly = true
        }

        // Open connection to local storage database
        if (SyncDatabaseHelper.instance == null) {
            // The helper is created lazily and shared through its static instance, so it is built
            // only on the first start.
            SyncDatabaseHelper.instance = SyncDatabaseHelper(appContext, "minevel_sync.db", null, 4)
        }
        val db: SQLiteDatabase = SyncDatabaseHelper.instance!!.readableDatabase

        var sql = "SELECT * FROM syncTable ORDER BY id ASC"
        var cursor: Cursor = db.rawQuery(sql,null)

        // Construct data for the upload queue (ArrayList)
        val list: ArrayList<UploadRecord> = ArrayList()
        while (cursor.moveToNext())
        {
            // getColumnIndex returns -1 when a column is missing. The optional columns fall back
            // below to 0 or null, but "id" and "fileName" are read without that check.
            val recordIdColumnIndex = cursor.getColumnIndex("id")
            val fileColumnIndex = cursor.getColumnIndex("fileName")
            val mediaConstructColumnIndex = cursor.getColumnIndex("mediaID")
            val albumIdColumn = cursor.getColumnIndex("albumID")
            val selectedTripIdColumn = cursor.getColumnIndex("tripID")
            val selectedLogIdColumn = cursor.getColumnIndex("logID")

            // Retrieve row id
            val recordId: Int = cursor.getInt(recordIdColumnIndex)
            // Retrieve file name
            val filename = cursor.getString(fileColumnIndex)

            // Initialize new record item in upload queue (ArrayList)
            val queueItem = UploadRecord(filename)
            // A default of 0 means "not set", because startUpload only picks the media or trip
            // path when the id is above 0.
            if (mediaConstructColumnIndex >= 0) queueItem.mediaId = cursor.getLong(mediaConstructColumnIndex) else queueItem.mediaId = 0
            if (selectedLogIdColumn >= 0) queueItem.logId = cursor.getLong(selectedLogIdColumn) else queueItem.logId = 0
            if (selectedTripIdColumn >= 0) queueItem.tripId = cursor.getLong(selectedTripIdColumn) else queueItem.tripId = 0
            if (albumIdColumn >= 0) queueItem.albumId = cursor.getString(albumIdColumn) else queueItem.albumId = null

            list.add(queueItem)
        }

        // Close the connection to database
        cursor.close()
        db.close()

        // Assign the upload queue from the list we just constructed
        uploadQueue = list

        //region Initialize the notification builder
        val notificationIntent = Intent(this, InitialActivity::class.java)
        notificationIntent.action = "CloudServiceActivity"
        // Tapping the notification opens InitialActivity with the action "CloudServiceActivity".
        val pendingIntent: PendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT)

        // Both counters are reset on every start, so a restart counts again from 0 against the new
        // queue size.
        uploadedCount = 0
        totalCount = uploadQueue!!.size
        notificationManager = appContext!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // On Android O and later, a notification must belong to a channel, so the channel is
        // created and registered before the builder uses "ImageUpload_Channel". Older versions use
        // the builder without a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            // Create the NotificationChannel
            val notificationChannel = NotificationHelper.createImageUploadChannel()
            NotificationHelper.setUploadDescription(notificationChannel)
            NotificationHelper.setLightColor(notificationChannel)
            NotificationHelper.checkBadge(notificationChannel)
            NotificationHelper.enableBadge(notificationChannel)

            notificationManager!!.createNotificationChannel(notificationChannel)

            notificationBuilder = NotificationCompat.Builder(appContext!!, "ImageUpload_Channel")
            // setOnlyAlertOnce keeps the later progress updates on the same id from sounding or
            // vibrating again.
            notificationBuilder!!.setOngoing(true)
                .setOnlyAlertOnce(true)
                .setContentTitle("IMAGE UPLOAD")
                .setContentText(String.format(Locale.ENGLISH, "(%d/%d)", uploadedCount, totalCount))
                .setSmallIcon(2131689474)
            notificationBuilder!!.setLargeIcon(BitmapFactory.decodeResource(appContext!!.resources, 2131231286))
                .setColor(Color.parseColor("#00A99D"))
                .setProgress(totalCount, uploadedCount,false)
                .setContentIntent(pendingIntent)

            val notification = notificationBuilder!!.build()
            // startForeground runs before the network, user and queue checks, so even an early
            // stop first shows the notification and then turns it into the final message.
            startForeground(NOTIFICATION_ID, notification)
        }
        else {
            notificationBuilder = NotificationCompat.Builder(appContext!!)
            notificationBuilder!!.setOngoing(true)
                .setOnlyAlertOnce(true)
                .setContentTitle("IMAGE UPLOAD")
                .setContentText(String.format(Locale.ENGLISH, "(%d/%d)", uploadedCount, totalCount))
                .setSmallIcon(2131689474)
            notificationBuilder!!.setLargeIcon(BitmapFactory.decodeResource(appContext!!.resources, 2131231286))
                .setColor(Color.parseColor("#00A99D"))
                .setProgress(totalCount, uploadedCount,false)
                .setContentIntent(pendingIntent)

            val notification = notificationBuilder!!.build()
            startForeground(NOTIFICATION_ID, notification)
        }
        //endregion Initialize the notification builder

        // Start the upload process
        if (!isNetworkAvailable()) {
            statusMessage = getString(2131886845)
            stopWithMessage(statusMessage)
        }
        else if (RenewalDatabase.getCurrentUser() == null)
        {
            statusMessage = getString(2131886847)
            stopWithMessage(statusMessage)
        }
        else
        {
            Log.d("MediaUploadManager", "total size: ${uploadQueue!!.size}")
            // An empty queue stops the service with a message instead of calling startUpload,
            // which would do nothing for an empty queue.
            if (uploadQueue!!.size == 0)
            {
                statusMessage = getString(2131886846)
                stopWithMessage(statusMessage)
            }
            else
            {
                startUpload()
                // Service has started
                this.startId = startId
                // The flag is reset only on this path, after the first upload has been registered.
                this.stopRequested = false
            }
        }

        // If service was killed by system, restart it
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onRebind(intent: Intent) {
        Log.d("MediaUploadManager", "onRebind")
        super.onRebind(intent)
    }

    override fun onUnbind(intent: Intent): Boolean {
        Log.d("MediaUploadManager", "onUnbind")
        return super.onUnbind(intent)
    }

    fun uploadNext()
    {
        // The stop flag is checked before the counters change, so a stop requested mid-queue
        // leaves uploadedCount at the number of items already finished.
        if (this.stopRequested) {
            stopWithMessage("Stop this Service")
            return
        }
        uploadedCount++
        notificationBuilder!!.setContentText(String.format(Locale.ENGLISH, "(%d/%d)", uploadedCount, totalCount))
        // The head is removed only here; startUpload only reads index 0, so the finished item
        // stays queued until this call.
        uploadQueue!!.removeAt(0)
        // start next upload
        if (uploadQueue!!.isNotEmpty()) {
            // Progress is posted only when items remain; after the last item stopWithMessage
            // replaces the text with "Upload Complete".
            notificationBuilder!!.setProgress(totalCount, uploadedCount, false)
            notificationManager!!.notify(NOTIFICATION_ID, notificationBuilder!!.build())

            startUpload()
        } else {
            stopWithMessage("Upload Complete")
        }
    }

    fun startUpload()
    {
        // Ensure network is available
        if (!isNetworkAvailable()) {
            // The network is checked again before every item, so losing Wi-Fi mid-queue stops the
            // service and stopWithMessage discards the remaining in-memory queue.
            stopWithMessage("Network is not available")
            return
        }

        //region Get the queue and upload
        if(uploadQueue!!.isNotEmpty())
        {
            // The record is read from the head of the queue, not removed, so uploadNext can remove
            // it after this upload.
            val uploadedData = uploadQueue!![0]
            val albumId = uploadedData.albumId

            // Fill the template's placeholders with the record's ids and append the file name key
            val path: Array<String> = when {
                uploadedData.mediaId > 0 -> Array(5) { i ->
                    if (i < 4) {
                        when (val segment = PathTemplates.MEDIA_PATH_TEMPLATE[i]) {
                            ":lid" -> uploadedData.logId.toString()
                            ":mid" -> uploadedData.mediaId.toString()
                            else -> segment
                        }
                    } else "fileName"
                }
                uploadedData.tripId > 0 -> Array(5) { i ->
                    if (i < 4) {
                        val segment = PathTemplates.TRIP_PATH_TEMPLATE[i]
                        if (segment == ":tid") uploadedData.tripId.toString() else segment
                    } else "coverImgFileName"
                }
                albumId != null -> Array(5) { i ->
                    if (i < 4) {
                        val segment = PathTemplates.ALBUM_PATH_TEMPLATE[i]
                        if (segment == ":albumid") albumId else segment
                    } else "coverImgFileName"
                }
                else -> Array(3) { i ->
                    if (i < 2) PathTemplates.PROFILE_PATH_TEMPLATE[i] else "profileImgName"
                }
            }

            // The head record and this service are passed to the SnapshotListener registered at
            // the built path.
            RenewalDatabase.getInstance().listen(
                path,
                SnapshotListener(0, uploadedData, this),
                true
            )
        }
        //endregion
    }
}
