/*
 * Supplies SQLite cursors through a CursorFactory whose target object and selector decide which
 * FrameworkSQLiteDatabase helper builds each cursor from the database, driver, edit table and
 * query that the framework hands in.
 */
package androidx.sqlite.db.framework;

import query.FrameworkQueryBinder;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import androidx.sqlite.db.SupportSQLiteQuery;

public final class FrameworkCursorFactory implements SQLiteDatabase.CursorFactory {
    public final int caseIndex;
    /**
     * The expected type depends on caseIndex: a SupportSQLiteQuery for 0 and a
     * FrameworkQueryBinder otherwise; a mismatch surfaces as a ClassCastException only when
     * newCursor runs.
     */
    public final Object target;

    public FrameworkCursorFactory(Object obj, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = obj;
    }

    @Override // android.database.sqlite.SQLiteDatabase.CursorFactory
    public final Cursor newCursor(SQLiteDatabase sQLiteDatabase, SQLiteCursorDriver sQLiteCursorDriver, String str, SQLiteQuery sQLiteQuery) {
        switch (this.caseIndex) {
            case 0:
                return FrameworkSQLiteDatabase.a((SupportSQLiteQuery) this.target, sQLiteDatabase, sQLiteCursorDriver, str, sQLiteQuery);
            default:
                return FrameworkSQLiteDatabase.b((FrameworkQueryBinder) this.target, sQLiteDatabase, sQLiteCursorDriver, str, sQLiteQuery);
        }
    }
}
