// Stand-in for play-services-measurement internals (not served): message field kinds, a marker message type and wire-size arithmetic.
package com.google.android.gms.internal.measurement

/** A message type that is never instantiated by the app. */
class L1_2

/** A field kind; name() is how it is written. */
class w_2(private val label: String) {
    fun name(): String = label
}

/** Wire sizes. */
object x1_2 {
    /** The bytes value takes as an unsigned varint. */
    @JvmStatic
    fun Z(value: Int): Int = when {
        value and -128 == 0 -> 1
        value and -16384 == 0 -> 2
        value and -2097152 == 0 -> 3
        value and -268435456 == 0 -> 4
        else -> 5
    }
}
