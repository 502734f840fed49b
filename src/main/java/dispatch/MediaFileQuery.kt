package dispatch

import androidx.room.RoomSQLiteQuery
import app.minevel.dispatch.MediaFileDao
import app.minevel.dispatch.MediaFileTable
import java.util.concurrent.Callable

/**
 * Runs a prepared mediaFiles query on the DAO's database. Kind 1 gives the first row as a
 * MediaFileTable (null when nothing matches); other kinds give the list of rows. The query is
 * released when the callable is collected, as with the other query callables.
 */
class MediaFileQuery(
    private val dao: MediaFileDao,
    private val query: RoomSQLiteQuery,
    private val kind: Int
) : Callable<Any?> {

    override fun call(): Any? {
        val cursor = dao.database.query(query)
        try {
            val userId = cursor.getColumnIndexOrThrow("userID")
            val fileName = cursor.getColumnIndexOrThrow("fileName")
            val status = cursor.getColumnIndexOrThrow("status")
            val logId = cursor.getColumnIndexOrThrow("logID")
            val mediaId = cursor.getColumnIndexOrThrow("mediaID")
            val rows = ArrayList<MediaFileTable>(cursor.count)
            while (cursor.moveToNext()) {
                rows.add(
                    MediaFileTable(
                        cursor.getString(userId),
                        cursor.getString(fileName),
                        cursor.getString(status),
                        cursor.getLong(logId),
                        cursor.getLong(mediaId)
                    )
                )
                if (kind == 1) break
            }
            return if (kind == 1) rows.firstOrNull() else rows
        } finally {
            cursor.close()
        }
    }

    protected fun finalize() {
        query.release()
    }
}
