package app.diving3

import kotlin.math.ceil
import kotlin.math.pow

/**
 * Bühlmann ZH-L16 nitrogen model with gradient factors, as DiveTracker drives it. Pressures are
 * in bar (10 m of water per bar, 1 bar at the surface), times in minutes. DiveTracker fills the
 * tensions and coefficients and calls updateTensions with each reading; ceiling and stopTime give
 * the first stop depth (metres, in 3 m steps) and how long to stay there.
 */
class BuhlmannModel {
    /** Nitrogen half-times of the 16 compartments (ZH-L16C, compartment 1b). */
    val halfTimes = doubleArrayOf(
        5.0, 8.0, 12.5, 18.5, 27.0, 38.3, 54.3, 77.0,
        109.0, 146.0, 187.0, 239.0, 305.0, 390.0, 498.0, 635.0
    )
    val coefficientsA = DoubleArray(16) { halfTimes[it].pow(-1.0 / 3.0) * 2.0 }
    val coefficientsB = DoubleArray(16) { 1.005 - halfTimes[it].pow(-0.5) }

    /** Nitrogen tension of each compartment; saturated at the surface to start with. */
    val tensions = DoubleArray(16) { SURFACE_N2 }

    var n2Fraction = 0.79
    var gradientLow = 0.4
    var gradientHigh = 0.85

    /** Deepest stop found under gradientLow, as an ambient pressure; 1.0 means no stop. */
    var ceilingPressure = 1.0
    var ndl = 99.0
    var decoDepth = 0.0
    var decoStopTime = 0.0
    var totalDecoTime = 0.0

    /**
     * Moves every tension toward the inspired nitrogen pressure at ambientPressure for minutes
     * (Haldane): p += (n2Fraction * ambient - p) * (1 - 2^(-t / halfTime)).
     */
    fun updateTensions(tensions: DoubleArray, ambientPressure: Double, minutes: Double) {
        val inspired = n2Fraction * ambientPressure
        for (i in 0 until 16) {
            tensions[i] += (inspired - tensions[i]) * (1.0 - 2.0.pow(-minutes / halfTimes[i]))
        }
    }

    /**
     * Gradient factor at a depth: gradientLow at the first stop, gradientHigh at the surface,
     * linear in between.
     */
    private fun gradientAt(depth: Double): Double {
        val firstStop = (ceilingPressure - 1.0) * 10.0
        if (firstStop <= 0.0) return gradientHigh
        val d = depth.coerceIn(0.0, firstStop)
        return gradientHigh + (gradientLow - gradientHigh) * d / firstStop
    }

    /** Raw ceiling in metres: the shallowest depth every compartment tolerates at gradient gf. */
    private fun rawCeiling(tensions: DoubleArray, gf: Double): Double {
        var deepest = 0.0
        for (i in 0 until 16) {
            val a = coefficientsA[i]
            val b = coefficientsB[i]
            // Inverse of toleratedPressure: the lowest ambient pressure this tension allows.
            val ambient = (tensions[i] - gf * a) / (gf / b - gf + 1.0)
            val depth = (ambient - 1.0) * 10.0
            if (depth > deepest) deepest = depth
        }
        return deepest
    }

    /** Stop depth in metres (a multiple of 3, 0 when the diver may surface). */
    fun ceiling(tensions: DoubleArray): Double {
        var depth = rawCeiling(tensions, gradientLow)
        if (depth <= 0.0) return 0.0
        depth = ceil(depth / 3.0) * 3.0
        // Walk up while the shallower stop is tolerated with its own gradient factor.
        while (depth > 0.0 && rawCeiling(tensions, gradientAt(depth - 3.0)) <= depth - 3.0) {
            depth -= 3.0
        }
        return depth
    }

    /**
     * Minutes to stay at stopDepth (metres) until the next stop 3 m shallower is tolerated; the
     * tensions given are not changed. 0 when no stop is needed.
     */
    fun stopTime(stopDepth: Double, tensions: DoubleArray): Double {
        if (stopDepth <= 0.0) return 0.0
        val next = stopDepth - 3.0
        val copy = tensions.copyOf()
        val ambient = stopDepth / 10.0 + 1.0
        val gf = gradientAt(next.coerceAtLeast(0.0))
        var minutes = 0.0
        while (rawCeiling(copy, gf) > next.coerceAtLeast(0.0) && minutes < MAX_STOP_MINUTES) {
            updateTensions(copy, ambient, 1.0)
            minutes += 1.0
        }
        return minutes
    }

    companion object {
        const val SURFACE_N2 = 0.79
        private const val MAX_STOP_MINUTES = 999.0

        /**
         * Highest tension a compartment (a, b) tolerates at ambientPressure under gradient
         * factor gf: ambient + gf * (M-value - ambient), with M-value = a + ambient / b.
         */
        @JvmStatic
        fun toleratedPressure(ambientPressure: Double, gf: Double, a: Double, b: Double): Double {
            return ambientPressure + gf * (a + ambientPressure / b - ambientPressure)
        }
    }
}
