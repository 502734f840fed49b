// Stand-in for play-services-vision internals (not served): wire-size arithmetic.
package com.google.android.gms.internal.vision

object S_2 {
    /** The bytes value takes as an unsigned varint. */
    @JvmStatic
    fun R(value: Int): Int = when {
        value and -128 == 0 -> 1
        value and -16384 == 0 -> 2
        value and -2097152 == 0 -> 3
        value and -268435456 == 0 -> 4
        else -> 5
    }
}
