/*
 * Holds a diver's running state between dives, such as tissue pressures, violation data, no-fly
 * time and lifetime totals. Every field defaults to zero or empty, so an instance can be built
 * with no arguments. toMap exports it as a string-keyed map, and printtoString gives a short
 * comma-separated summary.
 */
package com.ao.minevel.data.firebaseDatabase.Model

import android.util.ArrayMap
import model.Identifiable

data class DivingStatusFBModel(
    var tissuePressures: String = ""
    , var lastDivingMillisecond: Long = 0
    , var averageVelocityDuringViolation: Float = 0f
    , var violationTime: Float = 0f
    , var lastDivingAltitude: Float = 0f
    , var allowedFlyMillisecond: Long = 0
    , var averageDepthOfLastDiving: Float = 0f
    , var lastDivingNumber: Int = 0
    , var totalDiveCount: Long = 0
    , var totalDiveTimeMillisecond: Long = 0
    , var longestDiveMillisecond: Long = 0
    , var topMaxDiveDepth: Float = 0f
): Identifiable {
    // Total and longest dive time in whole minutes, then the deepest dive.
    fun printtoString(): String {
        // Long division truncates, so a total of 150000 ms and a longest dive of 59999 ms with
        // depth 30.5 give "2,0,30.5".
        return (totalDiveTimeMillisecond/60000).toString() + "," + longestDiveMillisecond/60000 + "," + topMaxDiveDepth
    }
    fun toMap(): MutableMap<String, Any> {
        // Each of the twelve properties is written under a key spelled exactly like the property,
        // unlike the dive sample model.
        val map = ArrayMap<String, Any>()

        map["tissuePressures"] = tissuePressures
        map["lastDivingMillisecond"] = lastDivingMillisecond
        map["averageVelocityDuringViolation"] = averageVelocityDuringViolation
        map["violationTime"] = violationTime
        map["lastDivingAltitude"] = lastDivingAltitude

        map["allowedFlyMillisecond"] = allowedFlyMillisecond
        map["averageDepthOfLastDiving"] = averageDepthOfLastDiving
        map["lastDivingNumber"] = lastDivingNumber

        map["topMaxDiveDepth"] = topMaxDiveDepth
        map["longestDiveMillisecond"] = longestDiveMillisecond
        map["totalDiveTimeMillisecond"] = totalDiveTimeMillisecond
        map["totalDiveCount"] = totalDiveCount

        return map

    }
}
