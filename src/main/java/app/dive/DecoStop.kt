package app.dive

import app.diving3.AscentAdvice

/**
 * One stop of the ascent (deep, safety or deco stop): its depth and the band around it, in metres,
 * and how long it lasts. The owner sets the diver's currentDepth and the seconds spent inside the
 * band; the stop then tells whether it still applies, how long is left and which way to move.
 */
class DecoStop(
    val depth: Float,
    val lowerLimit: Float,
    val upperLimit: Float,
    private val durationSeconds: Int
) {
    var currentDepth = 0f
    var secondsInRange = 0

    /** Between the shallow (lowerLimit) and deep (upperLimit) edge of the band. */
    val isInRange: Boolean
        get() = currentDepth >= lowerLimit && currentDepth <= upperLimit

    /** Shallower than the band means go down, deeper means go up; 0.6 m past an edge is forced. */
    val advice: AscentAdvice
        get() = when {
            currentDepth < lowerLimit - 0.6f -> AscentAdvice.DOWN_FORCE
            currentDepth < lowerLimit -> AscentAdvice.DOWN_RECOMMEND
            currentDepth > upperLimit + 0.6f -> AscentAdvice.UP_FORCE
            currentDepth > upperLimit -> AscentAdvice.UP_RECOMMEND
            else -> AscentAdvice.ALLOW
        }

    fun isActive(): Boolean = remainingTime() > 0

    /** Seconds of the stop still to do. */
    fun remainingTime(): Float = (durationSeconds - secondsInRange).coerceAtLeast(0).toFloat()
}
