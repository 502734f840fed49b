package app.data.config

/**
 * Which record the free-dive summary highlights: the longest breath hold or the deepest dive.
 */
enum class DiveMode {
    BREATH_HOLD,
    MAX_DEPTH
}
