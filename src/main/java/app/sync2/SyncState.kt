package app.sync2

/**
 * How a sync pass ended: stopped by the screen, finished, paused (screen gone before the end) or
 * failed.
 */
enum class SyncState {
    STOPED,
    FINISHED,
    PAUSED,
    FAILED
}
