/*
 * Copies pending sync items from their source repositories into destination stores, which are
 * either map-backed remote repositories or Room repositories depending on a flag. startSync
 * creates one CountDownLatch sized to the item count. It then registers a LiveData observer for
 * each item that saves the loaded value and counts down. Finally it waits on the latch in an IO
 * coroutine and then calls the finish callback. stopSync runs on the owner's ON_DESTROY: it marks
 * the run stopped, drains the latch so the waiting coroutine proceeds, and may notify the
 * listener. The stopped flag and the latch are shared between the two methods under the instance
 * lock.
 */
package com.ao.minevel.data

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.ArrayMap
import android.util.Base64
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.Transformations
import androidx.room.RoomSQLiteQuery
import app.core.common.storage.file.ImageFileStore
import app.core.common.sync.SyncItem
import app.core.common.sync.SyncListener
import app.core.common.sync.SyncQueue
import app.core.common.sync.SyncResult
import app.core.common.sync.SyncTable
import app.core.common.sync.local.dao.LogByIdCallable
import app.core.common.sync.local.dao.LogDaoImpl
import app.core.common.sync.local.dao.MediaByIdCallable
import app.core.common.sync.local.dao.MediaDaoImpl
import app.core.common.sync.local.repository.LogImageFileRoomRepository
import app.core.common.sync.local.repository.LogImageInfoRoomRepository
import app.core.common.sync.local.repository.LogRoomRepository
import app.core.common.sync.local.repository.MediaRoomRepository
import app.core.common.sync.local.repository.SyncInsertRoomRepository
import app.core.common.sync.local.repository.toDomainModel
import app.core.common.sync.remote.RemotePath
import app.core.common.sync.remote.client.RemoteClient
import app.core.common.sync.remote.repository.LogImageFileRemoteRepository
import app.core.common.sync.remote.repository.LogImageInfoRemoteRepository
import app.core.common.sync.remote.repository.LogRemoteRepository
import app.core.common.sync.remote.repository.MediaRemoteRepository
import app.core.common.sync.remote.repository.SyncRemoteQueue
import app.core.common.sync.remote.repository.UserRemoteRepository
import app.core.common.sync.repository.LogImageFileStorateRepository
import app.core.common.sync.repository.LogImageFileStore
import app.core.common.sync.repository.LogImageInfoRepository
import app.core.common.sync.repository.LogImageInfoStore
import app.core.common.sync.repository.LogRepository
import app.core.common.sync.repository.LogStore
import app.core.common.sync.repository.MediaRepository
import app.core.common.sync.repository.MediaStore
import app.core.common.util.prefs.PreferenceUtil
import com.ao.minevel.data.Entity.Logbook
import com.ao.minevel.data.Entity.User
import com.ao.minevel.ui.base.MinevelApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import lib.android.arch.lifecycle.livedata.LiveDataHelper
import java.io.ByteArrayInputStream
import java.util.HashMap
import java.util.concurrent.CountDownLatch
import kotlin.test.assertEquals

internal class DatabaseSynchronizer(private val lifecycleOwner: LifecycleOwner?, private var listener: SyncListener?) : LifecycleObserver {
    /**
     * stopSync returns at once while this is false.
     */
    var started = false
    /**
     * Once true, stopSync leaves both the latch and the listener untouched.
     */
    var finished = false
    /**
     * Set once by stopSync; startSync checks it before creating the latch and before each item,
     * and returns early if it is set.
     */
    private var stopped = false
    /**
     * The current run's latch, published under the lock so that stopSync can drain it.
     */
    private var syncLatch: CountDownLatch? = null

    val context: Context
        get() = MinevelApplication.getAppContext()

    /**
     * Called when the owner this observer is registered with reaches ON_DESTROY, and can also be
     * called directly.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun stopSync() {
        if(!started) return
        // Shares the lock with the latch creation in startSync. Either startSync sees stopped and
        // returns before making a latch, or stopSync sees the latch and drains it.
        synchronized(this){
            if(finished) return
            if(!stopped) {
                stopped = true
                // release everyone still waiting on the running sync
                if (syncLatch != null) {
                    // Counting down to zero releases latch.await() in the coroutine started by
                    // startSync, so onSyncFinished still runs after a stop. For example, with 5
                    // items of which 2 are counted, this loop counts down 3 more times.
                    while (syncLatch!!.count != 0L)
                        syncLatch!!.countDown()
                }
                // A null owner yields null here, which is not DESTROYED, so the listener is still
                // notified.
                if (lifecycleOwner?.lifecycle?.currentState != Lifecycle.State.DESTROYED) {
                    listener?.onStatusChanged(SyncResult.STOPED)
                }
            }
        }
    }

    /**
     * Writes the logbook's color graph to its image file. It decodes the Base64 data when present,
     * and otherwise has ImageFileStore build the image.
     */
    fun saveColorGraphImage(logbook: Logbook) {
        var bitmap: Bitmap? = null
        if (logbook.colorGraphImgBase64Data != "") {
            val base64String = logbook.colorGraphImgBase64Data
            try {
                // A malformed string, or bytes that are not an image, leave bitmap null because
                // the exception is swallowed, so no file is written.
                val bytes = Base64.decode(base64String, Base64.NO_WRAP)
                bitmap = BitmapFactory.decodeStream(ByteArrayInputStream(bytes))
            } catch (e: Exception) {
            }
            if (bitmap != null) {
                ImageFileStore.saveBitmap(ImageFileStore.getImagePath(logbook.colorGraphImgFileName), bitmap)
                // Recycling frees the pixel memory, so the bitmap must not be used after this.
                bitmap.recycle()
            }
        } else {
            // Launched on Main and not awaited, so the image may be created after the sync has
            // finished.
            GlobalScope.launch(Dispatchers.Main) {
                ImageFileStore.createColorGraphImage(logbook)
            }
        }
    }

    /**
     * useMap selects the destination stores, and the source repositories receive its negation.
     * onSyncFinished runs on an IO thread once every item has counted down, or once stopSync has
     * drained the latch.
     */
    fun startSync(useMap: Boolean, syncItems: Map<String, SyncItem>, onSyncFinished: () -> Unit) {
        ArrayMap<String, Any>()
        SyncInsertRoomRepository(true)
        val logRepository = LogRepository(!useMap)
        val mediaRepository = MediaRepository(!useMap)
        val logImageInfoRepository = LogImageInfoRepository(!useMap)
        val logImageFileRepository = LogImageFileStorateRepository(!useMap)

        // backing map for the map based repositories, only used when useMap is set
        val testMap = if (useMap) HashMap<String, Any>() else null
        val logStore: LogStore = if (useMap) LogRemoteRepository(testMap) else LogRoomRepository(true)
        val mediaStore: MediaStore = if (useMap) MediaRemoteRepository(testMap) else MediaRoomRepository(true)
        val logImageInfoStore: LogImageInfoStore = if (useMap) LogImageInfoRemoteRepository(testMap) else LogImageInfoRoomRepository(true)
        val syncQueue: SyncQueue = if (useMap) SyncRemoteQueue(testMap) else SyncInsertRoomRepository(true)
        val logImageFileStore: LogImageFileStore = if (useMap) LogImageFileRemoteRepository(testMap) else LogImageFileRoomRepository(true)
        // Receives testMap even when it is null, but this repository is used only in the useMap
        // branch.
        val userRemoteRepository = UserRemoteRepository(testMap)

        var latch: CountDownLatch
        synchronized(this){
            if (stopped) return
            assertEquals(stopped, false, "error isRequestStop")
            // Each entry needs one count. An empty map gives a zero latch, so onSyncFinished runs
            // at once. Entries of other tables hit the empty else branch and never count down, so
            // with such an entry the latch opens only through stopSync.
            latch = CountDownLatch(syncItems.size)
            this.syncLatch = latch
        }

        for (changed in syncItems) {
            // Returning here skips launching the finish coroutine.
            if (stopped) return
            when (changed.value.table) {
                SyncTable.DIVING_STATUS_TABLE -> {
                    // Takes the part after the first underscore, so "log_42" gives "42"; a syncId
                    // without an underscore throws.
                    val logId = changed.value.syncId.split("_")[1]
                    val logDao = logRepository.roomRepository.logDao as LogDaoImpl
                    val query = RoomSQLiteQuery.acquire("SELECT * FROM logs WHERE logId = ?", 1)
                    query.bindString(1, logId)
                    // The LiveData reruns the query whenever the logs table is invalidated, so the
                    // observer can fire again on later changes.
                    val logData = Transformations.map(logDao.db.invalidationTracker
                            .createLiveData(arrayOf("logs"), false, LogByIdCallable(logDao, query))) { if (it != null) toDomainModel(it) else null }
                    // Later emissions still save the logbook, but this flag limits the countdown
                    // to one per item.
                    var logCounted = false
                    LiveDataHelper.observe(logData, lifecycleOwner, Observer { logbook ->
                        if (logbook != null) {
                            logStore.save(logbook)
                            saveColorGraphImage(logbook)
                        }
                        if (!logCounted) {
                            logCounted = true
                            latch.countDown()
                        }
                    })
                    // Cleared right after the observer is registered, not after the save
                    // completes.
                    PreferenceUtil.setBoolean(context, "divingstatusISUpdated", false)
                }
                SyncTable.MEDIA_TABLE -> {
                    val mediaId = changed.value.syncId.split("_")[1]
                    val mediaDao = mediaRepository.roomRepository.mediaDao as MediaDaoImpl
                    val query = RoomSQLiteQuery.acquire("SELECT * FROM medias WHERE mediaId = ?", 1)
                    query.bindString(1, mediaId)
                    val mediaData = Transformations.map(mediaDao.db.invalidationTracker
                            .createLiveData(arrayOf("medias"), false, MediaByIdCallable(mediaDao, query))) { if (it != null) toDomainModel(it) else null }
                    var mediaCounted = false
                    LiveDataHelper.observe(mediaData, lifecycleOwner, Observer { media ->
                        if (media != null) mediaStore.save(media)
                        if (!mediaCounted) {
                            mediaCounted = true
                            latch.countDown()
                        }
                    })
                }
                SyncTable.LOGIMG_TABLE -> {
                    // Uses the third underscore-separated part, so "a_b_c" gives "c"; it needs at
                    // least two underscores.
                    val entryId = changed.value.syncId.split("_")[2]
                    LiveDataHelper.observe(logImageInfoRepository.getEntryById(entryId), lifecycleOwner, Observer { logImageInfo ->
                        if (logImageInfo != null) logImageInfoStore.save(logImageInfo)
                        // There is no once-only flag here, so every emission counts down.
                        latch.countDown()
                    })
                }
                SyncTable.USERS_TABLE -> {
                    if (useMap) {
                        // Counts down right after starting loadUser, without waiting for its
                        // callback.
                        syncQueue.loadUser { user -> userRemoteRepository.save(user) }
                        latch.countDown()
                    } else {
                        val userData = MutableLiveData<User?>()
                        // postValue delivers the remote result to observers on the main thread.
                        RemoteClient.getInstance().read(RemotePath.USER, { user: User? -> userData.postValue(user) }, true)
                        LiveDataHelper.observe(userData, lifecycleOwner, Observer { user ->
                            if (user != null) syncQueue.save(user)
                            latch.countDown()
                        })
                    }
                }
                SyncTable.IMAGE_TABLE -> {
                    // Removes every occurrence of the prefix, so "mediaFile_7" gives "7".
                    val log = changed.value.syncId.replace("mediaFile_", "")

                    LiveDataHelper.observe(logImageFileRepository.getById(log), lifecycleOwner, Observer { imageFile ->
                        if (imageFile != null) logImageFileStore.save(imageFile)
                        latch.countDown()
                    })
                }
                else -> {
                }
            }
        }

        // The wait blocks an IO thread rather than the main thread, on which the observers deliver
        // values.
        GlobalScope.launch(Dispatchers.IO) {
            latch.await()
            onSyncFinished.invoke()
        }

    }
}
