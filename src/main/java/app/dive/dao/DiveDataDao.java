/*
 * Holds the Room database and the shared statements for the divedatas table: markDeletedStatement
 * (kind 0) sets deleted = 1 with a new updateDate for one diveDataId, and deleteAllStatement (kind
 * 1) empties the table.
 */
package app.dive.dao;

import androidx.room.RoomDatabase;


import com.ao.minevel.data.localRoom.Helper.AppDatabase;

public final class DiveDataDao {
    public final RoomDatabase database;
    public final EntityInsertAdapter insertAdapter;
    public final SqlStatement deleteAllStatement;
    public final SqlStatement markDeletedStatement;

    public DiveDataDao(AppDatabase appDatabase) {
        this.database = appDatabase;
        this.insertAdapter = new EntityInsertAdapter(appDatabase, 0);
        new EntityDeleteOrUpdateAdapter(appDatabase, 0);
        new EntityDeleteOrUpdateAdapter(appDatabase, 1);
        this.markDeletedStatement = new SqlStatement(appDatabase, 0);
        this.deleteAllStatement = new SqlStatement(appDatabase, 1);
    }
}
