package com.ao.minevel.data.localRoom.Helper

import android.content.Context
import androidx.room.Database
import androidx.room.Room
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
        DivingStatusRepository.getInstance()
        DivingStatusRepository.divingStatus = null
        UserRepository.getInstance()
        UserRepository.cachedUserObj = null
        ConfigRepository.getInstance()
        ConfigRepository.config = null
        GlobalScope.launch(Dispatchers.IO) {
            // Room rejects this call on the main thread, hence the IO dispatcher.
            clearAllTables()
        }
    }

    // Empties every table off the main thread; the repository caches are kept.
    fun clearAll() {
        GlobalScope.launch(Dispatchers.IO) {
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

        const val DATABASE_NAME = "app_room.db"

        /**
         * The single database, built on first use. A schema version change drops the old tables.
         * Main-thread queries are allowed because the launch screen clears the tables directly.
         */
        @JvmStatic
        fun getInstance(context: Context): AppDatabase {
            INSTANCE?.let { return it }
            synchronized(instanceLock) {
                INSTANCE?.let { return it }
                val db = Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, DATABASE_NAME)
                    .fallbackToDestructiveMigration()
                    .allowMainThreadQueries()
                    .build()
                INSTANCE = db
                return db
            }
        }
    }
}
