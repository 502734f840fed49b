/*
 * Bundles new dive data, logs and media; each list defaults to null.
 */
package com.ao.minevel.server.aws.dto

data class SyncNewLog (
    val divingData: List<DivedataDTO>? = null,
    val logs: List<LogDTO>? = null,
    val media: List<MediaDTO>? = null
)
