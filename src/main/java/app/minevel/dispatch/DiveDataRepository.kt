/*
 * Stores and reads a log's dive data through a Room DAO. Inserts go to the inherited executor as a
 * LambdaDispatcher. Reads build one query that skips rows with deleted set and orders by
 * diveDataLogSeq. The query runs through DiveDataQueryCallable either once, or as LiveData that
 * reruns when the divedatas table changes, and EntityMapper turns the table rows into Divedata.
 */
package app.minevel.dispatch

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.room.RoomSQLiteQuery
import app.dive.dao.DiveDataDao
import app.dive.dao.DiveDataQueryCallable
import com.ao.minevel.data.Entity.Divedata
import repository.EntitySink

class DiveDataRepository(isUserCase: Boolean) : BaseExecutor(isUserCase), EntitySink {
    val dao = obtainDao() as DiveDataDao
    override fun insert(diveData: Divedata) {
        execute(LambdaDispatcher(0, this, diveData))
    }
    /** The log's dive data, read now on the calling thread (not the main one). */
    fun diveDatas(logId: String): List<Divedata> =
        EntityMapper.diveDataListFromTables(DiveDataQueryCallable(dao, query(logId), 1).call()) as List<Divedata>

    /**
     * The 1 passed to acquire is the placeholder count and must match the single ? that is bound
     * to logId below.
     */
    private fun query(logId: String): RoomSQLiteQuery {
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM divedatas WHERE logId = ? AND deleted = 0 ORDER BY diveDataLogSeq",
            1
        )
        query.bindString(1, logId)
        return query
    }

    fun observeDiveDatas(logId: String): LiveData<List<Divedata>?> {
        val dao = this.dao
        val query = query(logId)
        return dao.database.invalidationTracker
            .createLiveData(arrayOf("divedatas"), false, DiveDataQueryCallable(dao, query, 1))
            .map { EntityMapper.diveDataListFromTablesThird(it) as List<Divedata>? }
    }
}
