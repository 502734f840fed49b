/*
 * Turns the rows of one prepared Room statement into LogbookTable objects, packaged as a task that
 * callers run through Callable.call. The constructor stores the DAO, the statement and an integer
 * type. call switches on that type and either walks every cursor row into an ArrayList, or hands
 * off to one of three helpers that build at most one object from the first row. Every path opens
 * its own cursor over the DAO's database, looks up the same 30 columns by name, and closes the
 * cursor in a finally block. The statement is shared by all calls on one task, and this class
 * releases it only from finalize.
 */
package app.dive.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.ao.minevel.data.localRoom.Table.LogbookTable;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Runs a logbook query against the DAO's database. The query type selects
 * whether all matching rows are returned as a list (0, 1 and any other value)
 * or only the first row (2, 3 and 4).
 */
public final class LogbookQueryTask implements Callable {
    /**
     * Set once in the constructor and never changed. Negative values and values above 4 behave
     * like 0, so callers must cast the Object from call to whatever their chosen type produces.
     */
    public final int queryType;
    /**
     * Only its database field is read here, once at the start of each query path, to open the
     * cursor.
     */
    public final LogDao database;
    /**
     * Nothing in this class binds arguments, so any placeholders must already be bound by whoever
     * builds the statement. The same instance is run again on every call.
     */
    public final RoomSQLiteQuery statement;

    /**
     * Parameters come in the order DAO, statement, type, but the fields are assigned type first.
     * That order has no effect, because nothing is read until call.
     */
    public LogbookQueryTask(LogDao logDao, RoomSQLiteQuery roomSQLiteQuery, int i) {
        this.queryType = i;
        this.database = logDao;
        this.statement = roomSQLiteQuery;
    }

    /**
     * Runs when the garbage collector reclaims the task, not when call returns, so the statement
     * stays held across any number of calls until then. Every branch does the same release, so the
     * type makes no difference here. In Room, release hands the statement back to a shared pool,
     * after which it must not be run again.
     */
    @Override
    public final void finalize() {
        switch (this.queryType) {
            case 0:
                this.statement.release();
                return;
            case 1:
                this.statement.release();
                return;
            case 2:
                this.statement.release();
                return;
            case 3:
                this.statement.release();
                return;
            case 4:
                this.statement.release();
                return;
            // Reached for any type outside 0 to 4, matching the list-building default in call.
            default:
                this.statement.release();
                return;
        }
    }

    /**
     * The return type is Object because the result depends on queryType: an ArrayList of
     * LogbookTable, or a single LogbookTable or null. A database error or a missing column
     * propagates to the caller after the open cursor has been closed.
     */
    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Cases 0, 1 and default run identical list-building code, each with its own cursor.
        // Changing the row mapping therefore means editing those three blocks and the three
        // helpers in step.
        switch (this.queryType) {
            case 0:
                // The false flag asks Room not to copy the result into memory before handing back
                // the cursor. The null means no cancellation signal, so the query cannot be
                // cancelled from here.
                Cursor query = DBUtil.query(this.database.database, this.statement, false, null);
                try {
                    // Columns are found by name rather than by position, so the SELECT may list
                    // them in any order or include extra ones. If any of the 30 names is absent,
                    // getColumnIndexOrThrow throws IllegalArgumentException before a row is read.
                    // For example, if logId is the second selected column, columnIndexOrThrow2
                    // becomes 1.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "userId");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "logId");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "logbookType");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "coverImgFileName");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "colorGraphImgFileName");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "colorGraphImgBase64Data");
                    // The numbering of these index locals follows the order of the LogbookTable
                    // constructor arguments, not the order of columns in the table.
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "latitude");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "longitude");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "altitude");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "startDate");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "endDate");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "endDateMillisecond");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "divingTime");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "maxDepth");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "bottomTemp");
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "avgTemp");
                    int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "nitroxLevel");
                    int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "imgCount");
                    int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "logLike");
                    int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "fullLocation");
                    int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "majorLocation");
                    int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "nationCode");
                    int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "maxDepthBreathHoldTime");
                    int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query, "maxBreathHoldTime");
                    int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query, "maxBreathHoldDepth");
                    int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(query, "onlyMedia");
                    int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(query, "deleted");
                    int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(query, "generatedDevice");
                    int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(query, "createDate");
                    int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(query, "updateDate");
                    // Pre-sizes the list to the row count so that adding rows does not grow it. An
                    // empty result gives capacity 0 and an empty list, never null.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    // The cursor starts before the first row, so the first moveToNext lands on row
                    // 0 and the loop stops after the last row. Three matching rows give a
                    // three-element list in the statement's row order.
                    while (query.moveToNext()) {
                        // Text columns are tested with isNull first, so a SQL NULL reaches the
                        // constructor as a Java null.
                        String string = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                        String string2 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                        String string3 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                        String string4 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                        String string5 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                        String string6 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                        // Numeric columns have no isNull check. A SQL NULL in any of these three
                        // columns is read as 0.0 by Android's SQLite cursor and cannot be told
                        // apart from a stored zero.
                        double d = query.getDouble(columnIndexOrThrow7);
                        double d2 = query.getDouble(columnIndexOrThrow8);
                        double d3 = query.getDouble(columnIndexOrThrow9);
                        String string7 = query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10);
                        String string8 = query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11);
                        // Read as a long, so values above 2147483647 keep all their digits.
                        long j = query.getLong(columnIndexOrThrow12);
                        int i3 = query.getInt(columnIndexOrThrow13);
                        // These three columns are read as float. A stored REAL with more precision
                        // than a float holds is rounded, e.g. 18.123456789 becomes about
                        // 18.123457.
                        float f = query.getFloat(columnIndexOrThrow14);
                        float f2 = query.getFloat(columnIndexOrThrow15);
                        float f3 = query.getFloat(columnIndexOrThrow16);
                        int i4 = query.getInt(columnIndexOrThrow17);
                        int i5 = query.getInt(columnIndexOrThrow18);
                        // SQLite has no boolean type, so this flag is stored as an integer and any
                        // nonzero value counts as true. A stored 1 or 5 gives true; 0 or NULL
                        // gives false.
                        boolean z = query.getInt(columnIndexOrThrow19) != 0;
                        String string9 = query.isNull(columnIndexOrThrow20) ? null : query.getString(columnIndexOrThrow20);
                        String string10 = query.isNull(columnIndexOrThrow21) ? null : query.getString(columnIndexOrThrow21);
                        String string11 = query.isNull(columnIndexOrThrow22) ? null : query.getString(columnIndexOrThrow22);
                        // Two int columns and one float follow; as with the other numeric reads, a
                        // NULL here comes back as 0.
                        int i6 = query.getInt(columnIndexOrThrow23);
                        int i7 = query.getInt(columnIndexOrThrow24);
                        float f4 = query.getFloat(columnIndexOrThrow25);
                        // The same integer-to-boolean rule as logLike, applied to two consecutive
                        // flags.
                        boolean z2 = query.getInt(columnIndexOrThrow26) != 0;
                        boolean z3 = query.getInt(columnIndexOrThrow27) != 0;
                        String string12 = query.isNull(columnIndexOrThrow28) ? null : query.getString(columnIndexOrThrow28);
                        String string13 = query.isNull(columnIndexOrThrow29) ? null : query.getString(columnIndexOrThrow29);
                        String string14 = query.isNull(columnIndexOrThrow30) ? null : query.getString(columnIndexOrThrow30);
                        // The 30 arguments are positional and must match the LogbookTable
                        // constructor: six strings, three doubles, two strings, a long, an int,
                        // three floats, two ints, a boolean, three strings, two ints, a float, two
                        // booleans and three strings. Swapping two arguments of the same type
                        // would still compile but would fill the wrong fields.
                        arrayList.add(new LogbookTable(string, string2, string3, string4, string5, string6, d, d2, d3, string7, string8, j, i3, f, f2, f3, i4, i5, z, string9, string10, string11, i6, i7, f4, z2, z3, string12, string13, string14));
                    }
                    // The return happens inside try, so finally closes the cursor only after the
                    // list is complete. The objects hold values already read out of the cursor, so
                    // they stay valid once it is closed.
                    return arrayList;
                } finally {
                    // Runs on success and on any exception from column lookup, a read or the
                    // constructor, so a failed call still frees the cursor.
                    query.close();
                }
            // Type 1 builds its list exactly as type 0 does, over a fresh cursor.
            case 1:
                Cursor query2 = DBUtil.query(this.database.database, this.statement, false, null);
                try {
                    // A missing column aborts this branch in the same way as in type 0, before the
                    // list is created.
                    int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(query2, "userId");
                    int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(query2, "logId");
                    int columnIndexOrThrow33 = CursorUtil.getColumnIndexOrThrow(query2, "logbookType");
                    int columnIndexOrThrow34 = CursorUtil.getColumnIndexOrThrow(query2, "coverImgFileName");
                    int columnIndexOrThrow35 = CursorUtil.getColumnIndexOrThrow(query2, "colorGraphImgFileName");
                    int columnIndexOrThrow36 = CursorUtil.getColumnIndexOrThrow(query2, "colorGraphImgBase64Data");
                    int columnIndexOrThrow37 = CursorUtil.getColumnIndexOrThrow(query2, "latitude");
                    int columnIndexOrThrow38 = CursorUtil.getColumnIndexOrThrow(query2, "longitude");
                    int columnIndexOrThrow39 = CursorUtil.getColumnIndexOrThrow(query2, "altitude");
                    int columnIndexOrThrow40 = CursorUtil.getColumnIndexOrThrow(query2, "startDate");
                    int columnIndexOrThrow41 = CursorUtil.getColumnIndexOrThrow(query2, "endDate");
                    int columnIndexOrThrow42 = CursorUtil.getColumnIndexOrThrow(query2, "endDateMillisecond");
                    int columnIndexOrThrow43 = CursorUtil.getColumnIndexOrThrow(query2, "divingTime");
                    int columnIndexOrThrow44 = CursorUtil.getColumnIndexOrThrow(query2, "maxDepth");
                    int columnIndexOrThrow45 = CursorUtil.getColumnIndexOrThrow(query2, "bottomTemp");
                    int columnIndexOrThrow46 = CursorUtil.getColumnIndexOrThrow(query2, "avgTemp");
                    int columnIndexOrThrow47 = CursorUtil.getColumnIndexOrThrow(query2, "nitroxLevel");
                    int columnIndexOrThrow48 = CursorUtil.getColumnIndexOrThrow(query2, "imgCount");
                    int columnIndexOrThrow49 = CursorUtil.getColumnIndexOrThrow(query2, "logLike");
                    int columnIndexOrThrow50 = CursorUtil.getColumnIndexOrThrow(query2, "fullLocation");
                    int columnIndexOrThrow51 = CursorUtil.getColumnIndexOrThrow(query2, "majorLocation");
                    int columnIndexOrThrow52 = CursorUtil.getColumnIndexOrThrow(query2, "nationCode");
                    int columnIndexOrThrow53 = CursorUtil.getColumnIndexOrThrow(query2, "maxDepthBreathHoldTime");
                    int columnIndexOrThrow54 = CursorUtil.getColumnIndexOrThrow(query2, "maxBreathHoldTime");
                    int columnIndexOrThrow55 = CursorUtil.getColumnIndexOrThrow(query2, "maxBreathHoldDepth");
                    int columnIndexOrThrow56 = CursorUtil.getColumnIndexOrThrow(query2, "onlyMedia");
                    int columnIndexOrThrow57 = CursorUtil.getColumnIndexOrThrow(query2, "deleted");
                    int columnIndexOrThrow58 = CursorUtil.getColumnIndexOrThrow(query2, "generatedDevice");
                    int columnIndexOrThrow59 = CursorUtil.getColumnIndexOrThrow(query2, "createDate");
                    int columnIndexOrThrow60 = CursorUtil.getColumnIndexOrThrow(query2, "updateDate");
                    // Capacity comes from this cursor's own count. Nothing from an earlier call on
                    // the same task is reused.
                    ArrayList arrayList2 = new ArrayList(query2.getCount());
                    while (query2.moveToNext()) {
                        String string15 = query2.isNull(columnIndexOrThrow31) ? null : query2.getString(columnIndexOrThrow31);
                        String string16 = query2.isNull(columnIndexOrThrow32) ? null : query2.getString(columnIndexOrThrow32);
                        String string17 = query2.isNull(columnIndexOrThrow33) ? null : query2.getString(columnIndexOrThrow33);
                        String string18 = query2.isNull(columnIndexOrThrow34) ? null : query2.getString(columnIndexOrThrow34);
                        String string19 = query2.isNull(columnIndexOrThrow35) ? null : query2.getString(columnIndexOrThrow35);
                        String string20 = query2.isNull(columnIndexOrThrow36) ? null : query2.getString(columnIndexOrThrow36);
                        // A NULL here also reads as 0.0, as in the type 0 branch.
                        double d4 = query2.getDouble(columnIndexOrThrow37);
                        double d5 = query2.getDouble(columnIndexOrThrow38);
                        double d6 = query2.getDouble(columnIndexOrThrow39);
                        String string21 = query2.isNull(columnIndexOrThrow40) ? null : query2.getString(columnIndexOrThrow40);
                        String string22 = query2.isNull(columnIndexOrThrow41) ? null : query2.getString(columnIndexOrThrow41);
                        long j2 = query2.getLong(columnIndexOrThrow42);
                        int i10 = query2.getInt(columnIndexOrThrow43);
                        float f5 = query2.getFloat(columnIndexOrThrow44);
                        float f6 = query2.getFloat(columnIndexOrThrow45);
                        float f7 = query2.getFloat(columnIndexOrThrow46);
                        int i11 = query2.getInt(columnIndexOrThrow47);
                        int i12 = query2.getInt(columnIndexOrThrow48);
                        // Same nonzero-is-true conversion as in type 0: 0 gives false, anything
                        // else gives true.
                        boolean z4 = query2.getInt(columnIndexOrThrow49) != 0;
                        String string23 = query2.isNull(columnIndexOrThrow50) ? null : query2.getString(columnIndexOrThrow50);
                        String string24 = query2.isNull(columnIndexOrThrow51) ? null : query2.getString(columnIndexOrThrow51);
                        String string25 = query2.isNull(columnIndexOrThrow52) ? null : query2.getString(columnIndexOrThrow52);
                        int i13 = query2.getInt(columnIndexOrThrow53);
                        int i14 = query2.getInt(columnIndexOrThrow54);
                        float f8 = query2.getFloat(columnIndexOrThrow55);
                        boolean z5 = query2.getInt(columnIndexOrThrow56) != 0;
                        boolean z6 = query2.getInt(columnIndexOrThrow57) != 0;
                        String string26 = query2.isNull(columnIndexOrThrow58) ? null : query2.getString(columnIndexOrThrow58);
                        String string27 = query2.isNull(columnIndexOrThrow59) ? null : query2.getString(columnIndexOrThrow59);
                        String string28 = query2.isNull(columnIndexOrThrow60) ? null : query2.getString(columnIndexOrThrow60);
                        // Argument order must stay identical to the type 0 construction, or the
                        // two types would fill fields differently from the same row.
                        arrayList2.add(new LogbookTable(string15, string16, string17, string18, string19, string20, d4, d5, d6, string21, string22, j2, i10, f5, f6, f7, i11, i12, z4, string23, string24, string25, i13, i14, f8, z5, z6, string26, string27, string28));
                    }
                    // Each call builds a new list, so two calls on one task never share a result
                    // object.
                    return arrayList2;
                } finally {
                    // Closes this branch's cursor whether the loop finished or threw.
                    query2.close();
                }
            // Types 2, 3 and 4 each go to a separate helper. All three helpers contain the same
            // single-row mapping, so they give the same field values for the same statement.
            case 2:
                return loadFirstLogbook();
            case 3:
                return loadFirstLogbookCopy();
            case 4:
                return loadFirstLogbookRetry();
            default:
                // Any type other than 0 to 4 lands here and builds a list just as type 0 does. For
                // example, a type of 7 or -1 returns an ArrayList, never a single object.
                Cursor query3 = DBUtil.query(this.database.database, this.statement, false, null);
                try {
                    // Resolved per call, like the other branches, so each run checks the column
                    // names against the cursor it just opened.
                    int columnIndexOrThrow61 = CursorUtil.getColumnIndexOrThrow(query3, "userId");
                    int columnIndexOrThrow62 = CursorUtil.getColumnIndexOrThrow(query3, "logId");
                    int columnIndexOrThrow63 = CursorUtil.getColumnIndexOrThrow(query3, "logbookType");
                    int columnIndexOrThrow64 = CursorUtil.getColumnIndexOrThrow(query3, "coverImgFileName");
                    int columnIndexOrThrow65 = CursorUtil.getColumnIndexOrThrow(query3, "colorGraphImgFileName");
                    int columnIndexOrThrow66 = CursorUtil.getColumnIndexOrThrow(query3, "colorGraphImgBase64Data");
                    int columnIndexOrThrow67 = CursorUtil.getColumnIndexOrThrow(query3, "latitude");
                    int columnIndexOrThrow68 = CursorUtil.getColumnIndexOrThrow(query3, "longitude");
                    int columnIndexOrThrow69 = CursorUtil.getColumnIndexOrThrow(query3, "altitude");
                    int columnIndexOrThrow70 = CursorUtil.getColumnIndexOrThrow(query3, "startDate");
                    int columnIndexOrThrow71 = CursorUtil.getColumnIndexOrThrow(query3, "endDate");
                    int columnIndexOrThrow72 = CursorUtil.getColumnIndexOrThrow(query3, "endDateMillisecond");
                    int columnIndexOrThrow73 = CursorUtil.getColumnIndexOrThrow(query3, "divingTime");
                    int columnIndexOrThrow74 = CursorUtil.getColumnIndexOrThrow(query3, "maxDepth");
                    int columnIndexOrThrow75 = CursorUtil.getColumnIndexOrThrow(query3, "bottomTemp");
                    int columnIndexOrThrow76 = CursorUtil.getColumnIndexOrThrow(query3, "avgTemp");
                    int columnIndexOrThrow77 = CursorUtil.getColumnIndexOrThrow(query3, "nitroxLevel");
                    int columnIndexOrThrow78 = CursorUtil.getColumnIndexOrThrow(query3, "imgCount");
                    int columnIndexOrThrow79 = CursorUtil.getColumnIndexOrThrow(query3, "logLike");
                    int columnIndexOrThrow80 = CursorUtil.getColumnIndexOrThrow(query3, "fullLocation");
                    int columnIndexOrThrow81 = CursorUtil.getColumnIndexOrThrow(query3, "majorLocation");
                    int columnIndexOrThrow82 = CursorUtil.getColumnIndexOrThrow(query3, "nationCode");
                    int columnIndexOrThrow83 = CursorUtil.getColumnIndexOrThrow(query3, "maxDepthBreathHoldTime");
                    int columnIndexOrThrow84 = CursorUtil.getColumnIndexOrThrow(query3, "maxBreathHoldTime");
                    int columnIndexOrThrow85 = CursorUtil.getColumnIndexOrThrow(query3, "maxBreathHoldDepth");
                    int columnIndexOrThrow86 = CursorUtil.getColumnIndexOrThrow(query3, "onlyMedia");
                    int columnIndexOrThrow87 = CursorUtil.getColumnIndexOrThrow(query3, "deleted");
                    int columnIndexOrThrow88 = CursorUtil.getColumnIndexOrThrow(query3, "generatedDevice");
                    int columnIndexOrThrow89 = CursorUtil.getColumnIndexOrThrow(query3, "createDate");
                    int columnIndexOrThrow90 = CursorUtil.getColumnIndexOrThrow(query3, "updateDate");
                    // An empty result still produces a list, with capacity 0.
                    ArrayList arrayList3 = new ArrayList(query3.getCount());
                    while (query3.moveToNext()) {
                        String string29 = query3.isNull(columnIndexOrThrow61) ? null : query3.getString(columnIndexOrThrow61);
                        String string30 = query3.isNull(columnIndexOrThrow62) ? null : query3.getString(columnIndexOrThrow62);
                        String string31 = query3.isNull(columnIndexOrThrow63) ? null : query3.getString(columnIndexOrThrow63);
                        String string32 = query3.isNull(columnIndexOrThrow64) ? null : query3.getString(columnIndexOrThrow64);
                        String string33 = query3.isNull(columnIndexOrThrow65) ? null : query3.getString(columnIndexOrThrow65);
                        String string34 = query3.isNull(columnIndexOrThrow66) ? null : query3.getString(columnIndexOrThrow66);
                        // Doubles read without a NULL check, so a NULL becomes 0.0.
                        double d7 = query3.getDouble(columnIndexOrThrow67);
                        double d8 = query3.getDouble(columnIndexOrThrow68);
                        double d9 = query3.getDouble(columnIndexOrThrow69);
                        String string35 = query3.isNull(columnIndexOrThrow70) ? null : query3.getString(columnIndexOrThrow70);
                        String string36 = query3.isNull(columnIndexOrThrow71) ? null : query3.getString(columnIndexOrThrow71);
                        long j3 = query3.getLong(columnIndexOrThrow72);
                        int i17 = query3.getInt(columnIndexOrThrow73);
                        float f9 = query3.getFloat(columnIndexOrThrow74);
                        float f10 = query3.getFloat(columnIndexOrThrow75);
                        float f11 = query3.getFloat(columnIndexOrThrow76);
                        int i18 = query3.getInt(columnIndexOrThrow77);
                        int i19 = query3.getInt(columnIndexOrThrow78);
                        // A stored 0 or NULL gives false; any other integer gives true.
                        boolean z7 = query3.getInt(columnIndexOrThrow79) != 0;
                        String string37 = query3.isNull(columnIndexOrThrow80) ? null : query3.getString(columnIndexOrThrow80);
                        String string38 = query3.isNull(columnIndexOrThrow81) ? null : query3.getString(columnIndexOrThrow81);
                        String string39 = query3.isNull(columnIndexOrThrow82) ? null : query3.getString(columnIndexOrThrow82);
                        int i20 = query3.getInt(columnIndexOrThrow83);
                        int i21 = query3.getInt(columnIndexOrThrow84);
                        float f12 = query3.getFloat(columnIndexOrThrow85);
                        boolean z8 = query3.getInt(columnIndexOrThrow86) != 0;
                        boolean z9 = query3.getInt(columnIndexOrThrow87) != 0;
                        String string40 = query3.isNull(columnIndexOrThrow88) ? null : query3.getString(columnIndexOrThrow88);
                        String string41 = query3.isNull(columnIndexOrThrow89) ? null : query3.getString(columnIndexOrThrow89);
                        String string42 = query3.isNull(columnIndexOrThrow90) ? null : query3.getString(columnIndexOrThrow90);
                        // Keeps the same 30-argument order as the other list branches.
                        arrayList3.add(new LogbookTable(string29, string30, string31, string32, string33, string34, d7, d8, d9, string35, string36, j3, i17, f9, f10, f11, i18, i19, z7, string37, string38, string39, i20, i21, f12, z8, z9, string40, string41, string42));
                    }
                    // The list is returned only after every row has been read, while the cursor is
                    // still open.
                    return arrayList3;
                } finally {
                    // Releases the cursor on every exit from this branch, including exceptions.
                    query3.close();
                }
        }
    }

    /**
     * Reads only the first row. moveToFirst returns false on an empty result, which yields null,
     * and rows after the first are never read. The result is typed Object so that call can return
     * it directly.
     */
    private final Object loadFirstLogbook() {
        LogbookTable logbookTable;
        // Opens a cursor separate from any earlier call, with the same DBUtil flags as the list
        // branches.
        Cursor query = DBUtil.query(this.database.database, this.statement, false, null);
        try {
            // Indexes are resolved before moveToFirst, so a missing column throws even when the
            // result has no rows.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "userId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "logId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "logbookType");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "coverImgFileName");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "colorGraphImgFileName");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "colorGraphImgBase64Data");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "latitude");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "longitude");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "altitude");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "startDate");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "endDate");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "endDateMillisecond");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "divingTime");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "maxDepth");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "bottomTemp");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "avgTemp");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "nitroxLevel");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "imgCount");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "logLike");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "fullLocation");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "majorLocation");
            int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "nationCode");
            int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "maxDepthBreathHoldTime");
            int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query, "maxBreathHoldTime");
            int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query, "maxBreathHoldDepth");
            int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(query, "onlyMedia");
            int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(query, "deleted");
            int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(query, "generatedDevice");
            int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(query, "createDate");
            int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(query, "updateDate");
            // moveToFirst both tests whether a row exists and positions the cursor on it. With two
            // matching rows, only the one the statement returns first is mapped.
            if (query.moveToFirst()) {
                String string = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                String string2 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string3 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                String string4 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                String string5 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                String string6 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                // A NULL in these double columns comes back as 0.0, as in the list branches.
                double d = query.getDouble(columnIndexOrThrow7);
                double d2 = query.getDouble(columnIndexOrThrow8);
                double d3 = query.getDouble(columnIndexOrThrow9);
                String string7 = query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10);
                String string8 = query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11);
                // Reads from the twelfth index onward are inlined into the constructor call. Java
                // evaluates arguments left to right, so the columns are still read in order, and
                // the argument order must match the list branches. logLike, onlyMedia and deleted
                // use the nonzero-is-true rule.
                logbookTable = new LogbookTable(string, string2, string3, string4, string5, string6, d, d2, d3, string7, string8, query.getLong(columnIndexOrThrow12), query.getInt(columnIndexOrThrow13), query.getFloat(columnIndexOrThrow14), query.getFloat(columnIndexOrThrow15), query.getFloat(columnIndexOrThrow16), query.getInt(columnIndexOrThrow17), query.getInt(columnIndexOrThrow18), query.getInt(columnIndexOrThrow19) != 0, query.isNull(columnIndexOrThrow20) ? null : query.getString(columnIndexOrThrow20), query.isNull(columnIndexOrThrow21) ? null : query.getString(columnIndexOrThrow21), query.isNull(columnIndexOrThrow22) ? null : query.getString(columnIndexOrThrow22), query.getInt(columnIndexOrThrow23), query.getInt(columnIndexOrThrow24), query.getFloat(columnIndexOrThrow25), query.getInt(columnIndexOrThrow26) != 0, query.getInt(columnIndexOrThrow27) != 0, query.isNull(columnIndexOrThrow28) ? null : query.getString(columnIndexOrThrow28), query.isNull(columnIndexOrThrow29) ? null : query.getString(columnIndexOrThrow29), query.isNull(columnIndexOrThrow30) ? null : query.getString(columnIndexOrThrow30));
            } else {
                // An empty result is reported as null rather than as an exception, so callers that
                // use types 2 to 4 must check for null.
                logbookTable = null;
            }
            // Returned from inside try, so the cursor closes after the object is built.
            return logbookTable;
        } finally {
            // Frees the cursor whether a row was found, none was found, or a read threw.
            query.close();
        }
    }

    /**
     * Same body as loadFirstLogbook, line for line, with its own cursor. It returns the first
     * row's LogbookTable, or null when there are no rows.
     */
    private final Object loadFirstLogbookCopy() {
        LogbookTable logbookTable;
        // A fresh cursor for each call, opened with the same non-copying, non-cancellable flags.
        Cursor query = DBUtil.query(this.database.database, this.statement, false, null);
        try {
            // Throws before reading any row if a column name is absent.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "userId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "logId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "logbookType");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "coverImgFileName");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "colorGraphImgFileName");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "colorGraphImgBase64Data");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "latitude");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "longitude");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "altitude");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "startDate");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "endDate");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "endDateMillisecond");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "divingTime");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "maxDepth");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "bottomTemp");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "avgTemp");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "nitroxLevel");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "imgCount");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "logLike");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "fullLocation");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "majorLocation");
            int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "nationCode");
            int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "maxDepthBreathHoldTime");
            int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query, "maxBreathHoldTime");
            int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query, "maxBreathHoldDepth");
            int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(query, "onlyMedia");
            int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(query, "deleted");
            int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(query, "generatedDevice");
            int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(query, "createDate");
            int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(query, "updateDate");
            // Only the first row is mapped; any others are left unread.
            if (query.moveToFirst()) {
                String string = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                String string2 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string3 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                String string4 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                String string5 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                String string6 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                double d = query.getDouble(columnIndexOrThrow7);
                double d2 = query.getDouble(columnIndexOrThrow8);
                double d3 = query.getDouble(columnIndexOrThrow9);
                String string7 = query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10);
                String string8 = query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11);
                // Positional arguments here must stay in step with loadFirstLogbook and the list
                // branches.
                logbookTable = new LogbookTable(string, string2, string3, string4, string5, string6, d, d2, d3, string7, string8, query.getLong(columnIndexOrThrow12), query.getInt(columnIndexOrThrow13), query.getFloat(columnIndexOrThrow14), query.getFloat(columnIndexOrThrow15), query.getFloat(columnIndexOrThrow16), query.getInt(columnIndexOrThrow17), query.getInt(columnIndexOrThrow18), query.getInt(columnIndexOrThrow19) != 0, query.isNull(columnIndexOrThrow20) ? null : query.getString(columnIndexOrThrow20), query.isNull(columnIndexOrThrow21) ? null : query.getString(columnIndexOrThrow21), query.isNull(columnIndexOrThrow22) ? null : query.getString(columnIndexOrThrow22), query.getInt(columnIndexOrThrow23), query.getInt(columnIndexOrThrow24), query.getFloat(columnIndexOrThrow25), query.getInt(columnIndexOrThrow26) != 0, query.getInt(columnIndexOrThrow27) != 0, query.isNull(columnIndexOrThrow28) ? null : query.getString(columnIndexOrThrow28), query.isNull(columnIndexOrThrow29) ? null : query.getString(columnIndexOrThrow29), query.isNull(columnIndexOrThrow30) ? null : query.getString(columnIndexOrThrow30));
            } else {
                // No rows gives null, not an exception.
                logbookTable = null;
            }
            return logbookTable;
        } finally {
            // The cursor is closed on both the null and non-null paths.
            query.close();
        }
    }

    /**
     * Also identical to loadFirstLogbook: one fresh cursor, the first row mapped or null, and the
     * cursor closed in finally. Call reaches it for type 4.
     */
    private final Object loadFirstLogbookRetry() {
        LogbookTable logbookTable;
        // Opened with the same flags as every other path in this class.
        Cursor query = DBUtil.query(this.database.database, this.statement, false, null);
        try {
            // Name lookup means column order in the SELECT does not matter, but all 30 names must
            // be present.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "userId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "logId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "logbookType");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "coverImgFileName");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "colorGraphImgFileName");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "colorGraphImgBase64Data");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "latitude");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "longitude");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "altitude");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "startDate");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "endDate");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "endDateMillisecond");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "divingTime");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "maxDepth");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "bottomTemp");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "avgTemp");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "nitroxLevel");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "imgCount");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "logLike");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "fullLocation");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "majorLocation");
            int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "nationCode");
            int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "maxDepthBreathHoldTime");
            int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query, "maxBreathHoldTime");
            int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query, "maxBreathHoldDepth");
            int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(query, "onlyMedia");
            int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(query, "deleted");
            int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(query, "generatedDevice");
            int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(query, "createDate");
            int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(query, "updateDate");
            // False on an empty result, which leads to the null below.
            if (query.moveToFirst()) {
                String string = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                String string2 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string3 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                String string4 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                String string5 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                String string6 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                // Numeric NULLs read as 0 here too, so an absent value and a stored zero look the
                // same.
                double d = query.getDouble(columnIndexOrThrow7);
                double d2 = query.getDouble(columnIndexOrThrow8);
                double d3 = query.getDouble(columnIndexOrThrow9);
                String string7 = query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10);
                String string8 = query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11);
                // Same 30-argument positional order, with the three flags converted by the
                // nonzero-is-true rule.
                logbookTable = new LogbookTable(string, string2, string3, string4, string5, string6, d, d2, d3, string7, string8, query.getLong(columnIndexOrThrow12), query.getInt(columnIndexOrThrow13), query.getFloat(columnIndexOrThrow14), query.getFloat(columnIndexOrThrow15), query.getFloat(columnIndexOrThrow16), query.getInt(columnIndexOrThrow17), query.getInt(columnIndexOrThrow18), query.getInt(columnIndexOrThrow19) != 0, query.isNull(columnIndexOrThrow20) ? null : query.getString(columnIndexOrThrow20), query.isNull(columnIndexOrThrow21) ? null : query.getString(columnIndexOrThrow21), query.isNull(columnIndexOrThrow22) ? null : query.getString(columnIndexOrThrow22), query.getInt(columnIndexOrThrow23), query.getInt(columnIndexOrThrow24), query.getFloat(columnIndexOrThrow25), query.getInt(columnIndexOrThrow26) != 0, query.getInt(columnIndexOrThrow27) != 0, query.isNull(columnIndexOrThrow28) ? null : query.getString(columnIndexOrThrow28), query.isNull(columnIndexOrThrow29) ? null : query.getString(columnIndexOrThrow29), query.isNull(columnIndexOrThrow30) ? null : query.getString(columnIndexOrThrow30));
            } else {
                // Callers of type 4 get null when nothing matched.
                logbookTable = null;
            }
            // The result is either one LogbookTable or null, never a list.
            return logbookTable;
        } finally {
            // Closing here also covers an exception thrown while building the object.
            query.close();
        }
    }
}
