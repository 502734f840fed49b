/*
 * Room database implementation over the five tables logs, divedatas, medias, sync and mediaFiles.
 * It builds the SQLite open helper and an invalidation tracker for those tables, and it creates
 * each of its five DAOs only on first request. Every DAO getter uses double-checked locking on
 * this instance over a volatile field, so concurrent callers share one DAO object. The static
 * accessors let the open-helper delegate reach the protected callback list, the database field and
 * tracker setup. clearAllTables empties every table in one transaction and then compacts the file.
 */
package com.ao.minevel.data.localRoom.Helper;

import app.dive.dao.DiveDataDao;
import app.dive.dao.LogDao;
import app.dive.dao.MediaDao;

import app.minevel.dispatch.MediaFileDao;

import localdb.ResultCallback;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile, so a DAO assigned inside the synchronized block is seen fully built by threads
     * that read it on the unlocked fast path.
     */
    public volatile LogDao _logDao;

    public volatile DiveDataDao _diveDataDao;

    public volatile MediaDao _mediaDao;

    public volatile dispatch.MediaDao _syncDao;

    public volatile MediaFileDao _mediaFileDao;

    // Accessors used by the open-helper delegate
    public static List getCallbacksForDrop(AppDatabase_Impl impl) {
        // The drop, create and open accessors all return the same mCallbacks list.
        return impl.mCallbacks;
    }

    public static List getCallbacksForCreate(AppDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static void setDatabase(AppDatabase_Impl impl, SupportSQLiteDatabase database) {
        impl.mDatabase = database;
    }

    public static List getCallbacksForOpen(AppDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static void initInvalidationTracker(AppDatabase_Impl impl, SupportSQLiteDatabase database) {
        // Forwards to the protected tracker setup so that code outside the class can trigger it
        // once a database is open.
        impl.internalInitInvalidationTracker(database);
    }

    @Override
    public DiveDataDao logbookDao() {
        // Fast path with no locking. The second null check inside the lock stops two racing
        // threads from each building a DiveDataDao.
        if (_diveDataDao != null) {
            return _diveDataDao;
        } else {
            synchronized (this) {
                if(_diveDataDao == null) {
                    _diveDataDao = new DiveDataDao(this);
                }
                return _diveDataDao;
            }
        }
    }

    @Override
    public LogDao diveDataDao() {
        // Same double-checked pattern as the other getters, applied to the LogDao field.
        if (_logDao != null) {
            return _logDao;
        } else {
            synchronized (this) {
                if(_logDao == null) {
                    _logDao = new LogDao(this);
                }
                return _logDao;
            }
        }
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless main-thread queries were allowed when the
        // database was built.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The five deletes commit together or not at all. If one throws,
            // setTransactionSuccessful is skipped and endTransaction rolls everything back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `logs`");
            _db.execSQL("DELETE FROM `divedatas`");
            _db.execSQL("DELETE FROM `medias`");
            _db.execSQL("DELETE FROM `sync`");
            _db.execSQL("DELETE FROM `mediaFiles`");
            super.setTransactionSuccessful();
        } finally {
            // Runs even after a failure, so the transaction is always closed before the cleanup
            // below.
            super.endTransaction();
            // A FULL checkpoint copies the write-ahead log back into the main file before VACUUM
            // rebuilds it to release the space freed by the deletes.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it runs only when no outer
            // transaction is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables and no views, so both maps stay empty and the tracker watches
        // only the five named tables.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "logs","divedatas","medias","sync","mediaFiles");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // ResultCallback, built around this instance, is passed to RoomOpenHelper as its delegate,
        // together with the two fixed strings, unchanged.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new ResultCallback(this),
                "026add9e964f1b9b98e0200dd3b8df86", "daa86700400b99128a432193e5977b01");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory that builds the actual helper comes from the configuration, so the SQLite
        // backend is whatever the database builder supplied.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public List<Migration> getAutoMigrations(
            @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // No auto-migrations are declared, so the spec map is ignored and the result is empty.
        // getRequiredAutoMigrationSpecs likewise returns an empty set.
        return new ArrayList<Migration>();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Each DAO class is registered with an empty list, meaning none of them requires a type
        // converter at build time.
        _typeConvertersMap.put(LogDao.class, Collections.emptyList());
        _typeConvertersMap.put(DiveDataDao.class, Collections.emptyList());
        _typeConvertersMap.put(MediaDao.class, Collections.emptyList());
        _typeConvertersMap.put(dispatch.MediaDao.class, Collections.emptyList());
        _typeConvertersMap.put(MediaFileDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public dispatch.MediaDao mediaDao() {
        // Same lazy, locked creation as the other DAO getters.
        if (_syncDao != null) {
            return _syncDao;
        } else {
            synchronized (this) {
                if(_syncDao == null) {
                    _syncDao = new dispatch.MediaDao(this);
                }
                return _syncDao;
            }
        }
    }

    @Override
    public MediaFileDao syncDao() {
        if (_mediaFileDao != null) {
            return _mediaFileDao;
        } else {
            synchronized (this) {
                if(_mediaFileDao == null) {
                    _mediaFileDao = new MediaFileDao(this);
                }
                return _mediaFileDao;
            }
        }
    }

    @Override
    public MediaDao tripDao() {
        if (_mediaDao != null) {
            return _mediaDao;
        } else {
            synchronized (this) {
                if(_mediaDao == null) {
                    _mediaDao = new MediaDao(this);
                }
                return _mediaDao;
            }
        }
    }
}
