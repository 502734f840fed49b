package com.ao.minevel.data.firebaseDatabase.Model

import android.util.ArrayMap
import model.Identifiable

/**
 * @property String logUid                       작성자 uid
 * @property String logID                        다이빙 로그 id
 * @property String logbookType                  다이빙 로그 타입 (기본값 SCUBA)
 * @property String coverImgFileName             커버 이미지명
 * @property String colorGraphImgFileName        다이빙 그래프 이미지명
 * @property String colorGraphImgBase64Data      다이빙 그래프 이미지 base64 string data
 * @property Double logLatitude                  다이빙 log 위도
 * @property Double logLongitude                 다이빙 log 경도
 * @property Double logAltitude                  다이빙 log 고도
 * @property String logStartDate                 다이빙 log 시작 시간
 * @property String logEndDate                   다이빙 log 종료 시간
 * @property Int logDivingTime                   다이빙 시간
 * @property Float logMaxDepth                   최대 수심
 * @property Int logMaxDepthBreathHoldTime       최대 수심 시 숨 참은 시간
 * @property Int logMaxBreathHoldTime            다이빙 중 최대 숨 참기 시간
 * @property Float logMaxBreathHoldDepth         다이빙 중 최대 숨 참기 동작 수행 시 깊이
 * @property Float logBottomTemp                 다이빙 바닥에서 수온
 * @property Float logAvgTemp                    다이빙 평균 수온
 * @property Int logNitroxLevel                  니트록스 수준
 * @property Int logImgCount                     다이빙 로그에 대한 미디어 개수
 * @property Boolean logOnlyMedia                다이빙 로그 작성 없이 미디어만 등록
 * @property Int logLike                         좋아요 카운트
 * @property Boolean deleted                     삭제 여부 (toMap에는 포함되지 않음)
 * @property String logFullLocation              지역 full string
 * @property String logMajorLocation             majorLocation
 * @property String logNationCode                국가코드
 */
data class LogbookFBModel(
    var logUid:String = "",
    var logID:String = "",
    var logbookType:String = "SCUBA",
    var coverImgFileName:String = "",
    var colorGraphImgFileName:String = "", //그래프 이미지명
    var colorGraphImgBase64Data:String = "", //그래프 이미지 base64 string data
    var logLatitude:Double = 0.0,
    var logLongitude:Double = 0.0,
    var logAltitude:Double = 0.0,
    var logStartDate:String = "",
    var logEndDate:String = "",
    var logDivingTime:Int = 0,
    var logMaxDepth:Float = 3F,
    var logMaxDepthBreathHoldTime:Int = 3,
    var logMaxBreathHoldTime:Int = 3,
    var logMaxBreathHoldDepth:Float = 0F,
    var logBottomTemp:Float = 0F,
    var logAvgTemp:Float = 0F,
    var logNitroxLevel:Int = 0,
    var logImgCount:Int = 0,
    var logLike:Int = 0,
    var logFullLocation:String = "",
    var logMajorLocation:String = "",
    var logNationCode: String = "",
    var logOnlyMedia: Boolean = false,
    var deleted:Boolean = false
) : Identifiable {

    /**
     * Copies every property except deleted, so writing this map never sets or clears the deleted
     * flag. Each key is spelled exactly like its property name, so renaming a property means
     * changing its key here as well.
     */
    fun toMap(): Map<String, Any> {
        // Every property has a non-null type, so all 25 values are non-null and fit Map<String,
        // Any>. The order of the put calls does not matter because lookups go by key.
        return ArrayMap<String, Any>().apply {
            put("logID", logID)
            put("logUid", logUid)
            put("logbookType", logbookType)
            put("coverImgFileName", coverImgFileName)
            put("colorGraphImgFileName", colorGraphImgFileName)
            // The whole base64 image string is placed in the map, so the map grows with the size
            // of the graph image.
            put("colorGraphImgBase64Data", colorGraphImgBase64Data)
            put("logLatitude", logLatitude)
            put("logLongitude", logLongitude)
            put("logAltitude", logAltitude)
            put("logStartDate", logStartDate)
            put("logEndDate", logEndDate)
            put("logDivingTime", logDivingTime)
            // Unset fields are written with their defaults, not zero. A fresh model writes
            // logMaxDepth as 3.0 and both logMaxDepthBreathHoldTime and logMaxBreathHoldTime as 3,
            // while logMaxBreathHoldDepth goes out as 0.0.
            put("logMaxDepth", logMaxDepth)
            put("logMaxDepthBreathHoldTime", logMaxDepthBreathHoldTime)
            put("logMaxBreathHoldDepth", logMaxBreathHoldDepth)
            put("logMaxBreathHoldTime", logMaxBreathHoldTime)
            put("logBottomTemp", logBottomTemp)
            put("logAvgTemp", logAvgTemp)
            put("logNitroxLevel", logNitroxLevel)
            put("logImgCount", logImgCount)
            put("logLike", logLike)
            put("logFullLocation", logFullLocation)
            put("logMajorLocation", logMajorLocation)
            put("logNationCode", logNationCode)
            put("logOnlyMedia", logOnlyMedia)
        }
    }
}
