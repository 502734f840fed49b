/*
 * Wraps a single email string for a reset-password email request.
 */
package com.ao.minevel.server.aws.dto

data class SendResetPasswordEmailDTO(
    val email: String
)
