package com.ao.minevel.server.aws.dto

/**
 * serverConfig is Any? and null by default, so callers must null-check and cast it.
 */
data class ServerConfigResponse (
	val serverConfig: Any? = null,
) {
	/** The stored string: serverConfig itself, or the "value" field of a config object. */
	val value: String?
		get() = when (serverConfig) {
			is Map<*, *> -> serverConfig["value"]?.toString()
			else -> serverConfig?.toString()
		}
}
