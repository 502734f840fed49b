/*
 * Carries one media record for a dive-data id, with a default for every field so it can be built
 * empty; compact() converts it through ModelMapper.
 */
package com.ao.minevel.server.aws.dto

import listeners.ModelMapper
import keys.DiveDataKeys
import model.Identifiable

data class MediaDTO(
    var mediaId: String = "",
    var diveDataId: String = "",
    var fileName: String = "",
    var fileType: String = "PHOTO",
    var mediaLike: Boolean = false,
    var status: String = "",
    var createDate: String = "",
    var updateDate: String = "",
    var deleted: Boolean = false
) : Identifiable
/**
 * Returns whatever ModelMapper.map gives for this object, the MediaCompactDTO class and the
 * DiveDataKeys.mediaCompact key.
 */
fun MediaDTO.compact(): MediaCompactDTO {
    return ModelMapper.map(
        this,
        MediaCompactDTO::class.java,
        DiveDataKeys.mediaCompact
    )
}
