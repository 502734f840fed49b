/*
 * Bundles everything a login response can carry, from config to user and token; every field
 * defaults to null, so any part may be absent.
 */
package com.ao.minevel.server.aws.dto

import model.Identifiable
import model.Summarizable

data class LoginResponseDTO (
    val config: ConfigDTO? = null,
    val divingData: List<DivedataDTO>? = null,
    val divingStatus: DivingStatusDTO? = null,
    val logs: List<LogDTO>? = null,
    val media: List<MediaDTO>? = null,
    val token: String? = null,
    val user: UserDTO? = null
): Identifiable, Summarizable
