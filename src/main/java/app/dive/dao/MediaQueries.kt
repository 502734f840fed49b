package app.dive.dao

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.room.RoomSQLiteQuery
import app.minevel.dispatch.EntityMapper
import com.ao.minevel.data.localRoom.Helper.AppDatabase

/**
 * The not-deleted media of one log (a List of Media) (joined through its dive data), oldest first; the LiveData
 * runs the query again whenever medias or divedatas change.
 */
fun MediaDao.getMediaInLog(logId: String): LiveData<Any?> {
    val statement = RoomSQLiteQuery.acquire(
        "SELECT medias.* FROM medias, divedatas WHERE divedatas.logId = ? AND medias.deleted = 0 AND medias.diveDataId = divedatas.diveDataId ORDER BY medias.createDate",
        1
    )
    statement.bindString(1, logId)
    return database.invalidationTracker
        .createLiveData(arrayOf("medias", "divedatas"), false, MediaQueryCallable(this, statement, 1))
        .map(EntityMapper.mediaListFromTablesThird)
}

/**
 * The same media list, asked for through the logs DAO.
 */
fun LogDao.getMediaListByLogId(logId: String): LiveData<Any?> {
    return (database as AppDatabase).tripDao().getMediaInLog(logId)
}
