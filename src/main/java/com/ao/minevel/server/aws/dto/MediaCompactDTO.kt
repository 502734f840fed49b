/*
 * Compact media record with ids, like and deleted flags and action date; the strings default to
 * empty.
 */
package com.ao.minevel.server.aws.dto

import model.Identifiable

class MediaCompactDTO(
    var mediaId: String = "",
    var diveDataId: String = "",
    var mediaLike: Boolean = false,     // Like
    var updateDate: String = "",        // 액션 날짜
    var deleted: Boolean = false        // 삭제 유무
): Identifiable
