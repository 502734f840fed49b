// Stand-in for mlkit-text-recognition internals (not served): wire-size arithmetic.
package com.google.android.gms.internal.mlkit_vision_text

object s1_2 {
    /** The bytes value takes as an unsigned varint. */
    @JvmStatic
    fun U(value: Int): Int = when {
        value and -128 == 0 -> 1
        value and -16384 == 0 -> 2
        value and -2097152 == 0 -> 3
        value and -268435456 == 0 -> 4
        else -> 5
    }
}
