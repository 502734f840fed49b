package diving2

/**
 * Buttons of the free-dive stopwatch overlay.
 */
enum class StopWatchButton {
    Start,
    Stop,
    Close,
    Lap,
    Resume,
    Reset
}
