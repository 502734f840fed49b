package app.dive

/** The breathing gas; air is 21 % oxygen. */
class BreathingGas(val oxygenPercent: Int)

/**
 * Stops, depth and gas of a scuba dive as the dive computer last set them. The derived values
 * (feet, dive time, fast ascent, high pO2) are computed from those.
 */
class ScubaDiveTracker {
    var decoStop: DecoStop? = null
    var firstDeepStop: DecoStop? = null
    var secondDeepStop: DecoStop? = null
    var safetyStop: DecoStop? = null

    var ndlMinutes = 0
    var ttsMinutes = 0f
    var depthMeters = 0f
    var temperature = 0f

    /** Metres per minute; negative while ascending. */
    var ascentRate = 0f
    var gas: BreathingGas? = BreathingGas(21)

    /** Wall-clock start of the dive in ms; -1 while not diving. */
    var diveStartMillis = -1L

    val depthFeet: Float
        get() = depthMeters / 0.3048f

    val isDiving: Boolean
        get() = diveStartMillis >= 0

    /** An ascent of 10 m/min or faster is too fast. */
    val isAscentTooFast: Boolean
        get() = ascentRate <= -10f

    /** Oxygen partial pressure above 1.4 bar at the current depth. */
    val isHighPo2: Boolean
        get() {
            val current = gas ?: return false
            return current.oxygenPercent / 100f * (depthMeters / 10f + 1f) > 1.4f
        }

    /** Seconds since the dive started; 0 while not diving. */
    fun elapsedDiveTime(): Float =
        if (isDiving) (System.currentTimeMillis() - diveStartMillis) / 1000f else 0f
}
