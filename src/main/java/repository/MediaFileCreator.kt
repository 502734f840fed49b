/*
 * Rebuilds a MediaFile from a Parcel by reading the user id, file name, status name, log id and
 * media id in that fixed order.
 */
package repository

import android.os.Parcel
import android.os.Parcelable
import com.ao.minevel.data.UserCase.MediaFile

class MediaFileCreator : Parcelable.Creator<MediaFile> {
    override fun createFromParcel(parcel: Parcel): MediaFile {
        // The reads must follow the writer's order exactly. A null string throws
        // NullPointerException, and an unknown status name makes valueOf throw
        // IllegalArgumentException.
        val userID: String = parcel.readString()!!
        val fileName: String = parcel.readString()!!
        val status: MediaFileStatus = MediaFileStatus.valueOf(parcel.readString()!!)
        val logID: Long = parcel.readLong()
        val mediaID: Long = parcel.readLong()
        return MediaFile().also {
            it.userId = userID
            it.fileName = fileName
            it.status = status
            it.logId = logID
            it.mediaId = mediaID
        }
    }

    /**
     * Gives Android an array of nulls to fill when it unparcels arrays.
     */
    override fun newArray(size: Int): Array<MediaFile?> = arrayOfNulls(size)
}
