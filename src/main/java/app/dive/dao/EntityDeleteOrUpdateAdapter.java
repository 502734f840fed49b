/*
 * Runs Room delete and update statements for five tables (divedatas, logs, medias, mediaFiles,
 * sync) from one adapter class, choosing the table and the operation from an integer fixed at
 * construction. Room's EntityDeletionOrUpdateAdapter takes the SQL from createQuery and calls bind
 * to fill its placeholders from each entity before running the statement. Both methods therefore
 * switch on the same kind and must agree on placeholder order. Delete kinds bind just the key
 * columns for the WHERE clause. Update kinds bind every column in SET order and then the key again
 * for WHERE.
 */
package app.dive.dao;

import app.minevel.dispatch.MediaFileTable;
import app.minevel.dispatch.SyncTable;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ao.minevel.data.localRoom.Table.DiveDataTable;
import com.ao.minevel.data.localRoom.Table.LogbookTable;
import com.ao.minevel.data.localRoom.Table.MediaTable;

/**
 * Each instance serves one table and one operation. Room reuses the statement it compiled from
 * createQuery, so kind must not change after construction, which the final field guarantees.
 */
public final class EntityDeleteOrUpdateAdapter
        extends
            EntityDeletionOrUpdateAdapter {
    // Even values delete, odd values update: 0/1 divedatas, 2/3 logs, 4/5 medias, 6/7 mediaFiles, 8/other sync
    public final int kind;

    /**
     * The database is handed to Room's base adapter, which compiles and runs the statement on it.
     * Any i outside 0 to 8 falls through to the default branches, so 9 or -1 both act as the sync
     * UPDATE.
     */
    public EntityDeleteOrUpdateAdapter(RoomDatabase roomDatabase, int i) {
        super(roomDatabase);
        this.kind = i;
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        // Each case casts obj to the entity type of its table, so passing the wrong entity type
        // throws ClassCastException before anything is bound. Positions are 1-based SQLite
        // placeholder indexes and must match the order of ? in createQuery for the same kind.
        switch (this.kind) {
            // Delete from divedatas binds diveDataId to the single WHERE placeholder. A null id is
            // bound as SQL NULL, and since `= NULL` never evaluates true, such a delete matches no
            // row.
            case 0: {
                DiveDataTable divedata_obj = (DiveDataTable) obj;
                // Nullable String columns are checked first so that a missing value is stored as
                // SQL NULL rather than passed to bindString.
                if (divedata_obj.getDiveDataId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, divedata_obj.getDiveDataId());
                }
                break;
            }
            // Update of divedatas: positions 1 to 14 follow the SET column list and position 15 is
            // the WHERE key, so 14 columns plus 1 key give the 15 placeholders of the query.
            case 1: {
                DiveDataTable divedata_obj = (DiveDataTable) obj;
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
                // Numeric fields are bound straight from their getters with no null check.
                // Integers use bindLong and decimals use bindDouble.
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
                // Longitude is bound before latitude here because that is the divedatas column
                // order. The logs branch binds them the other way round, so keep each branch in
                // step with its own query.
                supportSQLiteStatement.bindDouble(10, divedata_obj.getLongitude());
                supportSQLiteStatement.bindDouble(11, divedata_obj.getLatitude());
                // SQLite has no boolean type, so the flag is stored as an integer: true becomes 1
                // and false becomes 0.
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
                // The id is bound again for the WHERE clause. The row is found by its current id,
                // and the SET writes that same value back into diveDataId, so the key does not
                // change.
                if (divedata_obj.getDiveDataId() == null) {
                    supportSQLiteStatement.bindNull(15);
                } else {
                    supportSQLiteStatement.bindString(15, divedata_obj.getDiveDataId());
                }
                break;
            }
            // Delete from logs binds logId as the only WHERE value.
            case 2: {
                LogbookTable logs_obj = (LogbookTable) obj;
                if (logs_obj.getLogId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, logs_obj.getLogId());
                }
                break;
            }
            // Update of logs: 30 SET columns starting with userId, then logId again at position 31
            // for WHERE, giving 31 placeholders. logId sits at position 2 in the SET list, not 1.
            case 3: {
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
                // Latitude comes before longitude in the logs column list, the reverse of the
                // divedatas order.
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
                // endDateMillisecond is a number kept beside the endDate string. This method binds
                // both as given and does nothing to keep them consistent.
                supportSQLiteStatement.bindLong(12, logs_obj.getEndDateMillisecond());
                supportSQLiteStatement.bindLong(13, logs_obj.getDivingTime());
                supportSQLiteStatement.bindDouble(14, logs_obj.getMaxDepth());
                supportSQLiteStatement.bindDouble(15, logs_obj.getBottomTemp());
                supportSQLiteStatement.bindDouble(16, logs_obj.getAvgTemp());
                supportSQLiteStatement.bindLong(17, logs_obj.getNitroxLevel());
                supportSQLiteStatement.bindLong(18, logs_obj.getImgCount());
                // logLike, onlyMedia and deleted are booleans stored as 1 or 0 at positions 19, 26
                // and 27.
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
                // Position 31 repeats logId for WHERE `logId` = ?, the last placeholder of the
                // logs update.
                if (logs_obj.getLogId() == null) {
                    supportSQLiteStatement.bindNull(31);
                } else {
                    supportSQLiteStatement.bindString(31, logs_obj.getLogId());
                }
                break;
            }
            // Delete from medias binds mediaId as the only WHERE value.
            case 4: {
                MediaTable medias_obj = (MediaTable) obj;
                if (medias_obj.getMediaId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, medias_obj.getMediaId());
                }
                break;
            }
            // Update of medias: 9 SET columns plus mediaId at position 10 for WHERE, giving 10
            // placeholders.
            case 5: {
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
                // mediaId bound a second time as the WHERE key.
                if (medias_obj.getMediaId() == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, medias_obj.getMediaId());
                }
                break;
            }
            // mediaFiles rows are identified by userID and fileName together, so delete binds
            // both. If either is null the AND condition cannot be true and nothing is deleted.
            case 6: {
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
                break;
            }
            // Update of mediaFiles: 5 SET columns (userID, fileName, status, logID, mediaID) plus
            // the two-column key, giving 7 placeholders.
            case 7: {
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
                // logID and mediaID are numeric here, bound with bindLong, unlike the string ids
                // of the other tables.
                supportSQLiteStatement.bindLong(4, mediafiles_obj.getLogID());
                supportSQLiteStatement.bindLong(5, mediafiles_obj.getMediaID());

                // Positions 6 and 7 repeat the key pair for the WHERE clause, in the same
                // userID-then-fileName order as the query.
                if (mediafiles_obj.getUserID() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, mediafiles_obj.getUserID());
                }
                if (mediafiles_obj.getFileName() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, mediafiles_obj.getFileName());
                }
                break;
            }
            // Delete from sync binds pk as the only WHERE value.
            case 8: {
                SyncTable sync_obj = (SyncTable) obj;
                if (sync_obj.getPk() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, sync_obj.getPk());
                }
                break;
            }
            // Any kind not handled above, not just 9, updates sync: userId, pk, type and time in
            // SET, then pk at position 5 for WHERE.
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
                // pk bound a second time as the WHERE key.
                if (sync_obj.getPk() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, sync_obj.getPk());
                }
                break;
            }
        }
    }

    @Override
    public final String createQuery() {
        // Placeholder counts per kind are 1, 15, 1, 31, 1, 10, 2, 7, 1 and 5, and they must match
        // what bind fills. With UPDATE OR ABORT, a constraint conflict aborts the statement and
        // undoes its changes, and Room raises it as an exception.
        switch (this.kind) {
            case 0:
                return "DELETE FROM `divedatas` WHERE `diveDataId` = ?";
            case 1:
                return "UPDATE OR ABORT `divedatas` SET `diveDataId` = ?,`logId` = ?,`diveDataType` = ?,`diveDataLogSeq` = ?,`elapsedTime` = ?,`depth` = ?,`pressure` = ?,`temperature` = ?,`eventName` = ?,`longitude` = ?,`latitude` = ?,`deleted` = ?,`createDate` = ?,`updateDate` = ? WHERE `diveDataId` = ?";
            case 2:
                return "DELETE FROM `logs` WHERE `logId` = ?";
            case 3:
                return "UPDATE OR ABORT `logs` SET `userId` = ?,`logId` = ?,`logbookType` = ?,`coverImgFileName` = ?,`colorGraphImgFileName` = ?,`colorGraphImgBase64Data` = ?,`latitude` = ?,`longitude` = ?,`altitude` = ?,`startDate` = ?,`endDate` = ?,`endDateMillisecond` = ?,`divingTime` = ?,`maxDepth` = ?,`bottomTemp` = ?,`avgTemp` = ?,`nitroxLevel` = ?,`imgCount` = ?,`logLike` = ?,`fullLocation` = ?,`majorLocation` = ?,`nationCode` = ?,`maxDepthBreathHoldTime` = ?,`maxBreathHoldTime` = ?,`maxBreathHoldDepth` = ?,`onlyMedia` = ?,`deleted` = ?,`generatedDevice` = ?,`createDate` = ?,`updateDate` = ? WHERE `logId` = ?";
            case 4:
                return "DELETE FROM `medias` WHERE `mediaId` = ?";
            case 5:
                return "UPDATE OR ABORT `medias` SET `mediaId` = ?,`diveDataId` = ?,`fileName` = ?,`fileType` = ?,`mediaLike` = ?,`status` = ?,`deleted` = ?,`createDate` = ?,`updateDate` = ? WHERE `mediaId` = ?";
            case 6:
                // Composite key: both conditions must hold, matching the two values bound by the
                // delete branch.
                return "DELETE FROM `mediaFiles` WHERE `userID` = ? AND `fileName` = ?";
            case 7:
                // The trailing spaces after `mediaID` = ? and WHERE are needed because the pieces
                // are joined with no separator. Dropping them would merge tokens and break the
                // SQL.
                return "UPDATE OR ABORT `mediaFiles` SET " +
                        "`userID` = ?," +
                        "`fileName` = ?," +
                        "`status` = ?," +
                        "`logID` = ?," +
                        "`mediaID` = ? " +
                        "WHERE " +
                        "`userID` = ? AND `fileName` = ?";
            case 8:
                return "DELETE FROM `sync` WHERE `pk` = ?";
            // The default query pairs with the default bind branch, so any unknown kind still gets
            // a consistent sync update.
            default:
                return "UPDATE OR ABORT `sync` SET `userId` = ?,`pk` = ?,`type` = ?,`time` = ? WHERE `pk` = ?";
        }
    }
}
