/*
 * Supplies the SQL text for Room's SharedSQLiteStatement, which caches the compiled statement per
 * instance, so each DAO field acts as one reusable statement. The kind given at construction picks
 * the query: kinds 0–1 touch divedatas, 2–11 logs, 12–15 medias and 16 mediaFiles, and every other
 * value picks sync. Callers bind the ? parameters by position, in the order they appear in the
 * chosen string.
 */
package app.dive.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SqlStatement extends SharedSQLiteStatement {
    /**
     * Chooses which SQL string createQuery returns. It must match the caller's bind order, because
     * the statement is reused as it is.
     */
    public final int kind;

    public SqlStatement(RoomDatabase roomDatabase, int kind) {
        super(roomDatabase);
        this.kind = kind;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        String str = "DELETE FROM medias";
        String str2 = "DELETE FROM logs";
        String str3 = "UPDATE medias SET mediaLike = ?, updateDate = ? WHERE mediaId = ?";
        String str4 = "DELETE FROM divedatas";
        String str5 = "UPDATE logs SET latitude=?, longitude=?, fullLocation=?, majorLocation=?, nationCode=?, updateDate = ? WHERE logId = ? ";
        String str6 = "UPDATE logs SET logLike=?, updateDate = ? WHERE logId = ? ";
        String str7 = "UPDATE logs SET colorGraphImgFileName=?, colorGraphImgBase64Data=?, updateDate = ? WHERE logId = ? ";
        // str8 is the kind 0 query and also serves as the result variable, which is why case 0
        // just breaks.
        String str8 = "UPDATE divedatas SET deleted = 1, updateDate = ? WHERE diveDataId = ?";
        String str9 = "UPDATE logs SET deleted = ? , updateDate = ? WHERE logId = ?";
        String str10 = "UPDATE logs SET logLike=?, deleted=?, majorLocation = ?, nationCode = ?, updateDate = ? WHERE logId = ? ";
        String str11 = "UPDATE medias SET deleted = 1 , updateDate = ? WHERE  mediaId = ?";
        String str12 = "UPDATE medias SET mediaLike = ? , mediaLike = ? , updateDate = ? , deleted = ? WHERE  mediaId = ?";
        String str13 = "UPDATE logs SET maxDepth=?, maxDepthBreathHoldTime=?, maxBreathHoldTime=?, maxBreathHoldDepth=?, updateDate = ? WHERE logId = ? ";
        String str14 = "UPDATE logs SET coverImgFileName = ?, updateDate = ? WHERE logId = ? ";
        String str15 = "UPDATE logs SET maxDepth=?, bottomTemp=?, avgTemp=?, divingTime=?, endDate = ?, updateDate = ? WHERE logId = ? ";
        String str16 = "UPDATE logs SET imgCount = ? , updateDate = ? WHERE logId = ? ";
        String str17 = "DELETE FROM sync";
        String str18 = "DELETE FROM mediaFiles";
        // For example, kind 7 assigns str16, so the statement binds imgCount, updateDate, then
        // logId.
        switch (this.kind) {
            case 0:
                break;
            case 1:
                str8 = str4;
                break;
            case 2:
                str8 = str2;
                break;
            case 3:
                str8 = str13;
                break;
            case 4:
                str8 = str7;
                break;
            case 5:
                str8 = str10;
                break;
            case 6:
                str8 = str9;
                break;
            case 7:
                str8 = str16;
                break;
            case 8:
                str8 = str14;
                break;
            case 9:
                str8 = str15;
                break;
            case 10:
                str8 = str6;
                break;
            case 11:
                str8 = str5;
                break;
            case 12:
                str8 = str11;
                break;
            case 13:
                str8 = str3;
                break;
            case 14:
                str8 = str;
                break;
            case 15:
                str8 = str12;
                break;
            case 16:
                str8 = str18;
                break;
            // Reached for kind 17 and up or for any negative kind, giving DELETE FROM sync.
            default:
                str8 = str17;
                break;
        }
        return str8;
    }
}
