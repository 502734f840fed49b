/*
 * Holds one user's settings as a mutable data class in which every property has a default, so
 * ConfigDTO() with no arguments is valid and starts with userId set to LOGOUT_USER_ID.
 */
package com.ao.minevel.server.aws.dto

import com.ao.minevel.data.Entity.LOGOUT_USER_ID
import model.Identifiable
import app.units.Resolution

/**
 * highResolution keeps the name string of Resolution.DEFAULT rather than the enum itself, and the
 * millisecond fields default to 0L.
 */
data class ConfigDTO(
    var userId: String = LOGOUT_USER_ID,
    var healthCondition: String = "GREAT",
    var unitSystem: String = "METRIC",
    var nitrox: Int = 21,
    var seaType: String = "SEA",
    var housingMode: String = "NON_SELECTED",
    var availableImgUpload: Boolean = false,
    var highModeOn: Boolean = false,
    var highResolution: String = Resolution.DEFAULT.name,
    var highFrame: Int = 30,
    var highAngle: String = "DEFAULT",
    var lastMiniBattery: Int = 100,
    var onAgreeAdvertising: Boolean = false,
    var millisecondAgreeAdvertising: Long = 0L,
    var contactNumberForCall: String = "",
    var contactNameForCall: String = "",
    var miniSerial: String = "",
    var miniFirstRegistMillisecond: Long = 0L,
    var miniFirmwareName: String = "",
    var universalSerial: String = "",
    var universalFirstRegistMillisecond: Long = 0L,
    var useFreeDivingCall: Boolean = false,
    var smsCount: Int = 0,
    var createDate: String = "",
    var updateDate: String = ""
) : Identifiable
