/*
 * Serializable popup payload in which every field, including the error text, may be null.
 */
package com.ao.minevel.server.aws.dto

import java.io.Serializable

data class PopupDTO(
    val title: String?, // 팝업 제목
    val content: String?,
    val noticeId: Long?,
    val error : String?
) : Serializable
