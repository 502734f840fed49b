package sync

/**
 * Why a manual sync did not start: one is already running, there is no network, or nobody is
 * signed in.
 */
enum class SyncError {
    ALREADY_START,
    NO_NETWORK,
    NO_LOGINED
}
