package app.minevel.dispatch

import androidx.room.RoomDatabase
import app.dive.dao.EntityInsertAdapter
import com.ao.minevel.data.localRoom.Helper.AppDatabase

/**
 * DAO of the media-file upload states (table mediaFiles, key userID + fileName), in the style of
 * the other DAOs: rows are written with insertAdapter (INSERT OR REPLACE) inside a transaction on
 * database.
 */
class MediaFileDao(appDatabase: AppDatabase) {
    @JvmField
    val database: RoomDatabase = appDatabase

    @JvmField
    val insertAdapter = EntityInsertAdapter(appDatabase, 3)

    val db: RoomDatabase
        get() = database
}
