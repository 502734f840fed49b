/*
 * Room entity for the medias table, holding one row per media file keyed by mediaId, linked to
 * dive data through diveDataId and defaulting to type PHOTO.
 */
package com.ao.minevel.data.localRoom.Table

import androidx.room.Entity
import model.Identifiable

@Entity(tableName = "medias", primaryKeys = ["mediaId"])
data class MediaTable(
    var mediaId: String = "",
    var diveDataId: String = "",
    var fileName: String = "",
    var fileType: String = "PHOTO",
    var mediaLike: Boolean = false,
    var status: String = "",
    var deleted: Boolean = false,
    var createDate: String = "",
    var updateDate: String = ""
) : Identifiable
