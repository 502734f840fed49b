/*
 * Maps one row of the Room table "divedatas" to a mutable data class keyed by diveDataId. Each row
 * holds a sample's place in a log (logId, sequence number, elapsed time), sensor readings, an
 * event name, coordinates, a deleted flag and two date strings. equals and hashCode are written by
 * hand over all fourteen fields, so two instances match only when every column matches, not just
 * the key.
 */
package com.ao.minevel.data.localRoom.Table

import androidx.room.Entity
import model.Identifiable

@Entity(tableName = "divedatas", primaryKeys = ["diveDataId"])
data class DiveDataTable (
    var diveDataId: String = "",
    var logId: String = "",
    var diveDataType: String = "INIT",
    var diveDataLogSeq: Int = 0,
    var elapsedTime: Float = 0f,
    var depth: Float = 0f,
    var pressure: Float = 0f,
    var temperature: Float = 0f,
    var eventName: String = "",
    var longitude: Double = 0.0,
    var latitude: Double = 0.0,
    var deleted: Boolean = false,
    var createDate: String = "",
    var updateDate: String = ""
) : Identifiable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DiveDataTable) return false

        if (diveDataId != other.diveDataId) return false
        if (logId != other.logId) return false
        if (diveDataType != other.diveDataType) return false
        if (diveDataLogSeq != other.diveDataLogSeq) return false
        // compareTo is used instead of == for floats and doubles, so NaN equals NaN and 0.0
        // differs from -0.0. This agrees with their hashCode, so equal objects always hash alike.
        if (elapsedTime.compareTo(other.elapsedTime) != 0) return false
        if (depth.compareTo(other.depth) != 0) return false
        if (pressure.compareTo(other.pressure) != 0) return false
        if (temperature.compareTo(other.temperature) != 0) return false
        if (eventName != other.eventName) return false
        if (longitude.compareTo(other.longitude) != 0) return false
        if (latitude.compareTo(other.latitude) != 0) return false
        if (deleted != other.deleted) return false
        if (createDate != other.createDate) return false
        if (updateDate != other.updateDate) return false

        return true
    }

    override fun hashCode(): Int {
        // Fields are folded as result = 31 * result + fieldHash, in the same order as equals, and
        // Int overflow simply wraps.
        var result = diveDataId.hashCode()
        result = 31 * result + logId.hashCode()
        result = 31 * result + diveDataType.hashCode()
        // The Int sequence counts as its own hash, so a running result of 2 with sequence 5 gives
        // 67.
        result = 31 * result + diveDataLogSeq
        result = 31 * result + elapsedTime.hashCode()
        result = 31 * result + depth.hashCode()
        result = 31 * result + pressure.hashCode()
        result = 31 * result + temperature.hashCode()
        result = 31 * result + eventName.hashCode()
        result = 31 * result + longitude.hashCode()
        result = 31 * result + latitude.hashCode()
        // Boolean contributes 1 or 0
        result = 31 * result + (if (deleted) 1 else 0)
        result = 31 * result + createDate.hashCode()
        result = 31 * result + updateDate.hashCode()
        return result
    }
}
