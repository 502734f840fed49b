package app.sync;

/**
 * Size and timing of one upload. Only name is fixed at construction; the other fields start as 0
 * or null.
 */
public final class UploadRecord {
    public final String name;

    public long byteCount;

    public long startTime;

    public long endTime;

    public String errorMessage;

    /** Ids of the queue row the file belongs to (0 or null when the row has none). */
    public long mediaId;

    public long logId;

    public long tripId;

    public String albumId;

    public UploadRecord(String str) {
        this.name = str;
    }

    public String getFileName() {
        return name;
    }
}
