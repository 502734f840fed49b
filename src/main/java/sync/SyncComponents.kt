package sync

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.room.RoomSQLiteQuery
import app.dive.dao.LogDao
import app.dive.dao.LogbookQueryTask
import app.minevel.dispatch.EntityMapper
import com.ao.minevel.data.localRoom.Helper.AppDatabase
import com.ao.minevel.ui.base.MinevelApplication
import dispatch.MediaDao

/**
 * The stores a manual sync works on, built on first use: the logs (divingLogRepository) and the
 * sync queue (syncRepository) of the Room database.
 */
object SyncComponents {

    val container: Container by lazy { Container() }

    class Container {
        private val repositories = Repositories()

        fun getRepositories(): Repositories = repositories
    }

    class Repositories {
        val divingLogRepository = DivingLogRepository()
        val syncRepository = SyncRepository()
    }

    class DivingLogRepository {
        private val logDao: LogDao = AppDatabase.getInstance(MinevelApplication.context()).diveDataDao()

        /**
         * The not-deleted logs (as Logbook) of the given user, or of every user for null, oldest
         * first; the LiveData runs the query again whenever logs change.
         */
        fun getDivingLogs(userId: String?): LiveData<Any?> {
            val query = if (userId == null) {
                RoomSQLiteQuery.acquire("SELECT * FROM logs WHERE deleted = 0 ORDER BY startDate", 0)
            } else {
                RoomSQLiteQuery.acquire("SELECT * FROM logs WHERE userId = ? AND deleted = 0 ORDER BY startDate", 1)
                    .also { it.bindString(1, userId) }
            }
            return logDao.database.invalidationTracker
                .createLiveData(arrayOf("logs"), false, LogbookQueryTask(logDao, query, 0))
                .map(EntityMapper.logbookListFromTables)
        }
    }

    class SyncRepository {
        val syncDao: MediaDao = AppDatabase.getInstance(MinevelApplication.context()).mediaDao()
    }
}
