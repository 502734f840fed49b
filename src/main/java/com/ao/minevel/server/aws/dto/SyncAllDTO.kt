/*
 * Groups user, config, divingStatus, logs and media; each is optional, defaulting to null.
 */
package com.ao.minevel.server.aws.dto

data class SyncAllDTO (
	var user: UserDTO? = null,
	var config: ConfigDTO? = null,
	var divingStatus: DivingStatusDTO? = null,
	var logs: List<LogCompactDTO>? = null,
	var media: List<MediaCompactDTO>? = null,
)
