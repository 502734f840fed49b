package com.ao.minevel.server.aws.dto

/**
 * Every section defaults to null, so a response may carry any subset. Readers must null-check each
 * field rather than assume an empty list.
 */
data class SyncAllResponseDTO(
    var user:UserDTO?=null,
    var config: ConfigDTO?=null,
    var divingStatus: DivingStatusDTO?=null,
    var newLogs: List<LogDTO>?=null,
    var newDivingData: List<DivedataDTO>?=null,            // 변경(추가)되어야 하는 데이터
    var newMedia: List<MediaDTO>?=null,        // 변경(추가)되어야 하는 미디어 정보
    var requestLogs: List<String>?=null,             // Server에게 데이터를 요청하는 로그 ids
    var updatedLogs: List<LogCompactDTO>?=null,          // 변경(업데이트)다오어야 하는 로그
    var updatedMedia: List<MediaCompactDTO>?=null
)
