/*
 * Immutable sign-in payload of device fields, oauthIdToken, fcmId and providerName; none nullable.
 */
package com.ao.minevel.server.aws.dto

data class SignInWithCredentialDTO (
	val deviceId: String,
	val deviceModel: String,
	val oauthIdToken: String,
	val fcmId: String,
	val providerName: String
)
