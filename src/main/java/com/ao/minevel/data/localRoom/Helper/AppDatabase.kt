package com.ao.minevel.data.localRoom.Helper

import androidx.room.Database
import androidx.room.RoomDatabase
import com.ao.minevel.data.localRoom.Table.DiveDataTable
import com.ao.minevel.data.localRoom.Table.LogbookTable
import com.ao.minevel.data.localRoom.Table.MediaTable
import app.dive.dao.DiveDataDao
import app.dive.dao.LogDao
import dao.TripDao
import dispatch.MediaDao
import app.minevel.dispatch.MediaFileDao
import app.minevel.dispatch.MediaFileTable
import app.minevel.dispatch.SyncTable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import localdb.DatabaseLock
import repository.ConfigRepository
import repository.DivingStatusRepository
import repository.UserRepository

/**
 * Any change to these entities needs a version bump; exportSchema false means no schema file is
 * written.
 */
@Database(
    entities = [
        LogbookTable::class, DiveDataTable::class, MediaTable::class,
        SyncTable::class, MediaFileTable::class
    ],
    version = 13,
    exportSchema = false)
abstract class AppDatabase : RoomDatabase(){
    abstract fun logbookDao(): DiveDataDao
    abstract fun diveDataDao(): LogDao
    abstract fun tripDao(): TripDao
    abstract fun mediaDao(): MediaDao
    abstract fun syncDao(): MediaFileDao

    // Reset the cached repository state, then run the database cleanup off the main thread
    fun initialize()
    {
        DivingStatusRepository.store.clear()
        DivingStatusRepository.reset()
        UserRepository.session.invalidate()
        UserRepository.currentUser = null
        ConfigRepository.cache.evictAll()
        ConfigRepository.current = null
        GlobalScope.launch(Dispatchers.IO) {
            // Room rejects this call on the main thread, hence the IO dispatcher.
            clearAllTables()
        }
    }

    companion object {
        /**
         * Volatile makes a newly assigned instance visible to all threads.
         */
        @Volatile
        @JvmField
        var INSTANCE: AppDatabase? = null
        @JvmField
        val instanceLock = DatabaseLock()
    }
}
