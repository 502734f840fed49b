/*
 * Returns the wrapped list unchanged, whatever value kind holds.
 */
package app.descriptors

class ListSupplier(list: ArrayList<*>, val kind: Int) :
    Function0<Any> {
    val list: List<*> = list

    override fun invoke(): Any {
        return when (kind) {
            0 -> list
            1 -> list
            else -> list
        }
    }
}
