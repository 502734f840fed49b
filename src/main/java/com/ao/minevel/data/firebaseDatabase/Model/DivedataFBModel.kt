/*
 * Holds one dive sample: its type, sequence number, elapsed time, depth, pressure, temperature,
 * event name and position. Every field has a default, so an instance can be built with no
 * arguments. toMap copies a subset into a string-keyed map.
 */
package com.ao.minevel.data.firebaseDatabase.Model

import android.util.ArrayMap
import model.Identifiable

data class DivedataFBModel(
    var diveDataId: String = ""
    , var logId: String = ""

    , var diveDataType: String = "INIT"
    , var diveDataLogSeq: Int = 0
    , var elapsedTime: Float = 0F
    , var depth: Float = 0F
    , var pressure: Float = 0F
    , var temperature: Float = 0F
    , var eventName: String = ""
    , var longitude: Double = 0.0
    , var latitude: Double = 0.0
    , var deleted: Boolean = false

    , var createDate: String = ""
    , var updateDate: String = ""


): Identifiable {
    // Only the per-sample fields are written; location, flags and dates are left out.
    fun toMap(): kotlin.collections.MutableMap<kotlin.String, kotlin.Any> {
        val map = ArrayMap<String, Any>()
        // The map keys don't always match the property names: "diveDataID", "type" and "logID"
        // differ, so readers of the map must use these spellings.
        map["diveDataID"] = diveDataId
        map["type"] = diveDataType
        map["elapsedTime"] = elapsedTime
        map["depth"] =  depth

        map["pressure"] = pressure
        map["temperature"] = temperature
        map["eventName"] =  eventName
        map["logID"] =  logId
        return map
    }
}
