/*
 * Groups the Room database, an insert adapter and one reusable SqlStatement per write on the logs
 * table, with each field tied to its SQL by the kind number passed to SqlStatement. TaskCallable
 * kind 0 uses database and insertAdapter to insert a list inside one transaction.
 */
package app.dive.dao;

import androidx.room.RoomDatabase;


import com.ao.minevel.data.localRoom.Helper.AppDatabase;

public final class LogDao {
    public final RoomDatabase database;
    public final EntityInsertAdapter insertAdapter;
    public final SqlStatement deleteAllStatement;
    public final SqlStatement markDeletedStatement;
    public final SqlStatement maxDepthStatement;
    public final SqlStatement colorGraphStatement;
    public final SqlStatement imgCountStatement;
    public final SqlStatement coverImageStatement;
    public final SqlStatement likeDeletedStatement;
    public final SqlStatement diveStatsStatement;
    public final SqlStatement likeStatement;
    public final SqlStatement locationStatement;

    public LogDao(AppDatabase appDatabase) {
        this.database = appDatabase;
        this.insertAdapter = new EntityInsertAdapter(appDatabase, 1);
        new EntityDeleteOrUpdateAdapter(appDatabase, 2);
        new EntityDeleteOrUpdateAdapter(appDatabase, 3);
        // Kind 6 takes deleted as a bound value, so the same statement can write either flag
        // value.
        this.markDeletedStatement = new SqlStatement(appDatabase, 6);
        this.imgCountStatement = new SqlStatement(appDatabase, 7);
        this.coverImageStatement = new SqlStatement(appDatabase, 8);
        // Kind 9 writes maxDepth, bottomTemp, avgTemp, divingTime and endDate together. Kind 3
        // also writes maxDepth, but pairs it with the breath-hold fields instead.
        this.diveStatsStatement = new SqlStatement(appDatabase, 9);
        this.likeStatement = new SqlStatement(appDatabase, 10);
        this.locationStatement = new SqlStatement(appDatabase, 11);
        this.deleteAllStatement = new SqlStatement(appDatabase, 2);
        this.maxDepthStatement = new SqlStatement(appDatabase, 3);
        this.colorGraphStatement = new SqlStatement(appDatabase, 4);
        this.likeDeletedStatement = new SqlStatement(appDatabase, 5);
    }
}
