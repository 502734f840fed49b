/*
 * Models one dive-log sample, such as a sensor reading or event, tied to its log through logId;
 * toMap flattens some fields into a string-keyed map.
 */
package com.ao.minevel.data.Entity

import model.Identifiable
import java.util.HashMap

data class Divedata(
	var diveDataId: String = "",
	var logId : String = "",
	var diveDataType: DiveDataType = DiveDataType.INIT,
	var diveDataLogSeq: Int = 0,
	var elapsedTime: Float = 0.0f,
	var depth: Float = 0.0f,
	var pressure: Float = 0.0f,
	var temperature: Float = 0.0f,
	var eventName: String = "",
	var longitude: Double = 0.0,
	var latitude: Double = 0.0,
	var deleted : Boolean = false,
	var createDate : String = "",
	var updateDate : String = ""
) : Identifiable {

	/**
	 * Sets type, readings, event name and position; ID, logId, sequence, deleted flag and dates
	 * keep their defaults.
	 */
	constructor(
		type: DiveDataType,
		temperature: Float,
		elapsedTime: Float,
		depth: Float,
		pressure: Float,
		eventName: String,
		longitude: Double,
		latitude: Double
	) : this() {

		this.diveDataType = type

		this.temperature = temperature
		this.elapsedTime = elapsedTime
		this.depth = depth
		this.pressure = pressure

		this.eventName = eventName

		this.longitude = longitude
		this.latitude = latitude
	}

	/**
	 * Omits sequence, coordinates, deleted flag and dates; keys diveDataID and logID differ in
	 * case from the property names, and type holds the enum value itself.
	 */
	fun toMap(): Map<String, Any> {
		val result = HashMap<String, Any>()

		result["diveDataID"] = diveDataId
		result["type"] = diveDataType
		result["elapsedTime"] = elapsedTime
		result["depth"] = depth
		result["pressure"] = pressure
		result["temperature"] = temperature
		result["eventName"] = eventName ?: ""
		result["logID"] = logId
		return result
	}

}
