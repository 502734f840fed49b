/*
 * Error code and message pair; both fields are required, non-null.
 */
package com.ao.minevel.server.aws.dto

data class ApiError(
    val code: Int,
    val message: String
)
