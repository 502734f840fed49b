package dispatch

import androidx.room.RoomDatabase
import app.dive.dao.EntityInsertAdapter
import com.ao.minevel.data.localRoom.Helper.AppDatabase

/**
 * DAO of the sync queue (table sync: userId, pk, type, time), in the style of the other DAOs:
 * rows are written with insertAdapter (INSERT OR REPLACE) inside a transaction on database.
 */
class MediaDao(appDatabase: AppDatabase) {
    @JvmField
    val database: RoomDatabase = appDatabase

    @JvmField
    val insertAdapter = EntityInsertAdapter(appDatabase, 4)

    val db: RoomDatabase
        get() = database
}
