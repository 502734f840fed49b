package app.sync2

/**
 * The result handed to a sync pass's callback: the end state and, for FAILED, the error.
 */
data class SyncResponse(val state: SyncState, val error: Throwable?)
