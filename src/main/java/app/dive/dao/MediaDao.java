/*
 * Groups the Room database, an insert adapter and the reusable statements for the medias table.
 * MediaQueryCallable reads rows through this object's database field.
 */
package app.dive.dao;

import androidx.room.RoomDatabase;


import com.ao.minevel.data.localRoom.Helper.AppDatabase;

public final class MediaDao {
    public final RoomDatabase database;
    public final EntityInsertAdapter insertAdapter;
    public final SqlStatement deleteAllStatement;
    public final SqlStatement markDeletedStatement;
    public final SqlStatement likeDeletedStatement;
    public final SqlStatement likeStatement;

    public MediaDao(AppDatabase appDatabase) {
        this.database = appDatabase;
        this.insertAdapter = new EntityInsertAdapter(appDatabase, 2);
        new EntityDeleteOrUpdateAdapter(appDatabase, 4);
        new EntityDeleteOrUpdateAdapter(appDatabase, 5);
        this.markDeletedStatement = new SqlStatement(appDatabase, 12);
        this.likeStatement = new SqlStatement(appDatabase, 13);
        this.deleteAllStatement = new SqlStatement(appDatabase, 14);
        // Kind 15 binds five values in order: two for mediaLike, then updateDate, deleted and the
        // mediaId key.
        this.likeDeletedStatement = new SqlStatement(appDatabase, 15);
    }
}
