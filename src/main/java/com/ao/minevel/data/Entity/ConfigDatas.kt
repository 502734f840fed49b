/*
 * Lists every user setting with the property that holds it on the local Config object and, where
 * one exists, the matching property on the Firebase-side ConfigFBModel, each passed to PW together
 * with a Java class for the value. A loop over values() can reach the local property through
 * domain and the remote one through firebase, checking firebase for null first. Several entries
 * declare a richer local type than the Firebase type, so a value copied between the two sides must
 * be converted rather than assigned.
 */
package com.ao.minevel.data.Entity

import com.ao.minevel.data.firebaseDatabase.Model.ConfigFBModel

import app.units.AngleMode
import app.units.Resolution

/**
 * 유저 설정 정보들의 종류.
 * 각 항목은 로컬 데이터 타입(Config)의 속성과 firebase 데이터 타입(ConfigFBModel)의 속성을 그 값의 타입과 함께 가진다.
 * firebase 속성이 없는 항목은 null 이다.
 */
enum class ConfigDatas(val domain: PW<Config, *>, val firebase: PW<ConfigFBModel, *>?) {
    /**
     * USER_ID is the only entry whose firebase side is null, so any loop that reads firebase for
     * every entry must handle null here.
     */
    USER_ID(domain = PW(Config::userId, String::class.java), firebase = null),

    /**
     * The local type is HealthCondition but the Firebase type is String. Unit system, sea type,
     * housing mode, resolution and angle follow the same pattern, so these six entries need a
     * conversion in both directions.
     */
    HEALTH_CONDITION(
            domain = PW(Config::healthCondition, HealthCondition::class.java),
            firebase = PW(ConfigFBModel::healthCondition, String::class.java)
    ),

    UNIT_SYSTEM(domain = PW(Config::unitSystem, UnitSystem::class.java), firebase = PW(ConfigFBModel::unitSystem, String::class.java)), //Unit firebase 의 타입은 String
    /**
     * For Int, Boolean and Long, Kotlin's ::class.java yields the primitive classes int, boolean
     * and long, not the boxed java.lang wrappers, so comparing one with a boxed value's javaClass
     * does not match.
     */
    NITROX(domain = PW(Config::nitrox, Int::class.java), firebase = PW(ConfigFBModel::nitrox, Int::class.java)),
    SEA_TYPE(domain = PW(Config::seaType, WaterType::class.java), firebase = PW(ConfigFBModel::seaType, String::class.java)),
    HOUSING_MODE(domain = PW(Config::housingMode, Housing::class.java), firebase = PW(ConfigFBModel::housingMode, String::class.java)),

    AVAILABLE_IMG_UPLOAD( // 이미지 업로드 가능 여부
            domain = PW(Config::availableImgUpload, Boolean::class.java),
            firebase = PW(ConfigFBModel::availableImgUpload, Boolean::class.java)
    ),

    // 하이 퀄리티 모드
    IS_ON_HIGHMODE(
            domain = PW(Config::highModeOn, Boolean::class.java),
            firebase = PW(ConfigFBModel::highModeOn, Boolean::class.java)
    ),

    HIGHMODE_RESOLUTION(
            domain = PW(Config::highResolution, Resolution::class.java),
            firebase = PW(ConfigFBModel::highResolution, String::class.java)
    ),

    HIGHMODE_FRAME(
            domain = PW(Config::highFrame, Int::class.java),
            firebase = PW(ConfigFBModel::highFrame, Int::class.java)
    ),

    HIGHMODE_ANGLE(
            domain = PW(Config::highAngle, AngleMode::class.java),
            firebase = PW(ConfigFBModel::highAngle, String::class.java)
    ),
    // :end 하이퀄리티 모드

    LAST_MINI_BATTERY( // 마지막으로 저장된 mini 배터리 잔량
            domain = PW(Config::lastMiniBattery, Int::class.java),
            firebase = PW(ConfigFBModel::lastMiniBattery, Int::class.java)
    ),

    ON_AGREE_ADVERSIGIN( // 광고 동의 상태인지
            domain = PW(Config::onAgreeAdvertising, Boolean::class.java),
            firebase = PW(ConfigFBModel::onAgreeAdvertising, Boolean::class.java),
    ),

    MILLISECOND_AGREE_ADVERTISING( // 광고 동의 시각(밀리초)
            domain = PW(Config::millisecondAgreeAdvertising, Long::class.java),
            firebase = PW(ConfigFBModel::millisecondAgreeAdvertising, Long::class.java),
    ),

    CONTACT_NUMBER_FOR_CALL( // 통화용 연락처 전화번호
            domain = PW(Config::contactNumberForCall, String::class.java),
            firebase = PW(ConfigFBModel::contactNumberForCall, String::class.java),
    ),

    CONTACT_NAME_FOR_CALL(
            domain = PW(Config::contactNameForCall, String::class.java),
            firebase = PW(ConfigFBModel::contactNameForCall, String::class.java),
    ),

    // mini device settings.
    MINI_SERIAL(
            domain = PW(Config::miniSerial, String::class.java),
            firebase =  PW(ConfigFBModel::miniSerial, String::class.java)
    ),

    MINI_FIRST_REGIST_MILLISECOND(
            domain = PW(Config::miniFirstRegistMillisecond, Long::class.java),
            firebase = PW(ConfigFBModel::miniFirstRegistMillisecond, Long::class.java)
    ),

    MINI_FIRMWARE_NAME(
            domain =  PW(Config::miniFirmwareName, String::class.java),
            firebase =  PW(ConfigFBModel::miniFirmwareName, String::class.java)
    ),

    // universal pro device settings.
    UNIVERSAL_PRO_SERIAL(
            domain = PW(Config::universalSerial, String::class.java),
            firebase = PW(ConfigFBModel::universalProSerial, String::class.java)
    ),

    /**
     * The local and Firebase property names differ here, and for the serial entry above, so the
     * pairing cannot be derived from names and depends only on these explicit references.
     */
    UNIVERSAL_PRO_FIRST_REGIST_MILLISECOND(
            domain = PW(Config::universalFirstRegistMillisecond, Long::class.java),
            firebase = PW(ConfigFBModel::universalProFirstRegistMillisecond, Long::class.java)
    ),

    /**
     * Entries from here on use camelCase names, so name() returns strings such as "smsCount" and
     * valueOf needs exactly that spelling.
     */
    useFreeDivingCall(
            domain = PW(Config::useFreeDivingCall, Boolean::class.java),
            firebase = PW(ConfigFBModel::useFreeDivingCall, Boolean::class.java)
    ),

    smsCount(
            domain = PW(Config::smsCount, Int::class.java),
            firebase = PW(ConfigFBModel::smsCount, Int::class.java)
    ),

    createDate(
            domain = PW(Config::createDate, String::class.java),
            firebase = PW(ConfigFBModel::createDate, String::class.java)
    ),

    /**
     * Both dates are String on both sides, so their values pass between Config and ConfigFBModel
     * without conversion.
     */
    updateDate(
            domain = PW(Config::updateDate, String::class.java),
            firebase = PW(ConfigFBModel::updateDate, String::class.java)
    )

}
