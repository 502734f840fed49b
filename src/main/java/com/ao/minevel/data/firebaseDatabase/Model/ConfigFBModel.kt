/*
 * Holds configuration values as mutable fields with defaults and flattens them into a
 * name-to-value map for Firebase, letting each ConfigDatas entry's wrapper read its own value from
 * this object.
 */
package com.ao.minevel.data.firebaseDatabase.Model

import android.util.ArrayMap
import app.units.Resolution
import com.ao.minevel.data.Entity.ConfigDatas
import com.ao.minevel.data.Entity.Housing
import model.Identifiable

/**
 * Every parameter has a default, so the JVM also gets a no-argument constructor, and each field is
 * a var with a setter.
 */
data class ConfigFBModel(
    var healthCondition: String = "GREAT",
    var unitSystem: String = "METRIC",
    var nitrox: Int = 21,
    var seaType: String = "SEA",
    var housingMode: String = Housing.UNIVERSAL.name,
    var availableImgUpload: Boolean = false,
    var highModeOn: Boolean = false,
    var highResolution: String = Resolution.DEFAULT.name,
    var highFrame: Int = 30,
    var highAngle: String = "DEFAULT",

    var lastMiniBattery: Int = 100,

    var agreementOnTerms: Boolean = false,
    var onAgreeAdvertising: Boolean = false,
    var millisecondAgreeAdvertising: Long = 0,

    var contactNumberForCall: String = "",
    var contactNameForCall: String = "",
    var miniSerial: String = "",
    var miniFirstRegistMillisecond: Long = 0L,
    var miniFirmwareName: String = "",

    var universalProSerial: String = "",
    var universalProFirstRegistMillisecond: Long = 0L,

    var useFreeDivingCall: Boolean = false,

    var smsCount: Int = 0,

    var createDate: String = "",
    var updateDate: String = "",
) : Identifiable {

    // Collects every config entry that has a Firebase mapping, keyed by its Firebase name
    fun toMap(): Map<String, Any?> {
        // ArrayMap does not keep insertion order, so callers should not rely on key order.
        val result: MutableMap<String, Any?> = ArrayMap<String, Any?>()

        ConfigDatas.values().forEach {
            // Entries with a null firebase are skipped, and if two share a name, the later one in
            // enum order overwrites the earlier.
            it.firebase?.let { wrapper ->
                result[wrapper.getName()] = wrapper.extract(this)
            }
        }

        return result
    }

}
