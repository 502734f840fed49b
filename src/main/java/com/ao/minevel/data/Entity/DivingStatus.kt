/*
 * Holds a diver's decompression state (tissue pressures as text, timing, depth and altitude of the
 * last dive, violation figures and the allowed flying time) as a mutable data class that is also
 * an UploadManager and Identifiable, refreshed in place through update.
 */
package com.ao.minevel.data.Entity

import model.Identifiable
import model.UploadManager

data class DivingStatus (
        var tissuePressures: String = "",

        var lastDivingMillisecond: Long = 0,
        var averageVelocityDuringViolation : Float=0f,
        var violationTime : Float = 0f,
        var lastDivingAltitude: Float = 0f,


        var allowedFlyMillisecond: Long =0,
        var averageDepthOfLastDiving: Float = 0f,
        var lastDivingNumber: Int = 0,


        var createDate: String = "",
        var updateDate: String = ""
) : UploadManager, Identifiable {
    /**
     * Copies the eight state fields from ob into this object in place; createDate and updateDate
     * are not copied, so the receiver keeps its own timestamps.
     */
    fun update(ob : DivingStatus){
        this.tissuePressures =ob.tissuePressures
        this.averageVelocityDuringViolation =ob.averageVelocityDuringViolation
        this.lastDivingMillisecond =ob.lastDivingMillisecond
        this.violationTime =ob.violationTime
        this.lastDivingAltitude =ob.lastDivingAltitude
        this.averageDepthOfLastDiving = ob.averageDepthOfLastDiving
        this.lastDivingNumber = ob.lastDivingNumber
        this.allowedFlyMillisecond = ob.allowedFlyMillisecond
    }
}
