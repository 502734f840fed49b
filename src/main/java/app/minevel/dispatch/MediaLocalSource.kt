/*
 * Reads and writes media rows through a MediaDao taken from g at construction. Saving wraps the
 * media in a MediaWriteTask of kind 0, the insert branch, and passes it to h. Reading returns a
 * LiveData of one log's non-deleted media in creation order, which is re-queried whenever the
 * medias or divedatas tables change.
 */
package app.minevel.dispatch

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.room.RoomSQLiteQuery
import app.dive.dao.MediaDao
import app.dive.dao.MediaQueryCallable
import com.ao.minevel.data.Entity.Media
import repository.MapWriter

class MediaLocalSource(enabled: Boolean) : BaseExecutor(enabled), MapWriter {
    /**
     * The cast throws ClassCastException while the object is built if g returns anything other
     * than a MediaDao.
     */
    val dao: MediaDao = g() as MediaDao

    override fun saveMedia(media: Media) {
        h(MediaWriteTask(this, media, 0))
    }

    fun getMediaForLog(logID: String): LiveData<List<Media>> {
        // The single placeholder takes the log id, and the join links each media to its dive data
        // through diveDataId.
        val statement = RoomSQLiteQuery.acquire("SELECT medias.* FROM medias, divedatas WHERE divedatas.logId = ? AND medias.deleted = 0 AND medias.diveDataId = divedatas.diveDataId ORDER BY medias.createDate", 1)
        statement.bindString(1, logID)
        // The false flag runs the query outside a transaction, and each emitted row list is mapped
        // to Media entities.
        return dao.database.invalidationTracker.createLiveData(arrayOf("medias", "divedatas"), false,
                MediaQueryCallable(dao, statement, 1)
        ).map { EntityMapper.mediaListFromTablesThird(it) as List<Media> }
    }
}
