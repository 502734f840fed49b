/*
 * Holds one user's app settings in a mutable data class whose constructor defaults describe a
 * logged-out user with normal health, metric units and sea water; each field can be changed in
 * place, and the class also takes part in the UploadManager and Identifiable contracts.
 */
package com.ao.minevel.data.Entity

import app.units.AngleMode
import app.units.Resolution
import model.Identifiable
import model.UploadManager

/**
 * A bare Config() gets nitrox 21, highFrame 30 and lastMiniBattery 100, with every millisecond
 * timestamp at 0L.
 */
data class Config (
    var userId: String = LOGOUT_USER_ID,
    var healthCondition: HealthCondition = HealthCondition.NORMAL,

    var unitSystem: UnitSystem = UnitSystem.METRIC,
    var nitrox: Int = 21,
    var seaType: WaterType = WaterType.SEA,

    var housingMode: Housing = Housing.NON_SELECTED,

    var availableImgUpload: Boolean = false,

    var highModeOn: Boolean = false,
    var highResolution: Resolution = Resolution.DEFAULT,
    var highFrame: Int = 30,
    var highAngle: AngleMode = AngleMode.DEFAULT,

    var lastMiniBattery: Int = 100,

    var onAgreeAdvertising: Boolean = false,
    var millisecondAgreeAdvertising:Long = 0L,

    var contactNumberForCall:String = "",
    var contactNameForCall:String = "",

    var miniSerial:String = "",
    var miniFirstRegistMillisecond: Long = 0L,
    var miniFirmwareName: String = "",

    var universalSerial:String = "",
    var universalFirstRegistMillisecond: Long = 0L,

    var useFreeDivingCall:Boolean = false,

    var smsCount:Int = 0,

    var createDate:String = "",
    var updateDate:String = ""
): UploadManager, Identifiable {

    /**
     * Only UnitSystem.METRIC gives true; any other unit system gives false.
     */
    fun isMetric() = unitSystem == UnitSystem.METRIC
    /**
     * Gives false for every Config, without reading housingMode.
     */
    fun isFreeTryHousing():Boolean {
        return false
    }

}
