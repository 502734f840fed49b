package app.diving2

/**
 * Stopwatch state: CREATED before the first start (and after closing), RUN while it counts,
 * STOP while it is halted.
 */
enum class StopWatchState {
    CREATED,
    RUN,
    STOP
}
