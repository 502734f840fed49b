/*
 * Runs one read query on the medias table for MediaDao and turns each cursor row into a
 * MediaTable. The kind picks the result shape: kind 2 returns the first row or null, and every
 * other kind returns a list of all rows. The caller builds and binds the RoomSQLiteQuery, and
 * call() executes it on whatever thread runs the Callable. finalize() releases the query back to
 * Room once this object is collected, so the query must not be released elsewhere while the
 * callable may still run.
 */
package app.dive.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.ao.minevel.data.localRoom.Table.MediaTable;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class MediaQueryCallable implements Callable {
    /**
     * Selects the branch in call(). Only the value 2 changes behaviour; all other values map rows
     * the same way into a list.
     */
    public final int kind;
    public final MediaDao owner;
    /**
     * Prepared and bound by the caller, and released only from finalize().
     */
    public final RoomSQLiteQuery query;

    public MediaQueryCallable(MediaDao mediaDao, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.owner = mediaDao;
        this.query = query;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // These hold kind 2's mediaLike and deleted flags. They start true and are cleared only
        // when the column reads 0.
        boolean z = true;
        boolean z2 = true;
        // Stays null when kind 2 finds no row, and that null becomes the call's result.
        MediaTable mediaTable = null;
        switch (this.kind) {
            case 0:
                // The cursor is opened on the owner's database with no cancellation signal. The
                // finally block below closes it even when a column lookup or the row mapping
                // throws.
                Cursor query = DBUtil.query(this.owner.database, this.query, false, null);
                try {
                    // Columns are found by name, so the SELECT may list them in any order. A
                    // missing column throws IllegalArgumentException before any row is read.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "mediaId");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "diveDataId");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "fileName");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "fileType");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "mediaLike");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "status");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "deleted");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "createDate");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "updateDate");
                    // getCount() only presizes the list. An empty result yields an empty list, not
                    // null.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        // Text columns map SQL NULL to Java null, while mediaLike and deleted are
                        // integers where any nonzero value becomes true (1 gives true, 0 gives
                        // false). The constructor order is mediaId, diveDataId, fileName,
                        // fileType, mediaLike, status, deleted, createDate, updateDate.
                        MediaTable mediaTable2 = new MediaTable(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4), query.getInt(columnIndexOrThrow5) != 0, query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6), query.getInt(columnIndexOrThrow7) != 0, query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8), query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9));
                        arrayList.add(mediaTable2);
                    }
                    // The return value is fixed before finally runs, so the list is complete
                    // before the cursor closes.
                    return arrayList;
                } finally {
                    query.close();
                }
            case 1:
                // Same mapping as kind 0, applied to whatever query the caller bound for this
                // kind.
                Cursor query2 = DBUtil.query(this.owner.database, this.query, false, null);
                try {
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query2, "mediaId");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query2, "diveDataId");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query2, "fileName");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query2, "fileType");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query2, "mediaLike");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query2, "status");
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query2, "deleted");
                    int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query2, "createDate");
                    int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query2, "updateDate");
                    // Sized from the cursor's row count, so the loop adds rows without regrowing
                    // the list.
                    ArrayList arrayList2 = new ArrayList(query2.getCount());
                    while (query2.moveToNext()) {
                        MediaTable mediaTable3 = new MediaTable(query2.isNull(columnIndexOrThrow10) ? null : query2.getString(columnIndexOrThrow10), query2.isNull(columnIndexOrThrow11) ? null : query2.getString(columnIndexOrThrow11), query2.isNull(columnIndexOrThrow12) ? null : query2.getString(columnIndexOrThrow12), query2.isNull(columnIndexOrThrow13) ? null : query2.getString(columnIndexOrThrow13), query2.getInt(columnIndexOrThrow14) != 0, query2.isNull(columnIndexOrThrow15) ? null : query2.getString(columnIndexOrThrow15), query2.getInt(columnIndexOrThrow16) != 0, query2.isNull(columnIndexOrThrow17) ? null : query2.getString(columnIndexOrThrow17), query2.isNull(columnIndexOrThrow18) ? null : query2.getString(columnIndexOrThrow18));
                        arrayList2.add(mediaTable3);
                    }
                    return arrayList2;
                } finally {
                    query2.close();
                }
            case 2:
                // Kind 2 opens its cursor the same way but uses at most one row.
                Cursor query3 = DBUtil.query(this.owner.database, this.query, false, null);
                try {
                    int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query3, "mediaId");
                    int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query3, "diveDataId");
                    int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query3, "fileName");
                    int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query3, "fileType");
                    int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query3, "mediaLike");
                    int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query3, "status");
                    int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query3, "deleted");
                    int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(query3, "createDate");
                    int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(query3, "updateDate");
                    // moveToFirst reads only the first row. Any extra rows are ignored, and an
                    // empty cursor leaves the result null.
                    if (query3.moveToFirst()) {
                        // Shared null default for the nullable text columns of this row.
                        String str = null;
                        String string = query3.isNull(columnIndexOrThrow19) ? str : query3.getString(columnIndexOrThrow19);
                        String string2 = query3.isNull(columnIndexOrThrow20) ? str : query3.getString(columnIndexOrThrow20);
                        String string3 = query3.isNull(columnIndexOrThrow21) ? str : query3.getString(columnIndexOrThrow21);
                        String string4 = query3.isNull(columnIndexOrThrow22) ? str : query3.getString(columnIndexOrThrow22);
                        if (query3.getInt(columnIndexOrThrow23) == 0) {
                            z2 = false;
                        }
                        String string5 = query3.isNull(columnIndexOrThrow24) ? str : query3.getString(columnIndexOrThrow24);
                        if (query3.getInt(columnIndexOrThrow25) == 0) {
                            z = false;
                        }
                        String string6 = query3.isNull(columnIndexOrThrow26) ? str : query3.getString(columnIndexOrThrow26);
                        // updateDate reuses str, which stays null when the column is NULL.
                        if (!query3.isNull(columnIndexOrThrow27)) {
                            str = query3.getString(columnIndexOrThrow27);
                        }
                        // Arguments follow the same order as in the list branches.
                        mediaTable = new MediaTable(string, string2, string3, string4, z2, string5, z, string6, str);
                    }
                    // For example, a row with mediaLike 1 and deleted 0 yields a MediaTable with
                    // true and false in those positions. No row yields null.
                    return mediaTable;
                } finally {
                    query3.close();
                }
            default:
                // Fallback for every kind other than 0, 1 and 2, using the same list mapping.
                Cursor query4 = DBUtil.query(this.owner.database, this.query, false, null);
                try {
                    int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(query4, "mediaId");
                    int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(query4, "diveDataId");
                    int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(query4, "fileName");
                    int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(query4, "fileType");
                    int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(query4, "mediaLike");
                    int columnIndexOrThrow33 = CursorUtil.getColumnIndexOrThrow(query4, "status");
                    int columnIndexOrThrow34 = CursorUtil.getColumnIndexOrThrow(query4, "deleted");
                    int columnIndexOrThrow35 = CursorUtil.getColumnIndexOrThrow(query4, "createDate");
                    int columnIndexOrThrow36 = CursorUtil.getColumnIndexOrThrow(query4, "updateDate");
                    ArrayList arrayList3 = new ArrayList(query4.getCount());
                    while (query4.moveToNext()) {
                        // Same field mapping as kind 0, so any change to MediaTable's constructor
                        // must be made in all four branches.
                        MediaTable mediaTable4 = new MediaTable(query4.isNull(columnIndexOrThrow28) ? null : query4.getString(columnIndexOrThrow28), query4.isNull(columnIndexOrThrow29) ? null : query4.getString(columnIndexOrThrow29), query4.isNull(columnIndexOrThrow30) ? null : query4.getString(columnIndexOrThrow30), query4.isNull(columnIndexOrThrow31) ? null : query4.getString(columnIndexOrThrow31), query4.getInt(columnIndexOrThrow32) != 0, query4.isNull(columnIndexOrThrow33) ? null : query4.getString(columnIndexOrThrow33), query4.getInt(columnIndexOrThrow34) != 0, query4.isNull(columnIndexOrThrow35) ? null : query4.getString(columnIndexOrThrow35), query4.isNull(columnIndexOrThrow36) ? null : query4.getString(columnIndexOrThrow36));
                        arrayList3.add(mediaTable4);
                    }
                    return arrayList3;
                } finally {
                    query4.close();
                }
        }
    }

    @Override // java.lang.Object
    public final void finalize() {
        // Every branch does the same thing. Releasing the RoomSQLiteQuery returns it to Room's
        // shared pool, after which it must not be executed again.
        switch (this.kind) {
            case 0:
                this.query.release();
                return;
            case 1:
                this.query.release();
                return;
            case 2:
                this.query.release();
                return;
            default:
                this.query.release();
                return;
        }
    }
}
