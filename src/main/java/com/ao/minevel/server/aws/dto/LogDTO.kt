/*
 * Holds one log record as a set of mutable values, each with a default, and replaces the generated
 * data-class equality with hand-written equals and hashCode. Both walk all 30 constructor
 * properties in the same order, so two instances are equal only when every field matches, and
 * equal instances hash alike.
 */
package com.ao.minevel.server.aws.dto

import model.Identifiable

/**
 * Every property has a default, so the class can be built with no arguments; that instance has
 * logbookType "SCUBA" and maxDepth 3f rather than blank or zero. All properties are var, so
 * changing one after an instance is stored in a hash-based set or map changes its hash and can
 * hide it from lookups.
 */
data class LogDTO(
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
    var maxDepth: Float = 3f,
    var bottomTemp: Float = 0f,
    var avgTemp: Float = 0f,
    var nitroxLevel: Int = 0,
    var imgCount: Int = 0,
    var logLike: Boolean = false,

    var fullLocation: String = "",
    var majorLocation: String = "",
    var nationCode: String = "",

    var maxDepthBreathHoldTime: Int = 0,
    var maxBreathHoldTime: Int = 0,
    var maxBreathHoldDepth: Float = 0f,

    var onlyMedia: Boolean = false,
    var deleted: Boolean = false,

    var generatedDevice: String = "",
    var createDate: String = "",
    var updateDate: String = ""
) : Identifiable {
    override fun equals(other: Any?): Boolean {
        // A reference to the same object returns before any field is read.
        if (this === other) return true
        // Anything that is not a LogDTO, including null, is unequal.
        if (other !is LogDTO) return false

        if (userId != other.userId) return false
        if (logId != other.logId) return false
        if (logbookType != other.logbookType) return false
        if (coverImgFileName != other.coverImgFileName) return false
        if (colorGraphImgFileName != other.colorGraphImgFileName) return false
        if (colorGraphImgBase64Data != other.colorGraphImgBase64Data) return false
        // compareTo instead of == treats NaN as equal to NaN and 0.0 as different from -0.0, which
        // matches Double.hashCode; for example, records that differ only by latitude 0.0 versus
        // -0.0 are unequal.
        if (latitude.compareTo(other.latitude) != 0) return false
        if (longitude.compareTo(other.longitude) != 0) return false
        if (altitude.compareTo(other.altitude) != 0) return false
        if (startDate != other.startDate) return false
        if (endDate != other.endDate) return false
        if (endDateMillisecond != other.endDateMillisecond) return false
        if (divingTime != other.divingTime) return false
        // The Float fields use the same total-order comparison as the Double fields above.
        if (maxDepth.compareTo(other.maxDepth) != 0) return false
        if (bottomTemp.compareTo(other.bottomTemp) != 0) return false
        if (avgTemp.compareTo(other.avgTemp) != 0) return false
        if (nitroxLevel != other.nitroxLevel) return false
        if (imgCount != other.imgCount) return false
        if (logLike != other.logLike) return false
        if (fullLocation != other.fullLocation) return false
        if (majorLocation != other.majorLocation) return false
        if (nationCode != other.nationCode) return false
        if (maxDepthBreathHoldTime != other.maxDepthBreathHoldTime) return false
        if (maxBreathHoldTime != other.maxBreathHoldTime) return false
        if (maxBreathHoldDepth.compareTo(other.maxBreathHoldDepth) != 0) return false
        if (onlyMedia != other.onlyMedia) return false
        if (deleted != other.deleted) return false
        if (generatedDevice != other.generatedDevice) return false
        if (createDate != other.createDate) return false
        if (updateDate != other.updateDate) return false

        // This is reached only when all 30 fields matched.
        return true
    }

    override fun hashCode(): Int {
        // Starts from userId's hash, then for each later field multiplies the running value by 31
        // and adds that field's hash, in the same order as equals; Int overflow wraps silently.
        var result = userId.hashCode()
        result = 31 * result + logId.hashCode()
        result = 31 * result + logbookType.hashCode()
        result = 31 * result + coverImgFileName.hashCode()
        result = 31 * result + colorGraphImgFileName.hashCode()
        result = 31 * result + colorGraphImgBase64Data.hashCode()
        result = 31 * result + latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        result = 31 * result + altitude.hashCode()
        result = 31 * result + startDate.hashCode()
        result = 31 * result + endDate.hashCode()
        result = 31 * result + endDateMillisecond.hashCode()
        // Int fields add their own value directly, so a divingTime of 45 adds 45 at this step.
        result = 31 * result + divingTime
        result = 31 * result + maxDepth.hashCode()
        result = 31 * result + bottomTemp.hashCode()
        result = 31 * result + avgTemp.hashCode()
        result = 31 * result + nitroxLevel
        result = 31 * result + imgCount
        // A Boolean adds 1 for true and 0 for false.
        result = 31 * result + (if (logLike) 1 else 0)
        result = 31 * result + fullLocation.hashCode()
        result = 31 * result + majorLocation.hashCode()
        result = 31 * result + nationCode.hashCode()
        result = 31 * result + maxDepthBreathHoldTime
        result = 31 * result + maxBreathHoldTime
        result = 31 * result + maxBreathHoldDepth.hashCode()
        result = 31 * result + (if (onlyMedia) 1 else 0)
        result = 31 * result + (if (deleted) 1 else 0)
        result = 31 * result + generatedDevice.hashCode()
        result = 31 * result + createDate.hashCode()
        result = 31 * result + updateDate.hashCode()
        // Equal instances give equal results because every field compared in equals feeds this sum
        // with a hash that agrees with that comparison.
        return result
    }
}
