/*
 * Immutable email sign-in payload: device fields, email, password and fcmId, none nullable.
 */
package com.ao.minevel.server.aws.dto

data class SingInWithEmailDTO(
	val deviceId: String,
	val deviceModel: String,
	val email: String,
	val fcmId: String,
	val password: String
)
