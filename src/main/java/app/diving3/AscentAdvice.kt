package app.diving3

/**
 * What a diver at a stop should do: stay (ALLOW), or go down or up, as a recommendation or as a
 * forced move. NONE when no stop applies.
 */
enum class AscentAdvice {
    NONE,
    ALLOW,
    DOWN_RECOMMEND,
    DOWN_FORCE,
    UP_RECOMMEND,
    UP_FORCE
}

/** The stop zones of DivingManager use the same advice values. */
typealias StopZone = AscentAdvice
