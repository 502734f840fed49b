package com.ao.minevel.server.aws.dto

/**
 * 데이터 사용량 response
 */
data class DataSizeResponse (
        val status : Boolean,
        val message : String,
        val data : Data
)
