// Stand-in for merged kotlin stdlib internals (not served under this name): a random number source.
package X2

abstract class e_2 {
    /** The next random int. */
    abstract fun b(): Int

    /** A random int from from (inclusive) to until (exclusive). */
    fun c(from: Int, until: Int): Int {
        val range = until.toLong() - from.toLong()
        return (from + Math.floorMod(b().toLong(), range)).toInt()
    }
}
