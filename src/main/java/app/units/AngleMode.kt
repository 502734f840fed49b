package app.units

/**
 * High-mode camera angle kept in the config: DEFAULT until one is chosen.
 */
enum class AngleMode {
    DEFAULT,
    MEDIUM,
    WIDE,
    SUPER_WIDE
}
