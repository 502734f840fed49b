package com.ao.minevel.server.aws.dto

import java.io.Serializable

/**
 * 메모리 사용량 dto
 */
data class DataSize(
        val id : Int
        , val MemberId : String
        , val TotalSize : Double
        , val ImageSize : Double
        , val VideoSize : Double
        , val ImageCount : Int
        , val VideoCount : Int
        , val TotalMediaCount : Int
        , val Device : String
        , val MobileMac : String
        , val Count : Int) : Serializable
