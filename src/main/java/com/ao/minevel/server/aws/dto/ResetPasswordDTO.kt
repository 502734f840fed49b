/*
 * Carries the current password alongside the new one for a password change.
 */
package com.ao.minevel.server.aws.dto

data class ResetPasswordDTO(
    val password: String,
    val newPassword: String
)
