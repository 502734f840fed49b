/*
 * Models gas loading in fifteen parallel compartments and turns it into dive-planning answers: a
 * ceiling in steps of 10, the time needed at a stop, how long one can stay at a depth before a
 * direct ascent stops being clear, and a largest per-compartment time. reset builds the
 * per-compartment limits (baseTolerances, bottomMargins) from fixed coefficient tables, altitude,
 * density, conservatism and the weights from updateWeights. updateTissues with ceilingMode false
 * then advances the committed pressures in initialPressures and depthTargets0. Each planning query
 * copies that committed state into the scratch arrays ZX0 and ZP0, simulates trial profiles in
 * ceiling mode and judges them with computeMaxGradient, so queries leave the committed arrays as
 * they were.
 */
package app.diving3

import app.util.Helpers
import kotlin.math.abs
import kotlin.math.ln

/**
 * mode selects the constants set in init: mode 1 gets its own modeFactors, and any other value
 * gets the second set plus 15-entry tissue arrays. The methods branch on mode 0 versus the rest,
 * and in each method both branches run the same arithmetic, so an edit to one branch has to be
 * copied to the other to keep the modes in step.
 */
class DecompressionModel(
    val mode: Int) {
    /**
     * Scratch copy of depthTargets0, seeded by each planning query; ceiling-mode updateTissues
     * copies ZP into it after every step but never reads it. Needs 15 entries.
     */
    lateinit var ZP0: FloatArray
    /**
     * Trial-profile pressures with pp added; computeMaxGradient reads no other tissue array, so it
     * judges whatever the last ceiling-mode updateTissues call left here.
     */
    lateinit var ZP: FloatArray
    /**
     * Start pressures for the next ceiling-mode step: seeded from initialPressures by each query,
     * then chained, because updateTissues copies ZX into it after every step.
     */
    lateinit var ZX0: FloatArray
    /**
     * Trial-profile pressures without pp, written by ceiling-mode updateTissues.
     */
    lateinit var ZX: FloatArray
    /**
     * Set by updateAdjustFactor to a value between 0 and 0.4; updateWeights multiplies the two
     * depth reductions by 1 plus this value.
     */
    var adjustFactor = 0.0f
    /**
     * reset turns this into k = exp(-0.0381 * altitude / 1000): altitude 0 gives k = 1 and offset
     * 33, altitude 1000 gives k of about 0.9626 and offset of about 31.77.
     */
    var altitude = 0.0f
    /**
     * Copied into lastPressure by reset, so the pressure drop in updateWeights is surfacePressure
     * minus this value.
     */
    var ambientBase = 0.0f
    /**
     * Per-compartment limits written by reset at indices 0..15 and read at 0..14 by
     * computeMaxGradient; the caller has to assign an array of at least 16 entries before reset,
     * since nothing here allocates it.
     */
    lateinit var baseTolerances: FloatArray
    /**
     * Divisor in computeMaxGradient; reset raises any margin at or below 1 to 1, so the division
     * does not meet zero. Needs at least 16 entries.
     */
    lateinit var bottomMargins: FloatArray
    /**
     * reset derives scale = 1 - conservatism, so 0 gives scale 1 and 0.2 gives 0.8; updateTissues
     * then uses 1.01 - scale, which is conservatism + 0.01.
     */
    var conservatism = 0.0f
    /**
     * Holds the last reset argument divided by 293, so 293 yields 1; every initial slope and the
     * tolerance floor are multiplied by it.
     */
    var density = 0.0f
    /**
     * Depth that reset hands to updateWeights; set it before calling reset.
     */
    var depthInput = 0.0f
    /**
     * Offsets in metres for adjustDepth: index 0 below 9 m, indices 0 to 3 as the end values of
     * the 9–12, 12–15.5 and 15.5–19 m segments, and index 4 in the 31–33 m segment and above 33 m.
     */
    val depthTable: FloatArray
    /**
     * Tissue pressures plus pp from the last committed updateTissues call.
     */
    lateinit var depthTargets: FloatArray
    /**
     * Committed copy of depthTargets; every planning query seeds ZP0 from it.
     */
    lateinit var depthTargets0: FloatArray
    /**
     * Weights for the odd slope and delta slots, computed by updateWeights; each lies between that
     * call's nitrogen blend and 1, and compartments 12 to 15 hold exactly 1.
     */
    lateinit var faIhe: FloatArray
    /**
     * reset sets this to 1; while it equals 0, updateTissues adds no pp to its target arrays.
     */
    var flag = 0.0f
    /**
     * Fifteen per-compartment times filled by reset, then copied into heliumTimes and, tripled,
     * into nitrogenTimeConstants and nitrogenWeights.
     */
    lateinit var halfTimes: FloatArray
    /**
     * updateWeights uses the ratio heliumTimes[n] / heliumTimes[11] to spread the remainder of the
     * nitrogen blend over the compartments.
     */
    lateinit var heliumTimes: FloatArray
    /**
     * Weights for the even slope and delta slots, filled by updateWeights in the same way as faIhe
     * but from the helium blend and nitrogenWeights.
     */
    lateinit var heliumWeights: FloatArray
    /**
     * Committed per-compartment pressures: non-ceiling updateTissues reads and then replaces them,
     * and each query seeds ZX0 from them. init allocates 15 entries for every mode except 1.
     */
    lateinit var initialPressures: FloatArray
    /**
     * Reset to ambientBase by reset; updateWeights treats surfacePressure minus this value,
     * clamped at 0, as the pressure drop.
     */
    var lastPressure = 0.0f
    /**
     * Read only by updateAdjustFactor, where ((maxDepth - 30) / 30) + 1 simplifies to maxDepth /
     * 30.
     */
    var maxDepth = 0.0f
    /**
     * Only entry 0 is read, as surfaceFactor.
     */
    val modeFactors: FloatArray
    /**
     * 40-slot table reused by reset in three stages: fixed breakpoint deltas, then interpolated
     * per-compartment deltas in slots 0..31, then deltas blended toward 1 by the weights. Even
     * slots pair with heliumWeights, odd slots with faIhe.
     */
    lateinit var mValueDeltas: FloatArray
    /**
     * 40-slot table with the same three stages as mValueDeltas; the fixed entries are scaled by k
     * and density before interpolation.
     */
    lateinit var mValueSlopes: FloatArray
    /**
     * Three times halfTimes; updateTissues uses it as each compartment's time constant, so a
     * larger value means slower change.
     */
    lateinit var nitrogenTimeConstants: FloatArray
    /**
     * Equal to nitrogenTimeConstants; updateWeights divides by entry 11, which is 400, so
     * compartment n gets the fraction nitrogenWeights[n] / 400 of the remaining weight.
     */
    lateinit var nitrogenWeights: FloatArray
    /**
     * 33 * k after reset; updateTissues adds it to each start depth, and computeMaxGradient and
     * the pp threshold both use it.
     */
    var offset = 0.0f
    /**
     * 1 - conservatism; updateTissues multiplies the absolute depth by it, and reset divides by it
     * when forming tolerances.
     */
    var scale = 0.0f
    /**
     * Only compared with 10 in updateAdjustFactor; the startDepth parameter of updateTissues is a
     * different value.
     */
    var startDepth = 0.0f
    /**
     * Stage number handed to updateWeights by reset; 1 or less leaves every weight at 1.
     */
    var stageCount = 0
    /**
     * Argument of the last reset; updateWeights divides by it when the stage exceeds 1, so it must
     * not be zero there.
     */
    var surfacePressure = 0.0f
    /**
     * modeFactors[0], which is 1.029 in mode 1 and 1.0 otherwise; it scales every base tolerance
     * and bottom margin.
     */
    var surfaceFactor: Float
    /**
     * 40-slot table: reset fills it with fixed breakpoints, interpolates from them, then
     * overwrites slots 0..31 with the positions each compartment was looked up at.
     */
    lateinit var thresholds: FloatArray
    /**
     * Result of the last committed updateTissues call before it is copied into initialPressures.
     */
    lateinit var tissuePressures: FloatArray

    /**
     * Each branch has to assign modeFactors, surfaceFactor and depthTable because they are not
     * lateinit, and modeFactors must come before surfaceFactor, which reads it.
     */
    init {
        when (mode) {
            1 -> {
                modeFactors = floatArrayOf(1.029f, 1.009f, 0.993f, 1.0f)
                surfaceFactor = modeFactors[0]
                depthTable = floatArrayOf(0.5f, 1.04f, 1.33f, 0.0f, 3.0f)
            }

            else -> {
                modeFactors = floatArrayOf(1.0f, 0.95f, 0.9f, 0.95f)
                // Only this branch allocates these two arrays; in mode 1 the caller must assign
                // them before reset or any tissue update.
                initialPressures = FloatArray(15)
                tissuePressures = FloatArray(15)
                surfaceFactor = modeFactors[0]
                depthTable = floatArrayOf(0.5f, 1.04f, 1.33f, 0.0f, 3.0f)
            }
        }
    }

    /**
     * Rebuilds all limits in a fixed order: k and offset, the breakpoint tables, interpolation of
     * slopes and deltas at each compartment's time, weighting with updateWeights, then
     * baseTolerances and bottomMargins. Each step reads what the step before wrote, so the order
     * cannot change.
     */
    private fun initialize(density: Float, surfacePressure: Float) {
        // With conservatism 0.2 this is 0.8, and updateTissues later works with 1.01 - 0.8 = 0.21.
        val scale2 = 1 - conservatism
        scale = scale2

        // altitude correction factor
        val k = kotlin.math.exp((altitude / 1000.0f) * (-0.0381)).toFloat()
        // lastPressure and surfacePressure must be set before updateWeights runs further down,
        // because it reads their difference.
        lastPressure = ambientBase
        this.surfacePressure = surfacePressure
        flag = 1.0f
        offset = 33.0f * k

        // allocate arrays
        val thresholds1 = FloatArray(40)

        // Interpolated slope per slot; a slot the interpolation never writes keeps the 0 from the
        // clearing loop.
        val xa1 = FloatArray(40)

        val xb1 = FloatArray(40)

        // compute coefficients
        val density2 = density / 293.0f
        this.density = density2

        // clear arrays
        for (n in 1..2) for (m in 1..20) {
            // n + 2m - 3 covers 0..39 as n runs 1..2 and m 1..20, so all 40 slots are zeroed; each
            // table needs at least 40 entries.
            val index = n + (m * 2) - 3
            mValueSlopes[index] = 0.0f
            mValueDeltas[index] = 0.0f
            thresholds[index] = 0.0f
            thresholds1[index] = 0.0f
            xa1[index] = 0.0f
            xb1[index] = 0.0f
        }

        // half-times
        halfTimes[0] = 0.33333334f
        halfTimes[1] = 0.6666667f
        halfTimes[2] = 1.6666666f
        halfTimes[3] = 3.3333333f
        halfTimes[4] = 6.6666665f
        halfTimes[5] = 13.333333f
        halfTimes[6] = 26.666666f
        halfTimes[7] = 40.0f
        halfTimes[8] = 53.333332f
        halfTimes[9] = 80.0f
        halfTimes[10] = 106.666664f
        halfTimes[11] = 133.33333f
        halfTimes[12] = 160.0f
        halfTimes[13] = 186.66667f
        halfTimes[14] = 240.0f
        // For example 133.33333 at index 11 becomes 400, the divisor updateWeights uses.
        for (n in 1..15) {
            heliumTimes[n - 1] = halfTimes[n - 1]
            nitrogenTimeConstants[n - 1] = halfTimes[n - 1] * 3.0f
            nitrogenWeights[n - 1] = nitrogenTimeConstants[n - 1]
        }

        // table of thresholds: odd entries given, even entries derived from them
        thresholds[1] = 1.88f
        thresholds[3] = 3.02f
        thresholds[5] = 4.72f
        thresholds[7] = 6.99f
        thresholds[9] = 10.21f
        thresholds[11] = 14.48f
        thresholds[13] = 20.53f
        thresholds[15] = 29.11f
        thresholds[17] = 41.2f
        thresholds[19] = 55.19f
        thresholds[21] = 70.69f
        thresholds[23] = 90.34f
        thresholds[25] = 115.29f
        thresholds[27] = 147.42f
        thresholds[29] = 188.24f
        thresholds[31] = 240.03f
        // Even slot 2m - 2 becomes 2.65 times odd slot 2m - 1, e.g. thresholds[0] = 1.88 * 2.65 =
        // 4.982; for m from 17 to 20 both slots stay 0.
        for (m in 1..20) thresholds[(m * 2) - 2] = thresholds[(m * 2) - 1] * 2.65f

        // At altitude 0 and density 293 each slope equals its table value, e.g. 97.3 here; even
        // slots belong to the even breakpoints and odd slots to the odd ones.
        mValueSlopes[0] = (97.3f * k) * density2
        mValueSlopes[2] = (83.2f * k) * density2
        mValueSlopes[4] = (73.8f * k) * density2
        mValueSlopes[6] = (66.8f * k) * density2
        mValueSlopes[8] = (62.3f * k) * density2
        mValueSlopes[10] = (58.5f * k) * density2
        mValueSlopes[12] = (55.2f * k) * density2
        mValueSlopes[14] = (52.3f * k) * density2
        mValueSlopes[16] = (49.9f * k) * density2
        mValueSlopes[18] = (48.2f * k) * density2
        mValueSlopes[20] = (46.8f * k) * density2
        mValueSlopes[22] = (45.6f * k) * density2
        mValueSlopes[24] = (44.5f * k) * density2
        mValueSlopes[26] = (43.5f * k) * density2
        mValueSlopes[28] = (42.6f * k) * density2
        mValueSlopes[30] = (41.8f * k) * density2
        mValueSlopes[1] = (121.9f * k) * density2
        mValueSlopes[3] = (102.5f * k) * density2
        mValueSlopes[5] = (89.4f * k) * density2
        mValueSlopes[7] = (79.7f * k) * density2
        mValueSlopes[9] = (73.6f * k) * density2
        mValueSlopes[11] = (68.2f * k) * density2
        mValueSlopes[13] = (63.7f * k) * density2
        mValueSlopes[15] = (59.8f * k) * density2
        mValueSlopes[17] = (57.1f * k) * density2
        mValueSlopes[19] = (55.1f * k) * density2
        mValueSlopes[21] = (54.0f * k) * density2
        mValueSlopes[23] = (53.3f * k) * density2
        mValueSlopes[25] = (53.1f * k) * density2
        mValueSlopes[27] = (52.8f * k) * density2
        mValueSlopes[29] = (52.6f * k) * density2
        mValueSlopes[31] = (52.3f * k) * density2
        // Deltas are not scaled by k or density.
        mValueDeltas[0] = 1.79f
        mValueDeltas[2] = 1.54f
        mValueDeltas[4] = 1.38f
        mValueDeltas[6] = 1.28f
        mValueDeltas[8] = 1.23f
        mValueDeltas[10] = 1.19f
        mValueDeltas[12] = 1.15f
        mValueDeltas[14] = 1.12f
        mValueDeltas[16] = 1.1f
        mValueDeltas[18] = 1.09f
        mValueDeltas[20] = 1.07f
        mValueDeltas[22] = 1.06f
        mValueDeltas[24] = 1.05f
        mValueDeltas[26] = 1.05f
        mValueDeltas[28] = 1.04f
        mValueDeltas[30] = 1.03f
        mValueDeltas[1] = 2.1f
        mValueDeltas[3] = 1.74f
        mValueDeltas[5] = 1.53f
        mValueDeltas[7] = 1.38f
        mValueDeltas[9] = 1.32f
        mValueDeltas[11] = 1.26f
        mValueDeltas[13] = 1.21f
        mValueDeltas[15] = 1.17f
        mValueDeltas[17] = 1.14f
        mValueDeltas[19] = 1.12f
        mValueDeltas[21] = 1.11f
        mValueDeltas[23] = 1.1f
        mValueDeltas[25] = 1.1f
        mValueDeltas[27] = 1.09f
        mValueDeltas[29] = 1.08f
        mValueDeltas[31] = 1.07f
        // Odd slots repeat halfTimes and the loop below fills even slots with three times them, so
        // the even pass looks up nitrogenTimeConstants and the odd pass halfTimes.
        thresholds1[1] = 0.33333334f
        thresholds1[3] = 0.6666667f
        thresholds1[5] = 1.6666666f
        thresholds1[7] = 3.3333333f
        thresholds1[9] = 6.6666665f
        thresholds1[11] = 13.333333f
        thresholds1[13] = 26.666666f
        thresholds1[15] = 40.0f
        thresholds1[17] = 53.333332f
        thresholds1[19] = 80.0f
        thresholds1[21] = 106.666664f
        thresholds1[23] = 133.33333f
        thresholds1[25] = 160.0f
        thresholds1[27] = 186.66667f
        thresholds1[29] = 240.0f
        for (m in 1..20) thresholds1[(m * 2) - 2] = thresholds1[(m * 2) - 1] * 3.0f
        // n = 1 handles the even slots and n = 2 the odd ones, and every lookup stays within one
        // parity. For each compartment i the j loop tries the 15 adjacent breakpoint pairs; a pair
        // whose span holds k0 writes the value, and when k0 sits on a shared breakpoint the later
        // pair's write stands.
        for (n in 1..2) {
            for (i in 1..15) for (j in 1..15) {

                // interpolate slope and delta from the table at this compartment's value
                val index = (i * 2) + n - 3
                val k0 = thresholds1[index]
                // Example: i = 1, n = 1 gives k0 = 1.0, below thresholds[0] = 4.982, so the first
                // pair is extended leftward.
                if (k0 <= thresholds[n - 1]) {

                    // left of first threshold
                    xa1[index] = Helpers.lerp(
                        k0, thresholds[n - 1], mValueSlopes[n + 1],
                        (thresholds[n + 1] - k0) * mValueSlopes[n - 1]
                    ) / (thresholds[n + 1] - thresholds[n - 1])
                    xb1[index] = Helpers.lerp(
                        thresholds1[index], thresholds[n - 1], mValueDeltas[n + 1],
                        mValueDeltas[n - 1] * (thresholds[n + 1] - thresholds1[index])
                    ) / (thresholds[n + 1] - thresholds[n - 1])
                } else {
                    // index4 and index2 are neighbouring breakpoints two slots apart, e.g. 0 and 2
                    // for j = 1, n = 1.
                    val index2 = ((j + 1) * 2) + n - 3
                    val index4 = n + (j * 2) - 3
                    if (k0 <= thresholds[index2] && k0 >= thresholds[index4]) {

                        // between two thresholds
                        xa1[index] = Helpers.lerp(
                            k0, thresholds[index4], mValueSlopes[index2],
                            (thresholds[index2] - k0) * mValueSlopes[index4]
                        ) / (thresholds[index2] - thresholds[index4])
                        xb1[index] = Helpers.lerp(
                            thresholds1[index], thresholds[index4],
                            mValueDeltas[index2], mValueDeltas[index4] * (thresholds[index2] - thresholds1[index])
                        ) / (thresholds[index2] - thresholds[index4])
                    } else {
                        // Slots 28 and 30, or 29 and 31, form the last pair. For i = 15, n = 1, k0
                        // = 720 exceeds thresholds[30] of about 636.08, so it is extended
                        // rightward here.
                        val index3 = n + 29
                        if (k0 >= thresholds[index3]) {

                            // right of last threshold
                            xa1[index] = Helpers.lerp(
                                k0, thresholds[n + 27], mValueSlopes[index3],
                                (thresholds[index3] - k0) * mValueSlopes[n + 27]
                            ) / (thresholds[index3] - thresholds[n + 27])
                            xb1[index] = Helpers.lerp(
                                thresholds1[index], thresholds[n + 27], mValueDeltas[index3],
                                mValueDeltas[n + 27] * (thresholds[index3] - thresholds1[index])
                            ) / (thresholds[index3] - thresholds[n + 27])
                        }
                    }
                }
            }
        }

        // copy coefficients
        for (n in 1..16) {
            for (o in 1..2) {
                val index3 = (n * 2) + o - 3
                thresholds[index3] = thresholds1[index3]
                mValueSlopes[index3] = xa1[index3]
                mValueDeltas[index3] = xb1[index3]
            }
        }

        // update adjust factor and weights
        updateAdjustFactor()
        updateWeights(depthInput, stageCount)

        // apply the weights to slopes and deltas
        for (n in 1..15) {
            // index = 2n - 2 is the even slot and index2 the odd slot of compartment n - 1.
            val index = n + n - 2
            val index2 = index + 1
            val index3 = n - 1
            // Even slots are combined with heliumWeights and offset through Helpers.lerp; odd
            // slots below use faIhe the same way.
            mValueSlopes[index] = Helpers.lerp(
                1.0f, heliumWeights[index3], offset,
                mValueSlopes[index] * heliumWeights[index3]
            )
            mValueSlopes[index2] = Helpers.lerp(
                1.0f, faIhe[index3], offset,
                mValueSlopes[index2] * faIhe[index3]
            )
            // Deltas move toward 1 as the weight falls: weight 0.8 on delta 1.5 gives 0.2 + 1.2 =
            // 1.4, and weight 1 leaves the delta unchanged.
            mValueDeltas[index] = (1.0f - heliumWeights[index3]) + (heliumWeights[index3] * mValueDeltas[index])
            mValueDeltas[index2] = (1.0f - faIhe[index3]) + (mValueDeltas[index2] * faIhe[index3])
        }

        // base tolerances and bottom margins; the second entry of each pair has zero weight
        for (n in 1..16) {
            val index4 = n - 1
            val index3 = (n * 2) - 2
            val index2 = index3 + 1
            // The odd slot has zero weight and dt equals scale, so for any nonzero scale the
            // tolerance is the even slope times surfaceFactor.
            val weight = (scale * mValueSlopes[index3]) + (0.0f * mValueSlopes[index2])
            val dt = (scale + 0.0f)
            baseTolerances[index4] = (weight / dt) * surfaceFactor
            // A value under 41.9 * k * density2 is set to 41.8 * k * density2, so with k = 1 and
            // density2 = 1 a computed 41.85 becomes 41.8. n = 16 reads slot 30, which holds 0, and
            // takes this floor whenever density is positive and scale is nonzero.
            if (baseTolerances[index4] < 41.9f * k * density2) baseTolerances[index4] = density2 * (41.8f * k)
            bottomMargins[index4] = (((scale * mValueDeltas[index3]) + (0.0f * mValueDeltas[index2])) / dt) * surfaceFactor
            if (bottomMargins[index4] <= 1.0f) bottomMargins[index4] = 1.0f
        }
    }

    /**
     * Advances every compartment over a straight-line change from startDepth to endDepth lasting
     * duration. With ceilingMode false it starts from initialPressures and commits to
     * initialPressures and depthTargets0; with true it starts from ZX0 and chains through ZX0 and
     * ZP0. A duration of 0 or less returns before anything is written.
     */
    fun updateTissues(startDepth: Float, endDepth: Float, duration: Float, ceilingMode: Boolean) {
        when (mode) {
            0 -> {
                if (duration <= 0.0f) return
                // Depth change per unit of duration, negative while ascending.
                val rsmv = (endDepth - startDepth) / duration
                val startDepth2 = startDepth + offset
                // scale2 = conservatism + 0.01. pp stays 4.429 until endDepth passes 65.1 / scale2
                // - offset, then grows by scale2 per unit depth; with conservatism 0.2 and offset
                // 33 the switch is at 65.1 / 0.21 - 33 = 277, where the formula also yields 4.429,
                // so pp does not jump.
                val scale2 = 1.01f - scale
                var pp = 4.429f
                if (endDepth > (65.1f / scale2) - offset) {
                    pp = (scale2 * (endDepth + offset)) + 4.429f - 65.1f
                }
                // pp is only added while the flag is set
                if (flag == 0.0f) pp = 0.0f

                // schreiner equation for each compartment
                for (n in 1..15) {
                    val pp1: Float = if (ceilingMode) ZX0[n - 1] else initialPressures[n - 1]
                    // With value2 and value3 this gives p = e^(-0.6931 t / T) (p0 - (S - T R /
                    // 0.6931) scale) + ((t - T / 0.6931) R + S) scale. For R = 0, p0 decays toward
                    // S * scale, and at t = T the factor e^(-0.6931) is about 0.5, so the gap
                    // halves.
                    val temp = pp1 - ((startDepth2 - ((nitrogenTimeConstants[n - 1] * rsmv) / 0.6931f)) * scale)
                    val value2 = kotlin.math.exp(-((duration * 0.6931f) / nitrogenTimeConstants[n - 1])) * temp
                    val value3 =
                        ((((duration - (nitrogenTimeConstants[n - 1] / 0.6931f)) * rsmv) + startDepth2)) * scale
                    // Ceiling mode writes only the scratch arrays, so trial profiles never alter
                    // the committed state.
                    if (ceilingMode) {
                        ZX[n - 1] = value2 + value3
                        ZP[n - 1] = ZX[n - 1] + pp
                    } else {
                        tissuePressures[n - 1] = value2 + value3
                        depthTargets[n - 1] = tissuePressures[n - 1] + pp
                    }
                }
                // Copying the results into the start arrays lets the next call continue where this
                // one ended; the queries rely on this to chain descent, hold and ascent legs.
                if (!ceilingMode) {
                    for (n in 1..15) {
                        initialPressures[n - 1] = tissuePressures[n - 1]
                        depthTargets0[n - 1] = depthTargets[n - 1]
                    }
                } else {
                    for (n in 1..15) {
                        ZX0[n - 1] = ZX[n - 1]
                        ZP0[n - 1] = ZP[n - 1]
                    }
                }
            }

            else -> {
                // Same arithmetic as the mode-0 branch above.
                if (duration <= 0.0f) return
                val rsmv = (endDepth - startDepth) / duration
                val startDepth2 = startDepth + offset
                val scale2 = 1.01f - scale
                var pp = 4.429f
                if (endDepth > (65.1f / scale2) - offset) {
                    pp = (scale2 * (endDepth + offset)) + 4.429f - 65.1f
                }
                // pp is only added while the flag is set
                if (flag == 0.0f) pp = 0.0f

                // schreiner equation for each compartment
                for (n in 1..15) {
                    val pp1: Float = if (ceilingMode) ZX0[n - 1] else initialPressures[n - 1]
                    val temp = pp1 - ((startDepth2 - ((nitrogenTimeConstants[n - 1] * rsmv) / 0.6931f)) * scale)
                    val value2 = kotlin.math.exp(-((duration * 0.6931f) / nitrogenTimeConstants[n - 1])) * temp
                    val value3 =
                        ((((duration - (nitrogenTimeConstants[n - 1] / 0.6931f)) * rsmv) + startDepth2)) * scale
                    if (ceilingMode) {
                        ZX[n - 1] = value2 + value3
                        ZP[n - 1] = ZX[n - 1] + pp
                    } else {
                        tissuePressures[n - 1] = value2 + value3
                        depthTargets[n - 1] = tissuePressures[n - 1] + pp
                    }
                }
                if (!ceilingMode) {
                    for (n in 1..15) {
                        initialPressures[n - 1] = tissuePressures[n - 1]
                        depthTargets0[n - 1] = depthTargets[n - 1]
                    }
                } else {
                    for (n in 1..15) {
                        ZX0[n - 1] = ZX[n - 1]
                        ZP0[n - 1] = ZP[n - 1]
                    }
                }
            }
        }
    }

    /**
     * Without startDepth above 10 the factor stays 0.2. Otherwise it is 0.2 * ln(maxDepth / 30):
     * maxDepth 90 gives about 0.2197, maxDepth 30 or less gives 0 or below and is raised to 0, and
     * the cap of 0.4 is reached near maxDepth 30 * e^2, about 221.7.
     */
    fun updateAdjustFactor() {
        when (mode) {
            0 -> {
                adjustFactor = 0.2f
                if (startDepth > 10.0f) {
                    adjustFactor = 0.2f * kotlin.math.ln(((maxDepth - 30) / 30) + 1)
                }
                if (adjustFactor < 0.0f) adjustFactor = 0.0f
                if (adjustFactor > 0.4f) adjustFactor = 0.4f
            }

            else -> {
                adjustFactor = 0.2f
                if (startDepth > 10.0f) {
                    adjustFactor = 0.2f * kotlin.math.ln(((maxDepth - 30) / 30) + 1)
                }
                if (adjustFactor < 0.0f) adjustFactor = 0.0f
                if (adjustFactor > 0.4f) adjustFactor = 0.4f
            }
        }
    }

    // per-compartment weights from the current depth, the stage number, the adjust factor
    // and the pressure difference since the last reset; compartments 12 to 15 keep weight 1
    fun updateWeights(depth: Float, stage: Int) {
        // Both branches compute the same weights; helium feeds heliumWeights and nitrogen feeds
        // faIhe.
        when (mode) {
            0 -> {
                var helium = 1.0f
                var nitrogen = 1.0f
                // Stage 1 or below skips the blend, so helium and nitrogen stay 1 and every weight
                // comes out 1.
                if (stage > 1) {
                    var depth3 = depth - 30.0f
                    if (depth3 < 0.0f) depth3 = 0.0f
                    // value2 and value3 fall short of 1 by 0.3 and 0.23 times (1 + adjustFactor)
                    // at shallow depth and rise toward 1 beyond 30 and 20; with adjustFactor 0.2,
                    // value2 is 0.64 at depths up to 30 and about 0.830 at 60.
                    val value2 = (1.0 - kotlin.math.exp((-(depth3 * depth3) / 1200.0f).toDouble()) * 0.3f * (adjustFactor + 1)).toFloat()
                    var depth6 = depth - 20.0f
                    if (depth6 < 0.0f) depth6 = 0.0f
                    val value3 = (1.0 - kotlin.math.exp((-(depth6 * depth6) / 150.0f).toDouble()) * 0.23f * (1 + adjustFactor)).toFloat()
                    // With no pressure drop, value5 and value7 both come out 1.
                    var depth8 = (surfacePressure - lastPressure)
                    if (depth8 <= 0.0f) depth8 = 0.0f
                    var depth10 = (depth - 60.0f)
                    if (depth10 < 0.0f) depth10 = 0.0f
                    // value5 and value7 subtract up to 0.4 and 0.32 times (1 - e^(-drop /
                    // surfacePressure)), a cut that fades beyond 60 and 40 respectively.
                    val value5 = 1.0f - (1.0f - kotlin.math.exp(-depth8 / surfacePressure)) * 0.4f * kotlin.math.exp(-(depth10 * depth10) / 4000.0f)
                    val depth15 = (depth - 40.0f)
                    val value6: Float = if (depth15 < 0.0f) 0.0f else depth15
                    val value7 = 1.0f - (1.0 - kotlin.math.exp((-depth8 / surfacePressure).toDouble())).toFloat() *
                        (kotlin.math.exp((-(value6 * value6) / 500.0f).toDouble()) * 0.32).toFloat()

                    // stage mix
                    val exp5 = (kotlin.math.exp((-(stage - 1).toFloat() / 7.0f).toDouble()) * 0.2f + 0.8f).toFloat()
                    val exp6 = (kotlin.math.exp((-(stage - 1).toFloat() / 2.0f).toDouble()) * 0.08f + 0.92f).toFloat()

                    // The parts are weighted 0.2, 0.35 and 0.45, adding to 1. At depth 0, stage 2,
                    // adjustFactor 0.2 and no pressure drop: helium is about 0.1947 + 0.35 + 0.288
                    // = 0.8327, nitrogen about 0.1937 + 0.35 + 0.3258 = 0.8695.
                    helium = exp5 * 0.2f + (value5 * 0.35f + value2 * 0.45f)
                    nitrogen = exp6 * 0.2f + (value7 * 0.35f + value3 * 0.45f)
                }
                // Each compartment keeps the blend plus the share nitrogenWeights[n] / 400 of the
                // remainder, so the first gets 0.8327 + 0.1673 / 400, about 0.8331; compartment 12
                // reaches 1 by the formula and compartments 12 to 15 are also forced to 1.
                for (n in 1..15) {
                    var mix: Float = 1.0f - helium
                    heliumWeights[n - 1] = helium + (mix * nitrogenWeights[n - 1]) / nitrogenWeights[11]
                    if (n >= 12) heliumWeights[n - 1] = 1.0f

                    mix = 1.0f - nitrogen
                    faIhe[n - 1] = nitrogen + (mix * heliumTimes[n - 1]) / heliumTimes[11]
                    if (n >= 12) faIhe[n - 1] = 1.0f
                }
            }

            else -> {
                // Mirrors the mode-0 branch above.
                var helium = 1.0f
                var nitrogen = 1.0f
                if (stage > 1) {
                    var depth3 = depth - 30.0f
                    if (depth3 < 0.0f) depth3 = 0.0f
                    val value2 = (1.0 - kotlin.math.exp((-(depth3 * depth3) / 1200.0f).toDouble()) * 0.3f * (adjustFactor + 1)).toFloat()
                    var depth6 = depth - 20.0f
                    if (depth6 < 0.0f) depth6 = 0.0f
                    val value3 = (1.0 - kotlin.math.exp((-(depth6 * depth6) / 150.0f).toDouble()) * 0.23f * (1 + adjustFactor)).toFloat()
                    var depth8 = (surfacePressure - lastPressure)
                    if (depth8 <= 0.0f) depth8 = 0.0f
                    var depth10 = (depth - 60.0f)
                    if (depth10 < 0.0f) depth10 = 0.0f
                    val value5 = 1.0f - (1.0f - kotlin.math.exp(-depth8 / surfacePressure)) * 0.4f * kotlin.math.exp(-(depth10 * depth10) / 4000.0f)
                    val depth15 = (depth - 40.0f)
                    val value6: Float = if (depth15 < 0.0f) 0.0f else depth15
                    val value7 = 1.0f - (1.0 - kotlin.math.exp((-depth8 / surfacePressure).toDouble())).toFloat() *
                        (kotlin.math.exp((-(value6 * value6) / 500.0f).toDouble()) * 0.32).toFloat()

                    // stage mix
                    val exp5 = (kotlin.math.exp((-(stage - 1).toFloat() / 7.0f).toDouble()) * 0.2f + 0.8f).toFloat()
                    val exp6 = (kotlin.math.exp((-(stage - 1).toFloat() / 2.0f).toDouble()) * 0.08f + 0.92f).toFloat()

                    helium = exp5 * 0.2f + (value5 * 0.35f + value2 * 0.45f)
                    nitrogen = exp6 * 0.2f + (value7 * 0.35f + value3 * 0.45f)
                }
                for (n in 1..15) {
                    var mix: Float = 1.0f - helium
                    heliumWeights[n - 1] = helium + (mix * nitrogenWeights[n - 1]) / nitrogenWeights[11]
                    if (n >= 12) heliumWeights[n - 1] = 1.0f

                    mix = 1.0f - nitrogen
                    faIhe[n - 1] = nitrogen + (mix * heliumTimes[n - 1]) / heliumTimes[11]
                    if (n >= 12) faIhe[n - 1] = 1.0f
                }
            }
        }
    }

    /**
     * Each term minus offset equals (ZP - baseTolerance) / bottomMargin, so the result is the
     * largest of these over 15 compartments, floored at -offset because maxDiff starts at 0.
     * Example: ZP 60, tolerance 52.3, margin 1.12, offset 33 give deviation 15.34, newDiff 39.875
     * and a result of 6.875 = 7.7 / 1.12.
     */
    fun computeMaxGradient(): Float {
        when (mode) {
            0 -> {
                var maxDiff = 0.0f
                for (i in 1..15) {
                    val deviation = baseTolerances[i - 1] - (offset * bottomMargins[i - 1])
                    val newDiff = (ZP[i - 1] - deviation) / bottomMargins[i - 1]
                    if (newDiff > maxDiff) maxDiff = newDiff
                }
                return maxDiff - offset
            }

            else -> {
                var maxDiff = 0.0f
                for (i in 1..15) {
                    val deviation = baseTolerances[i - 1] - (offset * bottomMargins[i - 1])
                    val newDiff = (ZP[i - 1] - deviation) / bottomMargins[i - 1]
                    if (newDiff > maxDiff) maxDiff = newDiff
                }
                return maxDiff - offset
            }
        }
    }

    // compute decompression ceiling in steps of 10
    fun computeCeiling(depth: Float): Int {
        // The depth is adjusted once; every pass reseeds the scratch arrays from the committed
        // state so trials do not pile up, then simulates an ascent at 30 per unit time to the
        // trial ceiling.
        val depth2 = adjustDepth(depth)
        var ceiling: Int = -10
        var endDepth = 0.0f
        // Tries 0, 10, 20 and so on, returning the first trial depth whose gradient after reaching
        // it is at or below that depth. From an adjusted 100, trial 0 lasts 100 / 30, about 3.33;
        // if its gradient is 12 the loop tries 10, lasting 3.0, and returns 10 once the gradient
        // is 10 or less.
        do {
            ceiling += 10
            for (n in 1..15) {
                ZX0[n - 1] = initialPressures[n - 1]
                ZP0[n - 1] = depthTargets0[n - 1]
            }
            endDepth = ceiling.toFloat()
            val time = abs(depth2 - endDepth) / 30.0f
            updateTissues(depth2, endDepth, time, true)
        } while (computeMaxGradient() > endDepth)
        return ceiling
    }

    // compute time required at a decompression stop
    fun computeStopTime(depth: Float, stopDepth: Int): Int {
        // Each interval reruns the whole trial from the committed state: move to stopDepth at 30
        // per unit time, hold for the interval, then rise to zu. The first interval leaving the
        // gradient at or below zu is returned, and 90 if none of 1 to 89 does; a stopDepth of 10
        // puts zu at the surface.
        val depth2 = adjustDepth(depth)
        val zu = stopDepth - 10
        for (interval in 1..89) {
            for (n in 1..15) {
                ZX0[n - 1] = initialPressures[n - 1]
                ZP0[n - 1] = depthTargets0[n - 1]
            }
            val zuFloat = stopDepth.toFloat()
            val time = abs(depth2 - zuFloat) / 30.0f
            updateTissues(depth2, zuFloat, time, true)
            updateTissues(zuFloat, zuFloat, interval.toFloat(), true)
            // The difference is always 10, so this leg lasts 1/3.
            val time2 = abs(stopDepth - zu) / 30.0f
            updateTissues(zuFloat, zu.toFloat(), time2, true)
            if (computeMaxGradient() <= zu) return interval
        }
        return 90
    }

    // depth adjustment by table interpolation, depth in feet
    fun adjustDepth(depth: Float): Float {
        // The feet limits are the metre breakpoints divided by 0.3048: 29.52756 is 9 m, 39.37008
        // is 12 m, 50.853016 is 15.5 m, 62.335957 is 19 m, 101.70603 is 31 m and 108.267715 is 33
        // m. Between 19 m and 31 m the depth comes back unchanged.
        when (mode) {
            0 -> {
                val offset: Float
                when {
                    // Below 9 m a flat 0.5 m is added, e.g. 20 ft becomes 20 + 0.5 / 0.3048, about
                    // 21.64 ft.
                    depth < 29.52756f -> offset = depthTable[0]
                    depth < 39.37008f -> return interpolateDepth(depth, 9.0f, depthTable[0], 12.0f, depthTable[1])
                    depth < 50.853016f -> return interpolateDepth(depth, 12.0f, depthTable[1], 15.5f, depthTable[2])
                    depth < 62.335957f -> return interpolateDepth(depth, 15.5f, depthTable[2], 19.0f, depthTable[3])
                    depth > 101.70603f && depth < 108.267715f ->
                        return interpolateDepth(depth, 31.0f, 0.0f, 33.0f, depthTable[4])

                    // Above 33 m a flat 3 m, about 9.84 ft, is added.
                    depth > 108.267715f -> offset = depthTable[4]
                    else -> return depth
                }
                return depth + (offset / 0.3048f)
            }

            else -> {
                // Same breakpoints as mode 0, routed through interpolateDepthFallback, whose body
                // matches interpolateDepth.
                val offset: Float
                when {
                    depth < 29.52756f -> offset = depthTable[0]
                    depth < 39.37008f -> return interpolateDepthFallback(
                        depth,
                        9.0f,
                        depthTable[0],
                        12.0f,
                        depthTable[1]
                    )

                    depth < 50.853016f -> return interpolateDepthFallback(
                        depth,
                        12.0f,
                        depthTable[1],
                        15.5f,
                        depthTable[2]
                    )

                    depth < 62.335957f -> return interpolateDepthFallback(
                        depth,
                        15.5f,
                        depthTable[2],
                        19.0f,
                        depthTable[3]
                    )

                    depth > 101.70603f && depth < 108.267715f -> return interpolateDepthFallback(
                        depth,
                        31.0f,
                        0.0f,
                        33.0f,
                        depthTable[4]
                    )

                    depth > 108.267715f -> offset = depthTable[4]
                    else -> return depth
                }
                return depth + (offset / 0.3048f)
            }
        }
    }

    // time at the target depth until a direct ascent to the surface is no longer clear
    fun computeAscentTime(depthFrom: Float, depthTo: Float): Int {
        // Both depths are adjusted first. Each interval reseeds the scratch state, moves from
        // depthFrom to depthTo, holds for the interval, then ascends to 0 at 30 per unit time; the
        // first interval, counting from 0, after which the gradient is above 0 is returned, and 90
        // if none.
        val depth1 = adjustDepth(depthFrom)
        val depth2 = adjustDepth(depthTo)
        for (interval in 0..90) {
            for (n in 1..15) {
                ZX0[n - 1] = initialPressures[n - 1]
                ZP0[n - 1] = depthTargets0[n - 1]
            }
            // 49.2126 ft is 15 m; shallower targets are reached at rate 3. Deeper ones use 40 - 37
            // * offset / 9.84, where this local offset, hiding the property, is how far the target
            // lies above 59.05: at 55 that is about 24.77, at 59.05 or deeper 40, and near 49.21
            // about 3, matching the shallow rate.
            if (depth2 < 49.2126) {
                updateTissues(depth1, depth2, abs(depth2 - depth1) / 3.0f, true)
            } else {
                val offset = if (depth2 > 59.05f) 0.0f else 59.05f - depth2
                updateTissues(depth1, depth2, abs(depth2 - depth1) / (37.0f - offset * 37.0f / 9.84f + 3.0f), true)
            }
            // Hold at the target for the trial interval; interval 0 gives a zero duration, which
            // updateTissues skips.
            updateTissues(depth2, depth2, interval.toFloat(), true)
            updateTissues(depth2, 0.0f, depth2 / 30.0f, true)
            if (computeMaxGradient() > 0.0f) return interval
        }
        return 90
    }

    // largest per-compartment value of ln(31.39 / (p - 19.0311)) / -0.00385
    fun computeMaxTime(): Float {
        // The numerator is 0.73 * 43 - 19.0311 = 12.3589, so each term is ln(12.3589 / (p -
        // 19.0311)) / -0.00385, positive only for p above 31.39; p = 40 gives ln(0.5894) /
        // -0.00385, about 137.3. max starts at 0, so the result is never negative, and p at or
        // below 19.0311 yields NaN or negative infinity, which the comparison skips.
        var max = 0.0
        for (i in 1..15) {
            val x = (0.73 * 43 - 19.0311) / (initialPressures[i - 1] - 19.0311)
            val newMax = ln(x) / (-0.0038499999999999997)
            if (max < newMax) max = newMax
        }
        return max.toFloat()
    }

    /**
     * Public entry that rebuilds every coefficient table; mode 0 delegates to initialize and other
     * modes run the same steps inline on the same fields. It reads conservatism, altitude,
     * ambientBase, depthInput, stageCount, startDepth and maxDepth, so set those first, and run it
     * before updateTissues or any query.
     */
    fun reset(density: Float, surfacePressure: Float) {
        when (mode) {
            0 -> {
                initialize(density, surfacePressure)
            }

            else -> {
                val c = 1 - conservatism
                scale = c

                // altitude values
                val k = kotlin.math.exp((altitude / 1000.0f) * (-0.0381)).toFloat()
                lastPressure = ambientBase
                this.surfacePressure = surfacePressure
                flag = 1.0f
                offset = 33.0f * k

                // allocate arrays
                val thresholds = FloatArray(40)
                val slopes = FloatArray(40)
                val bases = FloatArray(40)

                // compute coefficients
                val density2 = density / 293.0f
                this.density = density2

                // clear arrays
                for (n in 1..2) for (m in 1..20) {
                    val i2 = n + (m * 2) - 3
                    mValueSlopes[i2] = 0.0f
                    mValueDeltas[i2] = 0.0f
                    this.thresholds[i2] = 0.0f
                    thresholds[i2] = 0.0f
                    slopes[i2] = 0.0f
                    bases[i2] = 0.0f
                }

                // half-times
                halfTimes[0] = 0.33333334f
                halfTimes[1] = 0.6666667f
                halfTimes[2] = 1.6666666f
                halfTimes[3] = 3.3333333f
                halfTimes[4] = 6.6666665f
                halfTimes[5] = 13.333333f
                halfTimes[6] = 26.666666f
                halfTimes[7] = 40.0f
                halfTimes[8] = 53.333332f
                halfTimes[9] = 80.0f
                halfTimes[10] = 106.666664f
                halfTimes[11] = 133.33333f
                halfTimes[12] = 160.0f
                halfTimes[13] = 186.66667f
                halfTimes[14] = 240.0f
                for (n in 1..15) {
                    heliumTimes[n - 1] = halfTimes[n - 1]
                    nitrogenTimeConstants[n - 1] = halfTimes[n - 1] * 3.0f
                    nitrogenWeights[n - 1] = nitrogenTimeConstants[n - 1]
                }

                // table of thresholds: odd entries given, even entries derived from them
                this.thresholds[1] = 1.88f
                this.thresholds[3] = 3.02f
                this.thresholds[5] = 4.72f
                this.thresholds[7] = 6.99f
                this.thresholds[9] = 10.21f
                this.thresholds[11] = 14.48f
                this.thresholds[13] = 20.53f
                this.thresholds[15] = 29.11f
                this.thresholds[17] = 41.2f
                this.thresholds[19] = 55.19f
                this.thresholds[21] = 70.69f
                this.thresholds[23] = 90.34f
                this.thresholds[25] = 115.29f
                this.thresholds[27] = 147.42f
                this.thresholds[29] = 188.24f
                this.thresholds[31] = 240.03f
                for (m in 1..20) this.thresholds[(m * 2) - 2] = this.thresholds[(m * 2) - 1] * 2.65f

                mValueSlopes[0] = (97.3f * k) * density2
                mValueSlopes[2] = (83.2f * k) * density2
                mValueSlopes[4] = (73.8f * k) * density2
                mValueSlopes[6] = (66.8f * k) * density2
                mValueSlopes[8] = (62.3f * k) * density2
                mValueSlopes[10] = (58.5f * k) * density2
                mValueSlopes[12] = (55.2f * k) * density2
                mValueSlopes[14] = (52.3f * k) * density2
                mValueSlopes[16] = (49.9f * k) * density2
                mValueSlopes[18] = (48.2f * k) * density2
                mValueSlopes[20] = (46.8f * k) * density2
                mValueSlopes[22] = (45.6f * k) * density2
                mValueSlopes[24] = (44.5f * k) * density2
                mValueSlopes[26] = (43.5f * k) * density2
                mValueSlopes[28] = (42.6f * k) * density2
                mValueSlopes[30] = (41.8f * k) * density2
                mValueSlopes[1] = (121.9f * k) * density2
                mValueSlopes[3] = (102.5f * k) * density2
                mValueSlopes[5] = (89.4f * k) * density2
                mValueSlopes[7] = (79.7f * k) * density2
                mValueSlopes[9] = (73.6f * k) * density2
                mValueSlopes[11] = (68.2f * k) * density2
                mValueSlopes[13] = (63.7f * k) * density2
                mValueSlopes[15] = (59.8f * k) * density2
                mValueSlopes[17] = (57.1f * k) * density2
                mValueSlopes[19] = (55.1f * k) * density2
                mValueSlopes[21] = (54.0f * k) * density2
                mValueSlopes[23] = (53.3f * k) * density2
                mValueSlopes[25] = (53.1f * k) * density2
                mValueSlopes[27] = (52.8f * k) * density2
                mValueSlopes[29] = (52.6f * k) * density2
                mValueSlopes[31] = (52.3f * k) * density2
                mValueDeltas[0] = 1.79f
                mValueDeltas[2] = 1.54f
                mValueDeltas[4] = 1.38f
                mValueDeltas[6] = 1.28f
                mValueDeltas[8] = 1.23f
                mValueDeltas[10] = 1.19f
                mValueDeltas[12] = 1.15f
                mValueDeltas[14] = 1.12f
                mValueDeltas[16] = 1.1f
                mValueDeltas[18] = 1.09f
                mValueDeltas[20] = 1.07f
                mValueDeltas[22] = 1.06f
                mValueDeltas[24] = 1.05f
                mValueDeltas[26] = 1.05f
                mValueDeltas[28] = 1.04f
                mValueDeltas[30] = 1.03f
                mValueDeltas[1] = 2.1f
                mValueDeltas[3] = 1.74f
                mValueDeltas[5] = 1.53f
                mValueDeltas[7] = 1.38f
                mValueDeltas[9] = 1.32f
                mValueDeltas[11] = 1.26f
                mValueDeltas[13] = 1.21f
                mValueDeltas[15] = 1.17f
                mValueDeltas[17] = 1.14f
                mValueDeltas[19] = 1.12f
                mValueDeltas[21] = 1.11f
                mValueDeltas[23] = 1.1f
                mValueDeltas[25] = 1.1f
                mValueDeltas[27] = 1.09f
                mValueDeltas[29] = 1.08f
                mValueDeltas[31] = 1.07f
                thresholds[1] = 0.33333334f
                thresholds[3] = 0.6666667f
                thresholds[5] = 1.6666666f
                thresholds[7] = 3.3333333f
                thresholds[9] = 6.6666665f
                thresholds[11] = 13.333333f
                thresholds[13] = 26.666666f
                thresholds[15] = 40.0f
                thresholds[17] = 53.333332f
                thresholds[19] = 80.0f
                thresholds[21] = 106.666664f
                thresholds[23] = 133.33333f
                thresholds[25] = 160.0f
                thresholds[27] = 186.66667f
                thresholds[29] = 240.0f
                for (m in 1..20) thresholds[(m * 2) - 2] = thresholds[(m * 2) - 1] * 3.0f
                // Same parity passes and pair scan as in initialize.
                for (n in 1..2) {
                    for (i in 1..15) for (j in 1..15) {

                        // interpolate slope and delta from the table at this compartment's value
                        val index = (i * 2) + n - 3
                        val k0: Float = thresholds[index]
                        if (k0 <= this.thresholds[n - 1]) {

                            // left of first threshold
                            slopes[index] = Helpers.lerp(
                                k0,
                                this.thresholds[n - 1],
                                mValueSlopes[n + 1],
                                (this.thresholds[n + 1] - k0) * mValueSlopes[n - 1]
                            ) / (this.thresholds[n + 1] - this.thresholds[n - 1])
                            bases[index] = Helpers.lerp(
                                thresholds[index],
                                this.thresholds[n - 1],
                                mValueDeltas[n + 1],
                                mValueDeltas[n - 1] * (this.thresholds[n + 1] - thresholds[index])
                            ) / (this.thresholds[n + 1] - this.thresholds[n - 1])
                        } else {
                            val index2 = ((j + 1) * 2) + n - 3
                            val index4 = n + (j * 2) - 3
                            if (k0 <= this.thresholds[index2] && k0 >= this.thresholds[index4]) {

                                // between two thresholds
                                slopes[index] = Helpers.lerp(
                                    k0,
                                    this.thresholds[index4],
                                    mValueSlopes[index2],
                                    (this.thresholds[index2] - k0) * mValueSlopes[index4]
                                ) / (this.thresholds[index2] - this.thresholds[index4])
                                bases[index] = Helpers.lerp(
                                    thresholds[index],
                                    this.thresholds[index4],
                                    mValueDeltas[index2],
                                    mValueDeltas[index4] * (this.thresholds[index2] - thresholds[index])
                                ) / (this.thresholds[index2] - this.thresholds[index4])
                            } else {
                                val index3 = n + 29
                                if (k0 >= this.thresholds[index3]) {

                                    // right of last threshold
                                    slopes[index] = Helpers.lerp(
                                        k0,
                                        this.thresholds[n + 27],
                                        mValueSlopes[index3],
                                        (this.thresholds[index3] - k0) * mValueSlopes[n + 27]
                                    ) / (this.thresholds[index3] - this.thresholds[n + 27])
                                    bases[index] = Helpers.lerp(
                                        thresholds[index],
                                        this.thresholds[n + 27],
                                        mValueDeltas[index3],
                                        mValueDeltas[n + 27] * (this.thresholds[index3] - thresholds[index])
                                    ) / (this.thresholds[index3] - this.thresholds[n + 27])
                                }
                            }
                        }
                    }
                }

                // copy coefficients
                for (n in 1..16) {
                    for (o in 1..2) {
                        val index3 = (n * 2) + o - 3
                        this.thresholds[index3] = thresholds[index3]
                        mValueSlopes[index3] = slopes[index3]
                        mValueDeltas[index3] = bases[index3]
                    }
                }

                // update adjust factor and weights
                updateAdjustFactor()
                // Runs after the time tables above are filled, for the same divisors as in
                // initialize.
                updateWeights(depthInput, stageCount)

                // apply the weights to slopes and deltas
                for (n in 1..15) {
                    val index = n + n - 2
                    val index2 = index + 1
                    val index3 = n - 1
                    mValueSlopes[index] = Helpers.lerp(
                        1.0f, heliumWeights[index3], offset,
                        mValueSlopes[index] * heliumWeights[index3]
                    )
                    mValueSlopes[index2] = Helpers.lerp(
                        1.0f, faIhe[index3], offset,
                        mValueSlopes[index2] * faIhe[index3]
                    )
                    mValueDeltas[index] = (1.0f - heliumWeights[index3]) + (heliumWeights[index3] * mValueDeltas[index])
                    mValueDeltas[index2] = (1.0f - faIhe[index3]) + (faIhe[index3] * mValueDeltas[index2])
                }

                // base tolerances and bottom margins; the second entry of each pair has zero weight
                for (n in 1..16) {
                    val index4 = n - 1
                    val index3 = (n * 2) - 2
                    val index2 = index3 + 1
                    val weight = (scale * mValueSlopes[index3]) + (0.0f * mValueSlopes[index2])
                    val dt = (scale + 0.0f)
                    baseTolerances[index4] = (weight / dt) * surfaceFactor
                    if (baseTolerances[index4] < 41.9f * k * density2) baseTolerances[index4] = density2 * (41.8f * k)
                    bottomMargins[index4] = (((scale * mValueDeltas[index3]) + (0.0f * mValueDeltas[index2])) / dt) * surfaceFactor
                    if (bottomMargins[index4] <= 1.0f) bottomMargins[index4] = 1.0f
                }
            }
        }
    }

    companion object {
        // interpolates between two table points given in metres; input and result in feet
        fun interpolateDepth(depth: Float, x0: Float, y0: Float, x1: Float, y1: Float): Float {
            // The depth is turned into metres to match x0 and x1; the Helpers.lerp result is
            // divided by the span x1 - x0, 3 m for the 9–12 m segment, and converted back to feet.
            val depth2 = depth * 0.3048f
            val x = Helpers.lerp(depth2, x0, y1 + x1, (x1 - depth2) * (y0 + x0))
            return (x / (x1 - x0)) / 0.3048f
        }

        fun interpolateDepthFallback(depth: Float, x0: Float, y0: Float, x1: Float, y1: Float): Float {
            // Same body as interpolateDepth; adjustDepth calls it for every mode except 0.
            val depth2 = depth * 0.3048f
            val x = Helpers.lerp(depth2, x0, y1 + x1, (x1 - depth2) * (y0 + x0))
            return (x / (x1 - x0)) / 0.3048f
        }
    }
}
