/*
 * Holds default server config values; every property is a mutable var with a default, so a
 * no-argument constructor call builds a complete instance.
 */
package com.ao.minevel.server.aws.dto

/**
 * housing_images_ko is not parsed here: it stays one raw JSON array string of six objects, each
 * with src, name and key fields.
 */
data class ServerConfigDefault (
	var lastest_version_android_renewal: String = "1.2.2",
	var android_version_force_renewal: Boolean = true,
	var housing_images_ko: String =
		"""[{"src":"https://storage.example/publicSupport/housings/uni_pro.png?alt=media&token=YOUR_TOKEN","name":"유니버셜 프로","key":"UNIVERSAL"},{"src":"https://storage.example/publicSupport/housings/seefrog.png?alt=media&token=YOUR_TOKEN","name":"씨프로그","key":"SEAFROG"},{"src":"https://storage.example/publicSupport/housings/meicon.png?alt=media&token=YOUR_TOKEN","name":"메이콘","key":"MEIKON"},{"src":"https://storage.example/publicSupport/housings/patima.png?alt=media&token=YOUR_TOKEN","name":"파티마","key":"PATIMA"},{"src":"https://storage.example/publicSupport/housings/xpoov.png?alt=media&token=YOUR_TOKEN","name":"Xpoovv","key":"XPOOVV"},{"src":"https://storage.example/publicSupport/housings/mpack.png?alt=media&token=YOUR_TOKEN","name":"엠팩","key":"MPAC"}]""",
)
