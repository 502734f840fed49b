package com.ao.minevel.server.aws.dto

import model.Identifiable

/**
 * 직전 감압 현황
 */
data class DivingStatusDTO(
        var tissuePressures : String = ""
        , var lastDivingMillisecond : Long = 0
        , var averageVelocityDuringViolation : Float = 0F // 위반시 속도
        , var violationTime : Float = 0F
        // 직전 다이빙의 고도
        , var lastDivingAltitude : Float = 0F
        // 비행 가능 시간 [밀리초]
        , var allowedFlyMillisecond : Long = 0
        , var averageDepthOfLastDiving : Float = 0F // 평균 깊이
        , var lastDivingNumber : Int = 0 // 직전 다이빙 회수
        , var createDate: String = ""
        , var updateDate: String = "") : Identifiable
