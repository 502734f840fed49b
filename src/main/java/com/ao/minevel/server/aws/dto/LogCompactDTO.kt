package com.ao.minevel.server.aws.dto

import model.Identifiable

/**
 * Plain class, not data class, so two instances are equal only when they are the same object.
 */
class LogCompactDTO (
    var logId: String = "",                     // 서버 다이빙 고유 아이디
    var logLike: Boolean = false, // Like
    var deleted: Boolean = false, // 삭제 유무
    var majorLocation: String = "", // 다이빙 장소 (첫번째 레벨)
    var nationCode: String = "",// 다이빙 국가코드
    var updateDate: String = "" // 액션 날짜
): Identifiable
