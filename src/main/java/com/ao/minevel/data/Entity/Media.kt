/*
 * Defines the Room row for one media file, linked by foreign keys to a Divedata row and a Logbook
 * row, so deleting either parent also deletes the media. The unique index on diveDataId allows at
 * most one media row for each dive data id. @Parcelize makes it passable between Android
 * components, and isSelected is ignored by Room.
 */
package com.ao.minevel.data.Entity

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

import model.Identifiable

@Entity(
        tableName = "Media", indices = [Index(value = ["diveDataId"], unique = true)],
        foreignKeys = [ForeignKey(entity = Divedata::class, parentColumns = arrayOf("diveDataId"),
                childColumns = arrayOf("diveDataId"), onDelete = ForeignKey.CASCADE),
                ForeignKey(entity = Logbook::class, childColumns = arrayOf("logId"),
                        parentColumns = arrayOf("logId"), onDelete = ForeignKey.CASCADE)],
        inheritSuperIndices = true)
@Parcelize
data class Media(@PrimaryKey
                 var mediaId: String = "",
                 var diveDataId: String = "",
                 var fileName: String = "",
                 var fileType: DiveDataType = DiveDataType.PHOTO,
                 var mediaLike: Boolean = false,
                 var status: String = "",
                 var deleted: Boolean = false,
                 var createDate: String = "",
                 var updateDate: String = "",
                 @Ignore
                 var isSelected: Boolean = false,

                 @ColumnInfo(defaultValue = "")
                 var logId: String = ""
) : Parcelable, Identifiable {
    // Replaces only the id, file name, type and creation date; diveDataId, logId, flags, status
    // and updateDate keep their values.
    fun updateInfo(mediaID: String,
                   fileName: String,
                   fileType: DiveDataType,
                   createdDate: String) {
        mediaId = mediaID
        this.fileName = fileName
        this.fileType = fileType
        createDate = createdDate
    }
}
