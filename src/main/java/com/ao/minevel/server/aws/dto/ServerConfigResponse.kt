package com.ao.minevel.server.aws.dto

/**
 * serverConfig is Any? and null by default, so callers must null-check and cast it.
 */
data class ServerConfigResponse (
	val serverConfig: Any? = null,
)
