/*
 * Generic server reply holding a result flag or error, both optional.
 */
package com.ao.minevel.server.aws.dto

data class AWSBaseResponseDTO(
    val result: Boolean? = null,
    val error: ApiError? = null
)
