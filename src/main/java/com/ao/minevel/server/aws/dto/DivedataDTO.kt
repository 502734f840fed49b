package com.ao.minevel.server.aws.dto

import model.Identifiable

/**
 * 다이브로그 dto
 */
class DivedataDTO(
        var diveDataId: String = ""
        , var logId: String = ""
        , var diveDataType: String = "INIT"
        , var diveDataLogSeq: Int = 0
        , var elapsedTime: Float = 0F
        , var depth: Float = 0F
        , var pressure: Float = 0F // 수압
        , var temperature: Float = 0F
        , var eventName: String = ""
        , var longitude: Double = 0.0
        , var latitude: Double = 0.0
        , var deleted: Boolean = false
        , var createDate: String = ""
        , var updateDate: String = "") : Identifiable
