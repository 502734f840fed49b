/*
 * Holds one media record's fields, all with defaults so Kotlin also generates a no-argument
 * constructor, and toMap copies them into a map keyed by property name.
 */
package com.ao.minevel.data.firebaseDatabase.Model

import android.util.ArrayMap

import model.Identifiable

data class MediaFBModel (
    var userID: String = "",
    var mediaID: String = "",
    var logID: String = "",
    var diveDataID: String = "",
    var fileName: String = "",
    var fileType: String = "",
    var createdDate: String = "",
    var depth: Float = 0F,
    var temperature: Float = 0F,
    var longitude: Double = 0.0,
    var latitude: Double = 0.0,
    var mediaLike: Boolean = false,
    var deleted: Boolean = false
) : Identifiable
{

    // Builds a new ArrayMap on each call and copies every property except deleted, so the returned
    // map never has a deleted key.
    fun toMap(): Map<String, Any> {
        val result = ArrayMap<String, Any>()
        result["mediaID"] = mediaID
        result["logID"] = logID
        result["fileName"] = fileName
        result["fileType"] = fileType
        result["createdDate"] = createdDate
        result["longitude"] = longitude
        result["latitude"] = latitude
        result["depth"] = depth
        result["temperature"] = temperature
        result["userID"] = userID
        result["diveDataID"] = diveDataID
        result["mediaLike"] = mediaLike
        return result
    }


}
