/*
 * Runs a prepared Room query and maps each cursor row with the dive-data columns into a
 * DiveDataTable, packaged as a Callable so it can be passed wherever one is accepted. The
 * constructor fixes the DAO, the query and a query type. call() then opens a cursor, resolves the
 * fourteen column indices by name, reads either the first row or every row, and closes the cursor
 * in every path that opened one. The query object stays held by this instance until finalize
 * releases it, so call() can run more than once, each time on a fresh cursor.
 */
package app.dive.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.ao.minevel.data.localRoom.Table.DiveDataTable;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class DiveDataQueryCallable implements Callable {
    // 0 returns a single row (or null), every other value returns a list of rows
    public final int queryType;
    /**
     * Holds the DAO itself despite the field's name; its own database field supplies the Room
     * database that every query in call runs against.
     */
    public final DiveDataDao database;
    /**
     * Prepared query with its arguments already bound; it is read on each call and released only
     * in finalize, so it must stay valid for as long as call may still run.
     */
    public final RoomSQLiteQuery query;

    /**
     * Stores the three values without checking them; a null dao fails only later, when call
     * dereferences its database field.
     */
    public DiveDataQueryCallable(DiveDataDao dao, RoomSQLiteQuery query, int queryType) {
        this.queryType = queryType;
        this.database = dao;
        this.query = query;
    }

    /**
     * Returns Object because the class implements the raw Callable: a DiveDataTable or null when
     * queryType is 0, otherwise an ArrayList of DiveDataTable that is empty, never null, when no
     * rows match. Callers cast according to the type they passed in. An exception from the query
     * or from a missing column leaves call after the cursor is closed.
     */
    @Override
    public final Object call() {
        // Every branch issues the same query; the type only chooses between reading one row and
        // reading all rows, and types 1, 2 and all other values build the same list.
        switch (this.queryType) {
            case 0: {
                // false asks Room not to copy the result into a separate in-memory cursor; null
                // passes no cancellation signal.
                Cursor cursor = DBUtil.query(this.database.database, this.query, false, null);
                // Declared outside the try so the value assigned in either branch is still visible
                // after the finally block.
                DiveDataTable table;

                try {
                    // Indices are looked up by name, so the query may list its columns in any
                    // order, but each of the fourteen names must be present or this throws, and
                    // the finally block still closes the cursor.
                    int diveDataIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "diveDataId");
                    int logIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "logId");
                    int diveDataTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "diveDataType");
                    int diveDataLogSeqIndex = CursorUtil.getColumnIndexOrThrow(cursor, "diveDataLogSeq");
                    int elapsedTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "elapsedTime");
                    int depthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "depth");
                    int pressureIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pressure");
                    int temperatureIndex = CursorUtil.getColumnIndexOrThrow(cursor, "temperature");
                    int eventNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "eventName");
                    int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
                    int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
                    int deletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
                    int createDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createDate");
                    int updateDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updateDate");

                    // moveToFirst is false for an empty result, which yields null; when several
                    // rows match, only the first is read, e.g. three matches still give one
                    // DiveDataTable.
                    if (cursor.moveToFirst()) {
                        // Each text column is checked with isNull so a SQL NULL maps explicitly to
                        // a Java null.
                        String diveDataId = cursor.isNull(diveDataIdIndex) ? null : cursor.getString(diveDataIdIndex);
                        String logId = cursor.isNull(logIdIndex) ? null : cursor.getString(logIdIndex);
                        String diveDataType = cursor.isNull(diveDataTypeIndex) ? null : cursor.getString(diveDataTypeIndex);
                        // Numeric columns skip the isNull check because these locals are
                        // primitives that cannot hold null; a NULL here becomes whatever the
                        // cursor returns for that getter.
                        int diveDataLogSeq = cursor.getInt(diveDataLogSeqIndex);
                        float elapsedTime = cursor.getFloat(elapsedTimeIndex);
                        float depth = cursor.getFloat(depthIndex);
                        float pressure = cursor.getFloat(pressureIndex);
                        float temperature = cursor.getFloat(temperatureIndex);
                        String eventName = cursor.isNull(eventNameIndex) ? null : cursor.getString(eventNameIndex);
                        // Coordinates are read as double while the other measurements use float,
                        // keeping full precision for longitude and latitude.
                        double longitude = cursor.getDouble(longitudeIndex);
                        double latitude = cursor.getDouble(latitudeIndex);
                        // The flag is stored as an integer: 0 maps to false and any other value,
                        // such as 1, maps to true.
                        boolean deleted = cursor.getInt(deletedIndex) != 0;
                        String createDate = cursor.isNull(createDateIndex) ? null : cursor.getString(createDateIndex);
                        String updateDate = cursor.isNull(updateDateIndex) ? null : cursor.getString(updateDateIndex);

                        // Arguments are positional in column order from diveDataId to updateDate;
                        // swapping same-typed neighbours such as depth and pressure would still
                        // compile but store wrong values.
                        table = new DiveDataTable(diveDataId, logId, diveDataType, diveDataLogSeq, elapsedTime, depth, pressure, temperature, eventName, longitude, latitude, deleted, createDate, updateDate);
                    } else {
                        table = null;
                    }
                } finally {
                    // Closing in finally releases the cursor even when a lookup or read throws,
                    // and it happens before the table is returned.
                    cursor.close();
                }

                return table;
            }
            // Reads every row into a list instead of only the first.
            case 1: {
                Cursor cursor = DBUtil.query(this.database.database, this.query, false, null);
                ArrayList list;

                try {
                    int diveDataIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "diveDataId");
                    int logIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "logId");
                    int diveDataTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "diveDataType");
                    int diveDataLogSeqIndex = CursorUtil.getColumnIndexOrThrow(cursor, "diveDataLogSeq");
                    int elapsedTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "elapsedTime");
                    int depthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "depth");
                    int pressureIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pressure");
                    int temperatureIndex = CursorUtil.getColumnIndexOrThrow(cursor, "temperature");
                    int eventNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "eventName");
                    int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
                    int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
                    int deletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
                    int createDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createDate");
                    int updateDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updateDate");
                    // Capacity comes from getCount, e.g. 25 matching rows give a list of capacity
                    // 25 that never grows; an empty result gives an empty list.
                    list = new ArrayList(cursor.getCount());

                    // A new cursor sits before the first row, so the first moveToNext lands on row
                    // 0 and the loop visits each row once until moveToNext returns false.
                    while (cursor.moveToNext()) {
                        String diveDataId = cursor.isNull(diveDataIdIndex) ? null : cursor.getString(diveDataIdIndex);
                        String logId = cursor.isNull(logIdIndex) ? null : cursor.getString(logIdIndex);
                        String diveDataType = cursor.isNull(diveDataTypeIndex) ? null : cursor.getString(diveDataTypeIndex);
                        int diveDataLogSeq = cursor.getInt(diveDataLogSeqIndex);
                        float elapsedTime = cursor.getFloat(elapsedTimeIndex);
                        float depth = cursor.getFloat(depthIndex);
                        float pressure = cursor.getFloat(pressureIndex);
                        float temperature = cursor.getFloat(temperatureIndex);
                        String eventName = cursor.isNull(eventNameIndex) ? null : cursor.getString(eventNameIndex);
                        double longitude = cursor.getDouble(longitudeIndex);
                        double latitude = cursor.getDouble(latitudeIndex);
                        boolean deleted = cursor.getInt(deletedIndex) != 0;
                        // Same null mapping as the other text columns, written as if/else instead
                        // of a conditional expression.
                        String createDate;
                        if (cursor.isNull(createDateIndex)) {
                            createDate = null;
                        } else {
                            createDate = cursor.getString(createDateIndex);
                        }

                        String updateDate;
                        if (cursor.isNull(updateDateIndex)) {
                            updateDate = null;
                        } else {
                            updateDate = cursor.getString(updateDateIndex);
                        }

                        // Rows are appended in cursor order, so list order follows any ORDER BY in
                        // the query.
                        list.add(new DiveDataTable(diveDataId, logId, diveDataType, diveDataLogSeq, elapsedTime, depth, pressure, temperature, eventName, longitude, latitude, deleted, createDate, updateDate));
                    }
                } finally {
                    // If a read fails partway through the loop, the partial list is discarded, the
                    // cursor is still closed here, and the exception propagates.
                    cursor.close();
                }

                // The list is raw-typed; each element is a DiveDataTable.
                return list;
            }
            // Type 2 repeats the case 1 mapping line for line and returns the same kind of list.
            case 2: {
                Cursor cursor = DBUtil.query(this.database.database, this.query, false, null);
                ArrayList list;

                try {
                    int diveDataIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "diveDataId");
                    int logIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "logId");
                    int diveDataTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "diveDataType");
                    int diveDataLogSeqIndex = CursorUtil.getColumnIndexOrThrow(cursor, "diveDataLogSeq");
                    int elapsedTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "elapsedTime");
                    int depthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "depth");
                    int pressureIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pressure");
                    int temperatureIndex = CursorUtil.getColumnIndexOrThrow(cursor, "temperature");
                    int eventNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "eventName");
                    int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
                    int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
                    int deletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
                    int createDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createDate");
                    int updateDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updateDate");
                    list = new ArrayList(cursor.getCount());

                    while (cursor.moveToNext()) {
                        String diveDataId = cursor.isNull(diveDataIdIndex) ? null : cursor.getString(diveDataIdIndex);
                        String logId = cursor.isNull(logIdIndex) ? null : cursor.getString(logIdIndex);
                        String diveDataType = cursor.isNull(diveDataTypeIndex) ? null : cursor.getString(diveDataTypeIndex);
                        int diveDataLogSeq = cursor.getInt(diveDataLogSeqIndex);
                        float elapsedTime = cursor.getFloat(elapsedTimeIndex);
                        float depth = cursor.getFloat(depthIndex);
                        float pressure = cursor.getFloat(pressureIndex);
                        float temperature = cursor.getFloat(temperatureIndex);
                        String eventName = cursor.isNull(eventNameIndex) ? null : cursor.getString(eventNameIndex);
                        double longitude = cursor.getDouble(longitudeIndex);
                        double latitude = cursor.getDouble(latitudeIndex);
                        boolean deleted = cursor.getInt(deletedIndex) != 0;
                        String createDate;
                        if (cursor.isNull(createDateIndex)) {
                            createDate = null;
                        } else {
                            createDate = cursor.getString(createDateIndex);
                        }

                        String updateDate;
                        if (cursor.isNull(updateDateIndex)) {
                            updateDate = null;
                        } else {
                            updateDate = cursor.getString(updateDateIndex);
                        }

                        list.add(new DiveDataTable(diveDataId, logId, diveDataType, diveDataLogSeq, elapsedTime, depth, pressure, temperature, eventName, longitude, latitude, deleted, createDate, updateDate));
                    }
                } finally {
                    cursor.close();
                }

                return list;
            }
            // Any queryType other than 0, 1 or 2, negatives included, lands here and behaves like
            // case 1.
            default: {
                Cursor cursor = DBUtil.query(this.database.database, this.query, false, null);
                ArrayList list;

                try {
                    int diveDataIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "diveDataId");
                    int logIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "logId");
                    int diveDataTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "diveDataType");
                    int diveDataLogSeqIndex = CursorUtil.getColumnIndexOrThrow(cursor, "diveDataLogSeq");
                    int elapsedTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "elapsedTime");
                    int depthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "depth");
                    int pressureIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pressure");
                    int temperatureIndex = CursorUtil.getColumnIndexOrThrow(cursor, "temperature");
                    int eventNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "eventName");
                    int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
                    int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
                    int deletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
                    int createDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createDate");
                    int updateDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updateDate");
                    list = new ArrayList(cursor.getCount());

                    while (cursor.moveToNext()) {
                        String diveDataId = cursor.isNull(diveDataIdIndex) ? null : cursor.getString(diveDataIdIndex);
                        String logId = cursor.isNull(logIdIndex) ? null : cursor.getString(logIdIndex);
                        String diveDataType = cursor.isNull(diveDataTypeIndex) ? null : cursor.getString(diveDataTypeIndex);
                        int diveDataLogSeq = cursor.getInt(diveDataLogSeqIndex);
                        float elapsedTime = cursor.getFloat(elapsedTimeIndex);
                        float depth = cursor.getFloat(depthIndex);
                        float pressure = cursor.getFloat(pressureIndex);
                        float temperature = cursor.getFloat(temperatureIndex);
                        String eventName = cursor.isNull(eventNameIndex) ? null : cursor.getString(eventNameIndex);
                        double longitude = cursor.getDouble(longitudeIndex);
                        double latitude = cursor.getDouble(latitudeIndex);
                        boolean deleted = cursor.getInt(deletedIndex) != 0;
                        String createDate;
                        if (cursor.isNull(createDateIndex)) {
                            createDate = null;
                        } else {
                            createDate = cursor.getString(createDateIndex);
                        }

                        String updateDate;
                        if (cursor.isNull(updateDateIndex)) {
                            updateDate = null;
                        } else {
                            updateDate = cursor.getString(updateDateIndex);
                        }

                        list.add(new DiveDataTable(diveDataId, logId, diveDataType, diveDataLogSeq, elapsedTime, depth, pressure, temperature, eventName, longitude, latitude, deleted, createDate, updateDate));
                    }
                } finally {
                    cursor.close();
                }

                return list;
            }
        }
    }

    /**
     * Runs when the garbage collector finalizes this object and hands the RoomSQLiteQuery back to
     * Room through release; the query must not be used after that, so no call may still be
     * pending.
     */
    @Override
    public final void finalize() {
        // Both branches call release once, so every queryType, 2 included, releases the query the
        // same way.
        switch (this.queryType) {
            case 2:
                this.query.release();
                return;
            default:
                this.query.release();
        }
    }
}
