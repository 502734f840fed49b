// Stand-in for play-services-clearcut internals (not served): a marker message type and wire-size arithmetic.
package com.google.android.gms.internal.clearcut

/** A message type that is never instantiated by the app. */
class I

/** Wire sizes. */
object r_2 {
    /** The bytes value takes as an unsigned varint. */
    @JvmStatic
    fun w0(value: Int): Int = when {
        value and -128 == 0 -> 1
        value and -16384 == 0 -> 2
        value and -2097152 == 0 -> 3
        value and -268435456 == 0 -> 4
        else -> 5
    }
}
