/*
 * Immutable sign-up payload: email sign-in fields plus name and agreeAdvertising, none nullable.
 */
package com.ao.minevel.server.aws.dto

data class SingUpWithEmailDTO(
	val agreeAdvertising: Boolean,
	val deviceId: String,
	val deviceModel: String,
	val email: String,
	val fcmId: String,
	val name: String,
	val password: String,
)
