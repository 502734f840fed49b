package roomquery

import androidx.room.RoomSQLiteQuery
import app.minevel.dispatch.SyncTable
import dispatch.MediaDao
import java.util.concurrent.Callable

/**
 * Runs a prepared query on the sync table and gives the rows as a list of SyncTable (kind 1, the
 * only kind used). The query is released when the callable is collected.
 */
class SyncQueryCallable(
    private val kind: Int,
    private val dao: MediaDao,
    private val query: RoomSQLiteQuery
) : Callable<List<SyncTable>?> {

    override fun call(): List<SyncTable>? {
        val cursor = dao.database.query(query)
        try {
            val userId = cursor.getColumnIndexOrThrow("userId")
            val pk = cursor.getColumnIndexOrThrow("pk")
            val type = cursor.getColumnIndexOrThrow("type")
            val time = cursor.getColumnIndexOrThrow("time")
            val rows = ArrayList<SyncTable>(cursor.count)
            while (cursor.moveToNext()) {
                rows.add(
                    SyncTable(
                        cursor.getLong(time),
                        cursor.getString(userId),
                        cursor.getString(pk),
                        cursor.getString(type)
                    )
                )
            }
            return rows
        } finally {
            cursor.close()
        }
    }

    protected fun finalize() {
        query.release()
    }
}
