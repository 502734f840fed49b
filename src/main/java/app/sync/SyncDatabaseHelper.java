/*
 * SQLiteOpenHelper for the sync table: onCreate creates syncTable, onUpgrade drops and recreates
 * it, and onOpen enables foreign key enforcement on writable connections.
 */
package app.sync;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public final class SyncDatabaseHelper extends SQLiteOpenHelper {
    public static SyncDatabaseHelper instance;

    public SyncDatabaseHelper(
            Context context,
            String name,
            SQLiteDatabase.CursorFactory cursorFactory,
            int dbVersion
    ) {
        super(context, name, cursorFactory, dbVersion);
    }

    /**
     * SyncTable 생성
     */
    private void createTable(SQLiteDatabase db, String tablename) {
        // The version is only logged; the schema is the same for every version.
        int version = db.getVersion();
        Log.d("DatabaseForSync", "version: " + version);

        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append("CREATE TABLE IF NOT EXISTS ").append(tablename);
        sqlBuilder.append(" (");
        sqlBuilder.append("id integer PRIMARY KEY autoincrement, ");
        sqlBuilder.append("fileName text, ");
        sqlBuilder.append("mediaID integer, ");
        sqlBuilder.append("logID integer, ");
        sqlBuilder.append("tripID integer, ");
        sqlBuilder.append("albumID text, ");
        sqlBuilder.append("noDuple text, ");
        // Inserting a noDuple value that already exists is silently skipped, keeping the first
        // row; in SQLite, NULL noDuple values never count as duplicates.
        sqlBuilder.append("UNIQUE (noDuple) ON CONFLICT IGNORE");
        sqlBuilder.append(")");
        String sql = sqlBuilder.toString();

        Log.i("GlobalConfig", "createTable: SQL=" + sql);
        // Errors are logged and swallowed, so onCreate returns normally even when the table was
        // not created.
        try {
            db.execSQL(sql);
            Log.d("createTable", "createTable SQL = " + sql);
        }
        catch (Exception e) {
            Log.e("createTable", "Exception in execSQL: " + e);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db, "syncTable");
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        super.onOpen(db);
        // SQLite keeps the foreign key setting per connection, so it is set again on each open.
        if (!db.isReadOnly()) {
            // Enable foreign key constraints
            db.execSQL("PRAGMA foreign_keys=ON;");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version increase deletes every stored row; nothing is migrated.
        String sql = "DROP TABLE IF EXISTS syncTable";
        db.execSQL(sql);
        onCreate(db);
    }
}
