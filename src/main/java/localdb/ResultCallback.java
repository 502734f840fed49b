/*
 * Describes the local database schema to Room's open helper at version 13. It creates and drops
 * five tables, runs the registered database callbacks at create, open and destructive-migration
 * time, and checks after a migration that each table on disk has the expected shape.
 * createAllTables and onValidateSchema must describe the same columns, types, null rules and key
 * positions, or a freshly created database would fail its own check. The database object passed to
 * the constructor supplies the callback lists and receives the open connection. Tables are checked
 * in a fixed order, and the check stops at the first one that differs.
 */
package localdb;

import androidx.room.RoomDatabase.Callback;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.ao.minevel.data.localRoom.Helper.AppDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Room's open helper calls these hooks. For a new file it calls createAllTables and then onCreate.
 * After migration steps it calls onPreMigrate first, then onValidateSchema, then onPostMigrate.
 */
public final class ResultCallback extends RoomOpenHelper.Delegate {
    /**
     * Held so each hook can reach the callback lists and hand over the open connection; being
     * final, it is never reassigned after construction.
     */
    public final AppDatabase_Impl appDatabase;

    public ResultCallback(AppDatabase_Impl appDatabase) {
        // 13 is the schema version the helper compares with the version stored in the file to
        // decide between creating, migrating or opening as is, so it has to rise whenever the
        // tables below change.
        super(13);
        this.appDatabase = appDatabase;
    }

    @Override
    public final void createAllTables(SupportSQLiteDatabase _db) {
        // Every column is NOT NULL and none has a default, so each insert must supply all 30
        // columns. logId alone is the primary key, so a second row with the same logId conflicts.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `logs` (`userId` TEXT NOT NULL, `logId` TEXT NOT NULL, `logbookType` TEXT NOT NULL, `coverImgFileName` TEXT NOT NULL, `colorGraphImgFileName` TEXT NOT NULL, `colorGraphImgBase64Data` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `altitude` REAL NOT NULL, `startDate` TEXT NOT NULL, `endDate` TEXT NOT NULL, `endDateMillisecond` INTEGER NOT NULL, `divingTime` INTEGER NOT NULL, `maxDepth` REAL NOT NULL, `bottomTemp` REAL NOT NULL, `avgTemp` REAL NOT NULL, `nitroxLevel` INTEGER NOT NULL, `imgCount` INTEGER NOT NULL, `logLike` INTEGER NOT NULL, `fullLocation` TEXT NOT NULL, `majorLocation` TEXT NOT NULL, `nationCode` TEXT NOT NULL, `maxDepthBreathHoldTime` INTEGER NOT NULL, `maxBreathHoldTime` INTEGER NOT NULL, `maxBreathHoldDepth` REAL NOT NULL, `onlyMedia` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `generatedDevice` TEXT NOT NULL, `createDate` TEXT NOT NULL, `updateDate` TEXT NOT NULL, PRIMARY KEY(`logId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `divedatas` (`diveDataId` TEXT NOT NULL, `logId` TEXT NOT NULL, `diveDataType` TEXT NOT NULL, `diveDataLogSeq` INTEGER NOT NULL, `elapsedTime` REAL NOT NULL, `depth` REAL NOT NULL, `pressure` REAL NOT NULL, `temperature` REAL NOT NULL, `eventName` TEXT NOT NULL, `longitude` REAL NOT NULL, `latitude` REAL NOT NULL, `deleted` INTEGER NOT NULL, `createDate` TEXT NOT NULL, `updateDate` TEXT NOT NULL, PRIMARY KEY(`diveDataId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `medias` (`mediaId` TEXT NOT NULL, `diveDataId` TEXT NOT NULL, `fileName` TEXT NOT NULL, `fileType` TEXT NOT NULL, `mediaLike` INTEGER NOT NULL, `status` TEXT NOT NULL, `deleted` INTEGER NOT NULL, `createDate` TEXT NOT NULL, `updateDate` TEXT NOT NULL, PRIMARY KEY(`mediaId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sync` (`userId` TEXT NOT NULL, `pk` TEXT NOT NULL, `type` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`pk`))");
        // mediaFiles has a two-column key, so the same fileName may appear once per userID. Its
        // logID and mediaID columns are declared INTEGER, while the logs table stores logId as
        // TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `mediaFiles` (`userID` TEXT NOT NULL, `fileName` TEXT NOT NULL, `status` TEXT NOT NULL, `logID` INTEGER NOT NULL, `mediaID` INTEGER NOT NULL, PRIMARY KEY(`userID`, `fileName`))");
        // The bookkeeping table is created with the data tables, but dropAllTables does not drop
        // it, so its row persists across a destructive reset until the insert below replaces it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row with id 42, overwriting any earlier identity value
        // instead of failing. The helper reads this row back on open to tell whether the schema in
        // the file matches this code.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '026add9e964f1b9b98e0200dd3b8df86')");
    }

    @Override
    public final void dropAllTables(SupportSQLiteDatabase _db) {
        // Each drop uses IF EXISTS, so a partly built database missing some of the five tables
        // still drops without error.
        _db.execSQL("DROP TABLE IF EXISTS `logs`");
        _db.execSQL("DROP TABLE IF EXISTS `divedatas`");
        _db.execSQL("DROP TABLE IF EXISTS `medias`");
        _db.execSQL("DROP TABLE IF EXISTS `sync`");
        _db.execSQL("DROP TABLE IF EXISTS `mediaFiles`");
        // Destructive-migration callbacks run only after all five tables are gone, so they see the
        // data tables removed; a null list skips the loop.
        List<Callback> _callbacks = AppDatabase_Impl.getCallbacksForDrop(this.appDatabase);
        if (_callbacks != null) {
            Iterator _i = _callbacks.iterator();

            while(_i.hasNext()) {
                Callback _callback = (Callback)_i.next();
                _callback.onDestructiveMigration(_db);
            }
        }

    }

    @Override
    public final void onCreate(SupportSQLiteDatabase _db) {
        // Runs after createAllTables when a new file is made. Each registered callback receives
        // the same connection in list order, and a null list means none run.
        List<Callback> _callbacks = AppDatabase_Impl.getCallbacksForCreate(this.appDatabase);
        if (_callbacks != null) {
            Iterator _i = _callbacks.iterator();

            while(_i.hasNext()) {
                Callback _callback = (Callback)_i.next();
                _callback.onCreate(_db);
            }
        }

    }

    @Override
    public final void onOpen(SupportSQLiteDatabase _db) {
        // The database object receives the connection before the invalidation tracker is set up
        // and before any open callback runs, so those later steps act on a database that already
        // holds it.
        AppDatabase_Impl.setDatabase(this.appDatabase, _db);
        AppDatabase_Impl.initInvalidationTracker(this.appDatabase, _db);
        // Open callbacks run last, after the connection is attached and the tracker initialised; a
        // null list skips them.
        List<Callback> _callbacks = AppDatabase_Impl.getCallbacksForOpen(this.appDatabase);
        if (_callbacks != null) {
            Iterator _i = _callbacks.iterator();

            while(_i.hasNext()) {
                Callback _callback = (Callback)_i.next();
                _callback.onOpen(_db);
            }
        }

    }

    @Override
    public final void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before migration steps and removes the triggers Room keeps for syncing
        // full-text-search content tables, so migration statements can alter tables without those
        // triggers firing.
        DBUtil.dropFtsSyncTriggers(_db);
    }

    /**
     * Left empty: no extra work follows the migration steps and the schema check.
     */
    @Override
    public final void onPostMigrate(SupportSQLiteDatabase db) {
    }

    @Override
    public final ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each map is sized to its table's column count (30 here) and keyed by column name, so the
        // comparison does not depend on column order. Column arguments are name, declared type,
        // not-null flag, 1-based primary key position (0 when the column is not in the key),
        // default value (null for none) and a final value that is 1 on every column.
        HashMap columnsLogs = new HashMap(30);
        columnsLogs.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, 1));
        // logId has key position 1 and every other logs column has 0, matching PRIMARY
        // KEY(`logId`) in createAllTables.
        columnsLogs.put("logId", new TableInfo.Column("logId", "TEXT", true, 1, null, 1));
        columnsLogs.put("logbookType", new TableInfo.Column("logbookType", "TEXT", true, 0, null, 1));
        columnsLogs.put("coverImgFileName", new TableInfo.Column("coverImgFileName", "TEXT", true, 0, null, 1));
        columnsLogs.put("colorGraphImgFileName", new TableInfo.Column("colorGraphImgFileName", "TEXT", true, 0, null, 1));
        columnsLogs.put("colorGraphImgBase64Data", new TableInfo.Column("colorGraphImgBase64Data", "TEXT", true, 0, null, 1));
        columnsLogs.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
        columnsLogs.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
        columnsLogs.put("altitude", new TableInfo.Column("altitude", "REAL", true, 0, null, 1));
        columnsLogs.put("startDate", new TableInfo.Column("startDate", "TEXT", true, 0, null, 1));
        columnsLogs.put("endDate", new TableInfo.Column("endDate", "TEXT", true, 0, null, 1));
        columnsLogs.put("endDateMillisecond", new TableInfo.Column("endDateMillisecond", "INTEGER", true, 0, null, 1));
        columnsLogs.put("divingTime", new TableInfo.Column("divingTime", "INTEGER", true, 0, null, 1));
        columnsLogs.put("maxDepth", new TableInfo.Column("maxDepth", "REAL", true, 0, null, 1));
        columnsLogs.put("bottomTemp", new TableInfo.Column("bottomTemp", "REAL", true, 0, null, 1));
        columnsLogs.put("avgTemp", new TableInfo.Column("avgTemp", "REAL", true, 0, null, 1));
        columnsLogs.put("nitroxLevel", new TableInfo.Column("nitroxLevel", "INTEGER", true, 0, null, 1));
        columnsLogs.put("imgCount", new TableInfo.Column("imgCount", "INTEGER", true, 0, null, 1));
        columnsLogs.put("logLike", new TableInfo.Column("logLike", "INTEGER", true, 0, null, 1));
        columnsLogs.put("fullLocation", new TableInfo.Column("fullLocation", "TEXT", true, 0, null, 1));
        columnsLogs.put("majorLocation", new TableInfo.Column("majorLocation", "TEXT", true, 0, null, 1));
        columnsLogs.put("nationCode", new TableInfo.Column("nationCode", "TEXT", true, 0, null, 1));
        columnsLogs.put("maxDepthBreathHoldTime", new TableInfo.Column("maxDepthBreathHoldTime", "INTEGER", true, 0, null, 1));
        columnsLogs.put("maxBreathHoldTime", new TableInfo.Column("maxBreathHoldTime", "INTEGER", true, 0, null, 1));
        columnsLogs.put("maxBreathHoldDepth", new TableInfo.Column("maxBreathHoldDepth", "REAL", true, 0, null, 1));
        columnsLogs.put("onlyMedia", new TableInfo.Column("onlyMedia", "INTEGER", true, 0, null, 1));
        columnsLogs.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, 1));
        columnsLogs.put("generatedDevice", new TableInfo.Column("generatedDevice", "TEXT", true, 0, null, 1));
        columnsLogs.put("createDate", new TableInfo.Column("createDate", "TEXT", true, 0, null, 1));
        columnsLogs.put("updateDate", new TableInfo.Column("updateDate", "TEXT", true, 0, null, 1));
        // The sets are empty because createAllTables declares no foreign keys or indices for logs.
        HashSet foreignKeysLogs = new HashSet(0);
        HashSet indicesLogs = new HashSet(0);
        TableInfo _infoLogs = new TableInfo("logs", columnsLogs, foreignKeysLogs, indicesLogs);
        // Reads the logs table as it currently exists in the file, through the connection the
        // helper passed in.
        TableInfo _existingLogs = TableInfo.read(_db, "logs");
        if (!_infoLogs.equals(_existingLogs)) {
            // A false result carries both descriptions so the difference can be read off the
            // message. Tables after the first mismatch are not checked at all.
            return new ValidationResult(false, "logs(com.ao.minevel.data.localRoom.Table.LogbookTable).\n Expected:\n" + _infoLogs + "\n Found:\n" + _existingLogs);
        } else {
            HashMap columnsDiveDatas = new HashMap(14);
            // diveDataId is the only key column here; logId is an ordinary TEXT column with no
            // foreign key to logs declared.
            columnsDiveDatas.put("diveDataId", new TableInfo.Column("diveDataId", "TEXT", true, 1, null, 1));
            columnsDiveDatas.put("logId", new TableInfo.Column("logId", "TEXT", true, 0, null, 1));
            columnsDiveDatas.put("diveDataType", new TableInfo.Column("diveDataType", "TEXT", true, 0, null, 1));
            columnsDiveDatas.put("diveDataLogSeq", new TableInfo.Column("diveDataLogSeq", "INTEGER", true, 0, null, 1));
            columnsDiveDatas.put("elapsedTime", new TableInfo.Column("elapsedTime", "REAL", true, 0, null, 1));
            columnsDiveDatas.put("depth", new TableInfo.Column("depth", "REAL", true, 0, null, 1));
            columnsDiveDatas.put("pressure", new TableInfo.Column("pressure", "REAL", true, 0, null, 1));
            columnsDiveDatas.put("temperature", new TableInfo.Column("temperature", "REAL", true, 0, null, 1));
            columnsDiveDatas.put("eventName", new TableInfo.Column("eventName", "TEXT", true, 0, null, 1));
            columnsDiveDatas.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
            columnsDiveDatas.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
            columnsDiveDatas.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, 1));
            columnsDiveDatas.put("createDate", new TableInfo.Column("createDate", "TEXT", true, 0, null, 1));
            columnsDiveDatas.put("updateDate", new TableInfo.Column("updateDate", "TEXT", true, 0, null, 1));
            HashSet foreignKeysDiveDatas = new HashSet(0);
            HashSet indicesDiveDatas = new HashSet(0);
            TableInfo _infoDiveDatas = new TableInfo("divedatas", columnsDiveDatas, foreignKeysDiveDatas, indicesDiveDatas);
            TableInfo _existingDiveDatas = TableInfo.read(_db, "divedatas");
            if (!_infoDiveDatas.equals(_existingDiveDatas)) {
                return new ValidationResult(false, "divedatas(com.ao.minevel.data.localRoom.Table.DiveDataTable).\n Expected:\n" + _infoDiveDatas + "\n Found:\n" + _existingDiveDatas);
            } else {
                // medias follows the same pattern: nine columns, all NOT NULL, with mediaId as the
                // only key column.
                HashMap columnsMedias = new HashMap(9);
                columnsMedias.put("mediaId", new TableInfo.Column("mediaId", "TEXT", true, 1, null, 1));
                columnsMedias.put("diveDataId", new TableInfo.Column("diveDataId", "TEXT", true, 0, null, 1));
                columnsMedias.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 0, null, 1));
                columnsMedias.put("fileType", new TableInfo.Column("fileType", "TEXT", true, 0, null, 1));
                columnsMedias.put("mediaLike", new TableInfo.Column("mediaLike", "INTEGER", true, 0, null, 1));
                columnsMedias.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
                columnsMedias.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, 1));
                columnsMedias.put("createDate", new TableInfo.Column("createDate", "TEXT", true, 0, null, 1));
                columnsMedias.put("updateDate", new TableInfo.Column("updateDate", "TEXT", true, 0, null, 1));
                HashSet foreignKeysMedias = new HashSet(0);
                HashSet indicesMedias = new HashSet(0);
                TableInfo _infoMedias = new TableInfo("medias", columnsMedias, foreignKeysMedias, indicesMedias);
                TableInfo _existingMedias = TableInfo.read(_db, "medias");
                if (!_infoMedias.equals(_existingMedias)) {
                    return new ValidationResult(false, "medias(com.ao.minevel.data.localRoom.Table.MediaTable).\n Expected:\n" + _infoMedias + "\n Found:\n" + _existingMedias);
                } else {
                    // sync is checked fourth. Its key is pk at position 1, while userId stays a
                    // plain column.
                    HashMap columnsSync = new HashMap(4);
                    columnsSync.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, 1));
                    columnsSync.put("pk", new TableInfo.Column("pk", "TEXT", true, 1, null, 1));
                    columnsSync.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                    columnsSync.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
                    HashSet foreignKeysSync = new HashSet(0);
                    HashSet indicesSync = new HashSet(0);
                    TableInfo _infoSync = new TableInfo("sync", columnsSync, foreignKeysSync, indicesSync);
                    TableInfo _existingSync = TableInfo.read(_db, "sync");
                    if (!_infoSync.equals(_existingSync)) {
                        return new ValidationResult(false, "sync(com.ao.minevel.data.localRoom.RoomRepository.SyncTable).\n Expected:\n" + _infoSync + "\n Found:\n" + _existingSync);
                    } else {
                        HashMap columnsMediaFiles = new HashMap(5);
                        // Positions 1 and 2 on userID and fileName record the column order of
                        // PRIMARY KEY(`userID`, `fileName`) in createAllTables.
                        columnsMediaFiles.put("userID", new TableInfo.Column("userID", "TEXT", true, 1, null, 1));
                        columnsMediaFiles.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 2, null, 1));
                        columnsMediaFiles.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
                        columnsMediaFiles.put("logID", new TableInfo.Column("logID", "INTEGER", true, 0, null, 1));
                        columnsMediaFiles.put("mediaID", new TableInfo.Column("mediaID", "INTEGER", true, 0, null, 1));
                        HashSet foreignKeysMediaFiles = new HashSet(0);
                        HashSet indicesMediaFiles = new HashSet(0);
                        TableInfo _infoMediaFiles = new TableInfo("mediaFiles", columnsMediaFiles, foreignKeysMediaFiles, indicesMediaFiles);
                        TableInfo _existingMediaFiles = TableInfo.read(_db, "mediaFiles");
                        if (!_infoMediaFiles.equals(_existingMediaFiles)) {
                            return new ValidationResult(false, "mediaFiles(com.ao.minevel.data.localRoom.RoomRepository.MediaFileTable).\n Expected:\n" + _infoMediaFiles + "\n Found:\n" + _existingMediaFiles);
                        } else {
                            // Reached only when all five tables match, so success carries a null
                            // message.
                            return new ValidationResult(true, null);
                        }
                    }
                }
            }
        }
    }
}
