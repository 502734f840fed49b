/*
 * Runs Room insert statements for five tables (divedatas, logs, medias, mediaFiles, sync),
 * choosing the table from an integer fixed at construction. Room's EntityInsertionAdapter takes
 * the SQL from createQuery and calls bind to fill its placeholders from each entity before
 * inserting. Both methods switch on the same kind and must list columns in the same order. Every
 * statement is INSERT OR REPLACE, so inserting a row whose primary key or unique value already
 * exists replaces the stored row instead of failing. Table numbering differs from the
 * delete/update adapter: logs is 1 here but 2 or 3 there.
 */
package app.dive.dao;

import app.minevel.dispatch.MediaFileTable;
import app.minevel.dispatch.SyncTable;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ao.minevel.data.localRoom.Table.DiveDataTable;
import com.ao.minevel.data.localRoom.Table.LogbookTable;
import com.ao.minevel.data.localRoom.Table.MediaTable;

/**
 * One instance per table. Room reuses the statement compiled from createQuery, so kind stays fixed
 * for the instance's lifetime.
 */
public final class EntityInsertAdapter
        extends EntityInsertionAdapter {
    // Selects the table: 0 divedatas, 1 logs, 2 medias, 3 mediaFiles, otherwise sync
    public final int kind;

    /**
     * Values 0 to 3 select divedatas, logs, medias and mediaFiles. Any other value, including
     * negatives, falls to the sync branches.
     */
    public EntityInsertAdapter(RoomDatabase roomDatabase, int i) {
        super(roomDatabase);
        this.kind = i;
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        // The cast in each case needs the entity type of the chosen table, or a ClassCastException
        // is thrown. Positions are 1-based and follow the column list of the matching INSERT in
        // createQuery.
        switch (this.kind) {
            // divedatas insert: 14 columns in order, with no trailing key because an INSERT has no
            // WHERE clause.
            case 0: {
                DiveDataTable divedata_obj = (DiveDataTable) obj;
                // A null String is stored as SQL NULL through bindNull. Non-null values go through
                // bindString.
                if (divedata_obj.getDiveDataId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, divedata_obj.getDiveDataId());
                }
                if (divedata_obj.getLogId() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, divedata_obj.getLogId());
                }
                if (divedata_obj.getDiveDataType() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, divedata_obj.getDiveDataType());
                }
                // Numeric fields are bound from their getters without null checks: integers with
                // bindLong, decimals with bindDouble.
                supportSQLiteStatement.bindLong(4, divedata_obj.getDiveDataLogSeq());
                supportSQLiteStatement.bindDouble(5, divedata_obj.getElapsedTime());
                supportSQLiteStatement.bindDouble(6, divedata_obj.getDepth());
                supportSQLiteStatement.bindDouble(7, divedata_obj.getPressure());
                supportSQLiteStatement.bindDouble(8, divedata_obj.getTemperature());
                if (divedata_obj.getEventName() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, divedata_obj.getEventName());
                }
                // Longitude precedes latitude in the divedatas column list, whereas logs binds
                // latitude first. Each branch follows its own query's order.
                supportSQLiteStatement.bindDouble(10, divedata_obj.getLongitude());
                supportSQLiteStatement.bindDouble(11, divedata_obj.getLatitude());
                // The deleted flag becomes 1 for true and 0 for false, since SQLite has no boolean
                // type.
                supportSQLiteStatement.bindLong(12, divedata_obj.getDeleted() ? 1 : 0);
                if (divedata_obj.getCreateDate() == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindString(13, divedata_obj.getCreateDate());
                }
                if (divedata_obj.getUpdateDate() == null) {
                    supportSQLiteStatement.bindNull(14);
                } else {
                    supportSQLiteStatement.bindString(14, divedata_obj.getUpdateDate());
                }
                break;
            }
            // logs insert: 30 columns with userId first and logId second. logId is the column the
            // delete and update statements use as the key.
            case 1: {
                LogbookTable logs_obj = (LogbookTable) obj;
                if (logs_obj.getUserId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, logs_obj.getUserId());
                }
                if (logs_obj.getLogId() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, logs_obj.getLogId());
                }
                if (logs_obj.getLogbookType() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, logs_obj.getLogbookType());
                }
                if (logs_obj.getCoverImgFileName() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, logs_obj.getCoverImgFileName());
                }
                if (logs_obj.getColorGraphImgFileName() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, logs_obj.getColorGraphImgFileName());
                }
                if (logs_obj.getColorGraphImgBase64Data() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, logs_obj.getColorGraphImgBase64Data());
                }
                supportSQLiteStatement.bindDouble(7, logs_obj.getLatitude());
                supportSQLiteStatement.bindDouble(8, logs_obj.getLongitude());
                supportSQLiteStatement.bindDouble(9, logs_obj.getAltitude());
                if (logs_obj.getStartDate() == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, logs_obj.getStartDate());
                }
                if (logs_obj.getEndDate() == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, logs_obj.getEndDate());
                }
                // endDateMillisecond is stored alongside the endDate string. Nothing here keeps
                // the two consistent.
                supportSQLiteStatement.bindLong(12, logs_obj.getEndDateMillisecond());
                supportSQLiteStatement.bindLong(13, logs_obj.getDivingTime());
                supportSQLiteStatement.bindDouble(14, logs_obj.getMaxDepth());
                supportSQLiteStatement.bindDouble(15, logs_obj.getBottomTemp());
                supportSQLiteStatement.bindDouble(16, logs_obj.getAvgTemp());
                supportSQLiteStatement.bindLong(17, logs_obj.getNitroxLevel());
                supportSQLiteStatement.bindLong(18, logs_obj.getImgCount());
                // logLike, onlyMedia and deleted are stored as 1 or 0 at positions 19, 26 and 27.
                supportSQLiteStatement.bindLong(19, logs_obj.getLogLike() ? 1 : 0);
                if (logs_obj.getFullLocation() == null) {
                    supportSQLiteStatement.bindNull(20);
                } else {
                    supportSQLiteStatement.bindString(20, logs_obj.getFullLocation());
                }
                if (logs_obj.getMajorLocation() == null) {
                    supportSQLiteStatement.bindNull(21);
                } else {
                    supportSQLiteStatement.bindString(21, logs_obj.getMajorLocation());
                }
                if (logs_obj.getNationCode() == null) {
                    supportSQLiteStatement.bindNull(22);
                } else {
                    supportSQLiteStatement.bindString(22, logs_obj.getNationCode());
                }
                supportSQLiteStatement.bindLong(23, logs_obj.getMaxDepthBreathHoldTime());
                supportSQLiteStatement.bindLong(24, logs_obj.getMaxBreathHoldTime());
                supportSQLiteStatement.bindDouble(25, logs_obj.getMaxBreathHoldDepth());
                supportSQLiteStatement.bindLong(26, logs_obj.getOnlyMedia() ? 1 : 0);
                supportSQLiteStatement.bindLong(27, logs_obj.getDeleted() ? 1 : 0);
                if (logs_obj.getGeneratedDevice() == null) {
                    supportSQLiteStatement.bindNull(28);
                } else {
                    supportSQLiteStatement.bindString(28, logs_obj.getGeneratedDevice());
                }
                if (logs_obj.getCreateDate() == null) {
                    supportSQLiteStatement.bindNull(29);
                } else {
                    supportSQLiteStatement.bindString(29, logs_obj.getCreateDate());
                }
                if (logs_obj.getUpdateDate() == null) {
                    supportSQLiteStatement.bindNull(30);
                } else {
                    supportSQLiteStatement.bindString(30, logs_obj.getUpdateDate());
                }
                break;
            }
            // medias insert: 9 columns starting with mediaId, then diveDataId linking the media to
            // a divedatas row by value.
            case 2: {
                MediaTable medias_obj = (MediaTable) obj;
                if (medias_obj.getMediaId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, medias_obj.getMediaId());
                }
                if (medias_obj.getDiveDataId() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, medias_obj.getDiveDataId());
                }
                if (medias_obj.getFileName() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, medias_obj.getFileName());
                }
                if (medias_obj.getFileType() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, medias_obj.getFileType());
                }
                // mediaLike at 5 and deleted at 7 are booleans stored as 1 or 0.
                supportSQLiteStatement.bindLong(5, medias_obj.getMediaLike() ? 1 : 0);
                if (medias_obj.getStatus() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, medias_obj.getStatus());
                }
                supportSQLiteStatement.bindLong(7, medias_obj.getDeleted() ? 1 : 0);
                if (medias_obj.getCreateDate() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, medias_obj.getCreateDate());
                }
                if (medias_obj.getUpdateDate() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, medias_obj.getUpdateDate());
                }
                break;
            }
            // mediaFiles insert: 5 columns. The delete and update statements identify a row by
            // userID and fileName together, so both should be set for the row to be reachable
            // later.
            case 3: {
                MediaFileTable mediafiles_obj = (MediaFileTable) obj;
                if (mediafiles_obj.getUserID() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, mediafiles_obj.getUserID());
                }
                if (mediafiles_obj.getFileName() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, mediafiles_obj.getFileName());
                }
                if (mediafiles_obj.getStatus() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, mediafiles_obj.getStatus());
                }
                // logID and mediaID are numeric in this table and bound with bindLong.
                supportSQLiteStatement.bindLong(4, mediafiles_obj.getLogID());
                supportSQLiteStatement.bindLong(5, mediafiles_obj.getMediaID());
                break;
            }
            // Fallback for every kind above 3 or below 0: the sync insert with userId, pk, type
            // and time, 4 placeholders.
            default: {
                SyncTable sync_obj = (SyncTable) obj;
                if (sync_obj.getUserId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, sync_obj.getUserId());
                }
                if (sync_obj.getPk() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, sync_obj.getPk());
                }
                if (sync_obj.getType() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, sync_obj.getType());
                }
                // time is bound as an integer with no null check.
                supportSQLiteStatement.bindLong(4, sync_obj.getTime());
                break;
            }
        }
    }

    @Override
    public final String createQuery() {
        // Placeholder counts per kind are 14, 30, 9, 5 and 4, matching the positions bind fills.
        // With OR REPLACE, a key conflict deletes the existing row and inserts the new one in its
        // place.
        switch (this.kind) {
            case 0:
                return "INSERT OR REPLACE INTO `divedatas` (`diveDataId`,`logId`,`diveDataType`,`diveDataLogSeq`,`elapsedTime`,`depth`,`pressure`,`temperature`,`eventName`,`longitude`,`latitude`,`deleted`,`createDate`,`updateDate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 1:
                return "INSERT OR REPLACE INTO `logs` (`userId`,`logId`,`logbookType`,`coverImgFileName`,`colorGraphImgFileName`,`colorGraphImgBase64Data`,`latitude`,`longitude`,`altitude`,`startDate`,`endDate`,`endDateMillisecond`,`divingTime`,`maxDepth`,`bottomTemp`,`avgTemp`,`nitroxLevel`,`imgCount`,`logLike`,`fullLocation`,`majorLocation`,`nationCode`,`maxDepthBreathHoldTime`,`maxBreathHoldTime`,`maxBreathHoldDepth`,`onlyMedia`,`deleted`,`generatedDevice`,`createDate`,`updateDate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 2:
                return "INSERT OR REPLACE INTO `medias` (`mediaId`,`diveDataId`,`fileName`,`fileType`,`mediaLike`,`status`,`deleted`,`createDate`,`updateDate`) VALUES (?,?,?,?,?,?,?,?,?)";
            case 3:
                return "INSERT OR REPLACE INTO `mediaFiles` (`userID`,`fileName`,`status`,`logID`,`mediaID`) VALUES (?,?,?,?,?)";
            default:
                return "INSERT OR REPLACE INTO `sync` (`userId`,`pk`,`type`,`time`) VALUES (?,?,?,?)";
        }
    }
}
