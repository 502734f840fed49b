/*
 * Wraps a two-argument function as a Comparator, returning its result unchanged.
 */
package app.camera

class FunctionComparator(
    private val function: (Any?, Any?) -> Int,
    private val type: Int) : Comparator<Any?> {

    override fun compare(a: Any?, b: Any?): Int {
        return function.invoke(a, b)
    }
}
