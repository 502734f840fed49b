/*
 * Wraps a single read-only DataSize value in a data class.
 */
package com.ao.minevel.server.aws.dto

data class Data(val dataSize: DataSize)
