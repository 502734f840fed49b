/*
 * Describes one stored log entry as a Room table row in "logs", holding dive position, timing,
 * depth, temperature, breath-hold and location values. Every column has a default value, so a row
 * can be built without arguments.
 */
package com.ao.minevel.data.localRoom.Table

import androidx.room.Entity
import model.Identifiable

/**
 * Only logId forms the primary key, so userId is an ordinary column and the same logId cannot be
 * stored twice, even under different users.
 */
@Entity(tableName = "logs", primaryKeys = ["logId"])
data class LogbookTable(
    var userId: String = "",
    var logId: String = "",
    var logbookType: String = "SCUBA",
    var coverImgFileName: String = "",
    var colorGraphImgFileName: String = "",
    var colorGraphImgBase64Data: String = "",

    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var altitude: Double = 0.0,

    var startDate: String = "",
    var endDate: String = "",
    var endDateMillisecond: Long = 0L,

    var divingTime: Int = 0,
    var maxDepth: Float = 0.0f,
    var bottomTemp: Float = 0.0f,
    var avgTemp: Float = 0.0f,
    var nitroxLevel: Int = 0,

    var imgCount: Int = 0,

    var logLike: Boolean = false,
    var fullLocation: String = "",
    var majorLocation: String = "",
    var nationCode: String = "",

    var maxDepthBreathHoldTime: Int = 0,
    var maxBreathHoldTime: Int = 0,
    var maxBreathHoldDepth: Float = 0F,

    var onlyMedia: Boolean = false,
    var deleted: Boolean = false,
    var generatedDevice: String = "",

    var createDate: String = "",
    var updateDate: String = ""
): Identifiable
