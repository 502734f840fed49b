/*
 * Visibility named by a string, whose toString always returns getName(). Comparison ranks two
 * visibilities by the weights in the shared j0_2.a map.
 */
package app.descriptors2

import app.descriptors2.j0_2

abstract class Visibility(val visibilityName: String, val isPublicApi: Boolean) {
    final override fun toString(): String = getName()

    /**
     * Returns null rather than 0 when two distinct visibilities share a weight or either one is
     * missing from the map. For example, weights 3 and 1 give 2, and 1 and 3 give -2.
     */
    open fun compareVisibility(visibility: Visibility): Int? {
        val map = j0_2.a
        val condition = this === visibility
        return if (condition) {
            0
        } else {
            val thisWeight = map[this] as Int?
            val otherWeight = map[visibility] as Int?
            if (thisWeight != null && otherWeight != null && thisWeight != otherWeight) {
                thisWeight.toInt() - otherWeight.toInt()
            } else {
                null
            }
        }
    }

    open fun getName(): String = visibilityName

    open fun normalize(): Visibility = this
}
