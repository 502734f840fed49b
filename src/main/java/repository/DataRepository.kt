/*
 * Queues writes of dive data, logbooks and media onto a SyncManager, each as a task object that
 * carries the item and a mode number. Before queueing, each write checks that UserRepository is
 * not disabled and a user is signed in; if either check fails, the write is silently dropped.
 * Three lazily built singletons differ only in their dao: a LogbookRepository, a
 * DiveDataRepository or a MediaLocalSource. The tasks and the read methods cast that dao to the
 * type they need. Writes that create or change an item stamp its dates through TimestampUtil
 * before queueing, and reads return LiveData.
 */
package repository

import livedata.LiveDataUtil
import android.util.ArrayMap
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.room.RoomSQLiteQuery
import app.dive.dao.LogbookQueryTask
import app.minevel.dispatch.BaseExecutor
import app.minevel.dispatch.DiveDataRepository
import app.minevel.dispatch.EntityMapper
import app.minevel.dispatch.LambdaDispatcher
import app.minevel.dispatch.LogbookRepository
import app.minevel.dispatch.MediaLocalSource
import app.minevel.dispatch.MediaUploadPresenter
import app.minevel.dispatch.ModelBinder
import app.glide.MediaPaths
import app.sync2.SyncManager
import com.ao.minevel.data.Entity.Divedata
import com.ao.minevel.data.Entity.Logbook
import com.ao.minevel.data.Entity.Media
import observers.ObserverListener
import listeners.LiveDataLookup as MapStore
import java.io.File
import java.util.ArrayList
import session.UserSession

class DataRepository : DialogCallback {
    val dao: BaseExecutor
    val executor: SyncManager

    /**
     * Builds the media form: dao is a MediaLocalSource, with a SyncManager over a fresh
     * ArrayMap-backed MapStore.
     */
    constructor(value: Boolean) {
        val map = ArrayMap<Any, Any>()
        executor = SyncManager(MapStore(map), ModelBinder(true))
        dao = MediaLocalSource(true)
        MediaUploadPresenter(true)
    }

    // 1 selects the logbook source, anything else the dive data source.
    constructor(value: Int) {
        // Each branch builds its own SyncManager, so executor and dao are assigned exactly once on
        // every path, as a val requires.
        when (value) {
            1 -> {
                val map = ArrayMap<Any, Any>()
                executor = SyncManager(MapStore(map), ModelBinder(true))
                dao = LogbookRepository(true)
            }
            else -> {
                val map = ArrayMap<Any, Any>()
                executor = SyncManager(MapStore(map), ModelBinder(true))
                dao = DiveDataRepository(true)
            }
        }
    }

    fun insertDiveData(value: Divedata) {
        if (!UserRepository.Companion.disabled && UserSession.currentUser() != null) {
            // updateDate copies createDate, so a new row starts with both dates equal;
            // DiveDataTask mode 0 performs the insert.
            value.createDate = TimestampUtil.currentTimestamp(this)
            value.updateDate = value.createDate
            executor.runSync(DiveDataTask(this, value, 0))
        }
    }

    /**
     * Inserts at once on the caller's thread, with the ids the rows have now. Rows come with their
     * dates already set (DiveTracker stamps them before the call).
     */
    fun insertDiveDataList(value: ArrayList<Divedata>) {
        // No sign-in guard is checked here, so rows are written even when UserRepository is
        // disabled or no user is signed in.
        for (divedata in value) {
            LambdaDispatcher(0, dao, divedata).invoke()
        }
    }

    fun insertLogbook(value: Logbook) {
        if (!UserRepository.Companion.disabled && UserSession.currentUser() != null) {
            // Here updateDate is stamped first and createDate is copied from it, the reverse of
            // the dive data and media inserts, with the same result.
            value.updateDate = TimestampUtil.currentTimestamp(this)
            value.createDate = value.updateDate
            executor.runSync(LogbookAction(this, value, 0))
        }
    }

    fun insertMedia(value: Media) {
        if (!UserRepository.Companion.disabled && UserSession.currentUser() != null) {
            value.createDate = TimestampUtil.currentTimestamp(this)
            value.updateDate = value.createDate
            executor.runSync(MediaAction(this, value, 0))

            // Logged after queueing, using the dive data id, file type and name already on the
            // media object.
            Log.d(
                "jdoe42",
                "createMediaRoot" + value.diveDataId + ", " + value.fileType + ", " + value.fileName
            )
        }
    }

    fun insertMediaList(value: ArrayList<Media>) {
        if (!UserRepository.Companion.disabled && UserSession.currentUser() != null) {
            for (value1 in value) {
                // Each item gets its own timestamp call, so dates may differ between items while
                // each item's two dates match; the whole list then goes as one LambdaDispatcher
                // job with mode 23.
                value1.createDate = TimestampUtil.currentTimestamp(this)
                value1.updateDate = value1.createDate
                Log.d(
                    "jdoe42",
                    "createMediaRoot" + value1.diveDataId + ", " + value1.fileType + ", " + value1.fileName
                )
            }
            executor.runSync(LambdaDispatcher(23, this, value))
        }
    }

    fun deleteDiveDataById(value: String) {
        if (!UserRepository.Companion.disabled && UserSession.currentUser() != null) {
            // Only the id string is passed, with LambdaDispatcher mode 22, so no date is stamped.
            executor.runSync(LambdaDispatcher(22, this, value))
        }
    }

    fun deleteLogbook(value: Logbook) {
        if (!UserRepository.Companion.disabled && UserSession.currentUser() != null) {
            // Only updateDate is stamped; the LogbookAction mode for a delete is 1.
            value.updateDate = TimestampUtil.currentTimestamp(this)
            // After the logbook action is queued, the log's media are observed once, and its dive
            // data are observed once through DiveDataObserver, both keyed by logId.
            executor.runSync(LogbookAction(this, value, 1))
            // MediaLocalSource(false) and DiveDataRepository(false) are new sources built just for
            // these reads, not any singleton's dao.
            LiveDataUtil.observeOnce(
                MediaLocalSource(false).getMediaForLog(value.logId),
                ObserverListener(1)
            )
            LiveDataUtil.observeOnce(
                DiveDataRepository(false).observeDiveDatas(value.logId),
                DiveDataObserver()
            )
        }
    }

    fun deleteMedia(value: Media) {
        if (!UserRepository.Companion.disabled && UserSession.currentUser() != null) {
            value.updateDate = TimestampUtil.currentTimestamp(this)
            executor.runSync(MediaAction(this, value, 1))

            // After the delete is queued, the local files that pathFor names with false and with
            // true are removed when they exist. The result of each delete call is not checked, and
            // the row delete stays queued either way.
            val value1 = MediaPaths.baseDir
            val value2 = value.fileName
            val value3 = MediaPaths.pathFor(value2, false)
            val value4 = MediaPaths.pathFor(value2, true)
            val value6: File
            val value5 = File(value3)
            if (value5.exists()) {
                value5.delete()
            }

            value6 = File(value4)
            if (!value6.exists()) {
                return
            }

            value6.delete()
        }
    }

    fun getLogbook(value: String): LiveData<*>? {
        // Returns the dive data of the given log id, the same call deleteLogbook uses; the cast
        // throws ClassCastException unless this is the getDiveDataInstance form.
        return (dao as DiveDataRepository).observeDiveDatas(value)
    }

    fun getAllLogbooks(): LiveData<*>? {
        // Works only on the getInstance form, whose dao is a LogbookRepository; any other form
        // fails the cast.
        val value = (dao as LogbookRepository).dao
        // Room's invalidation tracker reruns the query whenever the logs table changes, so
        // observers get a fresh list. acquire takes 0 because the query binds no arguments,
        // deleted rows are left out, and EntityMapper.logbookListFromTables maps the result.
        return value.database.invalidationTracker.createLiveData(
                arrayOf<String>("logs"),
                false,
                LogbookQueryTask(
                    value,
                    RoomSQLiteQuery.acquire("SELECT * FROM logs WHERE deleted = 0 ORDER BY startDate", 0),
                    0
                )
            ).map(EntityMapper.logbookListFromTables)
    }

    fun saveLogbookDetail(value: Logbook) {
        if (!UserRepository.Companion.disabled && UserSession.currentUser() != null) {
            value.updateDate = TimestampUtil.currentTimestamp(this)
            // The LogbookAction save modes differ only by number: entry 2, summary 3, detail 4,
            // meta 5, stats 6, notes 7, flags 8; insert is 0 and delete 1.
            executor.runSync(LogbookAction(this, value, 4))
        }
    }

    fun saveLogbookEntry(value: Logbook) {
        if (!UserRepository.Companion.disabled && UserSession.currentUser() != null) {
            value.updateDate = TimestampUtil.currentTimestamp(this)
            executor.runSync(LogbookAction(this, value, 2))
        }
    }

    fun saveLogbookFlags(value: Logbook) {
        if (!UserRepository.Companion.disabled && UserSession.currentUser() != null) {
            value.updateDate = TimestampUtil.currentTimestamp(this)
            executor.runSync(LogbookAction(this, value, 8))
        }
    }

    fun saveLogbookMeta(value: Logbook) {
        if (!UserRepository.Companion.disabled && UserSession.currentUser() != null) {
            value.updateDate = TimestampUtil.currentTimestamp(this)
            executor.runSync(LogbookAction(this, value, 5))
        }
    }

    fun saveLogbookNotes(value: Logbook) {
        if (!UserRepository.Companion.disabled && UserSession.currentUser() != null) {
            value.updateDate = TimestampUtil.currentTimestamp(this)
            executor.runSync(LogbookAction(this, value, 7))
        }
    }

    fun saveLogbookStats(value: Logbook) {
        if (!UserRepository.Companion.disabled && UserSession.currentUser() != null) {
            value.updateDate = TimestampUtil.currentTimestamp(this)
            executor.runSync(LogbookAction(this, value, 6))
        }
    }

    fun saveLogbookSummary(value: Logbook) {
        if (!UserRepository.Companion.disabled && UserSession.currentUser() != null) {
            value.updateDate = TimestampUtil.currentTimestamp(this)
            executor.runSync(LogbookAction(this, value, 3))
        }
    }

    fun syncLogbook(value: Logbook) {
        if (!UserRepository.Companion.disabled && UserSession.currentUser() != null) {
            // Mode 9 queues the logbook as it is, without stamping updateDate.
            executor.runSync(LogbookAction(this, value, 9))
        }
    }

    fun syncMedia(value: Media) {
        if (!UserRepository.Companion.disabled && UserSession.currentUser() != null) {
            // Mode 3, like syncLogbook, leaves updateDate unchanged.
            executor.runSync(MediaAction(this, value, 3))
        }
    }

    fun updateDiveData(value: Divedata) {
        if (!UserRepository.Companion.disabled && UserSession.currentUser() != null) {
            // Unlike updateMedia, no date is stamped before DiveDataTask mode 1 runs.
            executor.runSync(DiveDataTask(this, value, 1))
        }
    }

    fun updateMedia(value: Media) {
        if (!UserRepository.Companion.disabled && UserSession.currentUser() != null) {
            value.updateDate = TimestampUtil.currentTimestamp(this)
            executor.runSync(MediaAction(this, value, 2))
        }
    }

    companion object {
        @Volatile
        private var cachedInstance: DataRepository? =
            null
        private val deleteLock: AppRepository =
            AppRepository()
        @Volatile
        private var instance: DataRepository? =
            null
        private val instanceLock: AppRepository =
            AppRepository()
        private val loadLock: AppRepository =
            AppRepository()
        @Volatile
        private var otherInstance: DataRepository? =
            null

        /** The logbook repository: its dao is a LogbookRepository, made on first use. */
        @JvmStatic
        fun getInstance(): DataRepository =
            instance ?: synchronized(instanceLock) {
                instance ?: DataRepository(1).also { instance = it }
            }

        /** The dive data repository: its dao is a DiveDataRepository, made on first use. */
        @JvmStatic
        fun getDiveDataInstance(): DataRepository =
            cachedInstance ?: synchronized(loadLock) {
                cachedInstance ?: DataRepository(0).also { cachedInstance = it }
            }

        /** The media repository: its dao is a MediaLocalSource, made on first use. */
        @JvmStatic
        fun getMediaInstance(): DataRepository =
            otherInstance ?: synchronized(deleteLock) {
                otherInstance ?: DataRepository(true).also { otherInstance = it }
            }
    }
}
