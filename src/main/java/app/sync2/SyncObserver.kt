/*
 * Pushes or pulls a batch of sync rows tied to an Android lifecycle. sync keys the rows by pk and
 * starts syncEntries on the main thread. syncEntries picks sources and writers for the direction,
 * registers one observer per row on a Room or lookup LiveData, then waits in an IO coroutine on a
 * CountDownLatch sized to the batch before reporting. stopSync, run on ON_DESTROY, sets stopped
 * under the observer's lock and drains the latch so the waiter wakes, and stopped then suppresses
 * the report. syncColorGraph writes a log's base64 colour graph to its image file.
 */
package app.sync2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.ArrayMap
import android.util.Base64
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.map
import androidx.room.RoomSQLiteQuery
import app.data.store.SyncDataStore
import callback.Producer
import com.ao.minevel.data.Entity.Logbook
import com.ao.minevel.ui.base.MinevelApplication
import app.dive.dao.DiveDataQueryCallable
import app.dive.dao.LogbookQueryTask
import app.dive.dao.MediaQueryCallable
import listeners.LiveDataLookup
import listeners.LiveDataValueListener
import livedata.LiveDataUtil
import app.logbook2.SwitchObserver
import app.glide.MediaPaths
import paths.PathTemplates
import app.sync3.RenewalDatabase
import app.render.TaggedWrapper
import repository.ValueStore
import app.minevel.dispatch.DiveDataRepository
import app.minevel.dispatch.DiveRepositoryTask
import app.minevel.dispatch.EntityMapper
import app.minevel.dispatch.LogbookRepository
import dispatch.MediaFileQuery
import app.minevel.dispatch.MediaLocalSource
import app.minevel.dispatch.MediaUploadPresenter
import app.minevel.dispatch.ModelBinder
import app.units.PrefsHolder
import writer.LogbookSink
import java.io.ByteArrayInputStream
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SyncObserver(val owner: LifecycleOwner?, val listener: TaggedWrapper?): LifecycleObserver {

    /**
     * Set by syncEntries under the same lock stopSync takes, so a stop either finds the latch and
     * drains it or makes syncEntries return before creating one.
     */
    var syncLatch: CountDownLatch? = null

    /**
     * stopSync does nothing unless started is true.
     */
    var started = false
    var paused = false
    var stopped = false

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun stopSync() {
        if (!started) {
            return
        }
        owner?.lifecycle?.currentState?.name
        synchronized(this) {
            if (paused || stopped) {
                // already paused or stopped
                return
            }
            stopped = true
            syncLatch?.let {
                // Counting down to zero releases latch.await() in syncEntries' IO coroutine, which
                // then sees stopped and skips both the write and the callback.
                while (it.count != 0L) it.countDown()
            }
            // A null owner gives a null state, which is not DESTROYED, so the toast is still
            // shown.
            if (owner?.lifecycle?.currentState != Lifecycle.State.DESTROYED) {
                //activity is paused
                listener?.showFailureToast(SyncState.STOPED)
            }
        }
    }


    /**
     * Sends the user's pending sync rows (syncs, from the local sync table) to the server in one
     * batch, on the main thread since the rows are watched as LiveData; the listener hears how the
     * pass ended (FINISHED, PAUSED or FAILED). logs are the local diving logs the rows point at: each
     * row is read again by its key, so the list itself is not needed here.
     */
    fun sync(logs: List<*>?, syncs: List<*>?) {
        // Rows are keyed by pk, so of two rows with the same pk only the last is kept; a null list
        // gives an empty map, and a row that is not a SyncModel throws ClassCastException.
        val entries = HashMap<String, SyncModel>()
        for (row in syncs.orEmpty()) {
            val model = row as SyncModel
            entries[model.pk] = model
        }
        GlobalScope.launch(Dispatchers.Main) {
            // isUpload is true here; the callback passes only the response's state on to the
            // listener.
            syncEntries(this@SyncObserver, true, entries) { listener?.onResult(it.state) }
        }
    }

    companion object {
        /**
         * With isUpload true, every writer collects into one shared map that is later handed to
         * RenewalDatabase.updateRenewal; with false, the writers are the local repositories and
         * ModelBinder is the source. Only upload runs reach the callback, because syncDBHashMaps
         * is null otherwise.
         */
        fun syncEntries(observer: SyncObserver, isUpload: Boolean, entries: HashMap<String, SyncModel>, callback: Producer?) {
            ArrayMap<String, Any>()
            ModelBinder(true)
            ArrayMap<String, Any>()
            ModelBinder(true)
            val logbookRoom = LogbookRepository(true)
            ArrayMap<String, Any>()
            ModelBinder(true)
            val mediaRoom = MediaLocalSource(true)
            MediaUploadPresenter(true)
            ArrayMap<String, Any>()
            ModelBinder(true)
            val diveDataRoom = DiveDataRepository(true)
            val master = !isUpload
            val mediaFileFirebase = LiveDataLookup(ArrayMap<String, Any>())
            val mediaFileRoom = MediaUploadPresenter(true)
            ModelBinder(true)
            // The single map instance behind every upload writer below.
            val syncDBHashMaps = if (isUpload) HashMap<String, Any?>() else null
            val logbookWriter: LogbookSink = if (isUpload) SyncDataStore(syncDBHashMaps, 4) else LogbookRepository(true)
            val mediaWriter = if (isUpload) SyncDataStore(syncDBHashMaps, 5) else MediaLocalSource(true)
            val diveDataWriter = if (isUpload) SyncDataStore(syncDBHashMaps, 3) else DiveDataRepository(true)
            val userSource: SyncSource = if (isUpload) LiveDataLookup(syncDBHashMaps) else ModelBinder(true)
            val mediaFileWriter = if (isUpload) LiveDataLookup(syncDBHashMaps) else MediaUploadPresenter(true)
            val configStore = SyncDataStore(syncDBHashMaps, 2)

            // The return inside this inline lock block leaves syncEntries, so a stop before this
            // point registers nothing; the latch expects one count per entry.
            val latch = synchronized(observer) {
                if (observer.stopped) return
                CountDownLatch(entries.size).also { observer.syncLatch = it }
            }
            for (entry in entries) {
                // A stop mid-loop keeps the observers already registered, skips the remaining rows
                // and also skips the IO waiter below.
                if (observer.stopped) return
                when (entry.value.type) {
                    SyncDataType.config -> {
                        if (isUpload) {
                            // Config upload posts its task straight to the source and counts the
                            // latch down itself instead of waiting on LiveData.
                            userSource.post(DiveRepositoryTask(configStore, userSource, 3, entry))
                            latch.countDown()
                        } else {
                            val configLiveData = MutableLiveData<Any?>()
                            val valueListener = LiveDataValueListener(configLiveData, 0)
                            // On download the row's count is left to SwitchObserver, which
                            // receives the latch.
                            RenewalDatabase.getInstance().listen(PathTemplates.userConfig, valueListener, true)
                            LiveDataUtil.observe(configLiveData, observer.owner, SwitchObserver(userSource, latch, 3, entry))
                        }
                    }
                    SyncDataType.log -> {
                        // The id is the part after the first underscore: "log_42" gives "42"; a pk
                        // with no underscore throws IndexOutOfBoundsException.
                        val logId = entry.value.pk.split("_")[1]
                        val logDao = logbookRoom.dao
                        val query = RoomSQLiteQuery.acquire("SELECT * FROM logs WHERE logId = ?", 1)
                        query.bindString(1, logId)
                        // Room's invalidation tracker re-runs the query whenever the logs table
                        // changes, so the observer can be called more than once for the same row.
                        LiveDataUtil.observe(
                            logDao.database.invalidationTracker
                                    .createLiveData(arrayOf("logs"), false, LogbookQueryTask(logDao, query, 2)).map(EntityMapper.logbookFromTable),
                            observer.owner,
                            LogbookObserver(userSource, latch, entry, logbookWriter, observer)
                        )
                        // Cleared for every log row queued, before its data arrives.
                        PrefsHolder.saveBooleanPref(MinevelApplication.context(), "divingstatusISUpdated", false)
                    }
                    SyncDataType.media -> {
                        val mediaId = entry.value.pk.split("_")[1]
                        val mediaDao = mediaRoom.dao
                        val query = RoomSQLiteQuery.acquire("SELECT * FROM medias WHERE mediaId = ?", 1)
                        query.bindString(1, mediaId)
                        LiveDataUtil.observe(
                            mediaDao.database.invalidationTracker
                                    .createLiveData(arrayOf("medias"), false, MediaQueryCallable(mediaDao, query, 2)).map(EntityMapper.mediaFromTable),
                            observer.owner,
                            SyncItemObserver(userSource, latch, entry, mediaWriter, 1)
                        )
                    }
                    SyncDataType.diveData -> {
                        // Dive-data keys carry the id after the second underscore: "a_b_c" splits
                        // into [a, b, c] and index 2 is "c".
                        val diveDataId = entry.value.pk.split("_")[2]
                        val diveDataDao = diveDataRoom.dao
                        val query = RoomSQLiteQuery.acquire("SELECT * FROM divedatas WHERE diveDataId = ?", 1)
                        query.bindString(1, diveDataId)
                        LiveDataUtil.observe(
                            diveDataDao.database.invalidationTracker
                                    .createLiveData(arrayOf("divedatas"), false, DiveDataQueryCallable(diveDataDao, query, 0)).map(EntityMapper.diveDataFromTable),
                            observer.owner,
                            SyncItemObserver(userSource, latch, entry, diveDataWriter, 2)
                        )
                    }
                    SyncDataType.mediaFile -> {
                        // replace removes every "mediaFile_" occurrence, so "mediaFile_dive.jpg"
                        // becomes "dive.jpg".
                        val fileName = entry.value.pk.replace("mediaFile_", "")
                        val observable =
                            if (master) mediaFileFirebase.getMediaFileByFileName(fileName) else {
                                val userId = MediaUploadPresenter.currentUserId()
                                val mediaFileDao = mediaFileRoom.store
                                val query = RoomSQLiteQuery.acquire("SELECT * FROM mediaFiles WHERE userID = ? AND fileName = ?", 2)
                                // With no current user, the first argument is bound as SQL NULL.
                                if (userId == null) {
                                    query.bindNull(1)
                                } else {
                                    query.bindString(1, userId)
                                }
                                query.bindString(2, fileName)
                                mediaFileDao.db.invalidationTracker
                                        .createLiveData(arrayOf("mediaFiles"), false, MediaFileQuery(mediaFileDao, query, 1)).map(EntityMapper.mediaFileFromLog)
                            }
                        LiveDataUtil.observe(observable, observer.owner, SyncItemObserver(userSource, latch, entry, mediaFileWriter, 0))
                    }
                    else -> {
                    }
                }
            }
            // Nothing below runs until every row's count reaches zero or stopSync drains the
            // latch.
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    latch.await()
                } catch (e: Exception) {
                    // interrupted waits continue with the collected values
                }
                // stopped is checked before the write and again after it, since a stop can land
                // while updateRenewal runs.
                syncDBHashMaps?.let {
                    if (!observer.stopped) {
                        try {
                            RenewalDatabase.updateRenewal(it)
                            if (!observer.stopped) {
                                // FINISHED needs the owner at least CREATED; a null owner yields
                                // null, not true, so the result is PAUSED, and DESTROYED ranks
                                // below CREATED, so it gives PAUSED too.
                                val state = if (observer.owner?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.CREATED) == true) SyncState.FINISHED else SyncState.PAUSED
                                callback?.createExecution(SyncResponse(state, null))
                            }
                        } catch (e: Exception) {
                            if (!observer.stopped) {
                                // A null owner counts as not destroyed, so the failure is still
                                // reported.
                                if (observer.owner?.lifecycle?.currentState != Lifecycle.State.DESTROYED) { //activity is paused
                                    callback?.createExecution(SyncResponse(SyncState.FAILED, Throwable(e.message)))
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * An empty base64 string starts saveLogbookGraphImage on the main thread instead of
         * decoding.
         */
        fun syncColorGraph(observer: SyncObserver?, log: Logbook) {
            val colorGraph = log.colorGraphImgBase64Data
            if (colorGraph != "") {
                var bitmap: Bitmap? = null
                try {
                    // Bad base64 throws IllegalArgumentException and bytes that are no image make
                    // decodeStream return null; either way nothing is written.
                    val decoded = Base64.decode(colorGraph, Base64.NO_WRAP)
                    bitmap = BitmapFactory.decodeStream(ByteArrayInputStream(decoded))
                } catch (e: Exception) {
                    // undecodable data leaves the bitmap null
                }
                bitmap?.run {
                    val path = MediaPaths.fileFor(log.colorGraphImgFileName)
                    MediaPaths.saveBitmap(bitmap, path)
                    // Frees the pixels as soon as the file is saved, so bitmap must not be used
                    // after this.
                    bitmap.recycle()
                }
            } else {
                GlobalScope.launch(Dispatchers.Main) {
                    log.saveLogbookGraphImage {}
                }
            }
        }
    }
}
