// Stand-in for merged kotlin stdlib internals (not served under these names): collection helpers.
package J2

object t_2 {
    /** The first element of list; throws when it is empty. */
    @JvmStatic
    fun <T> X(list: List<T>): T {
        if (list.isEmpty()) throw NoSuchElementException("List is empty.")
        return list[0]
    }

    /** The elements of items in reverse order. */
    @JvmStatic
    fun <T> l0(items: Iterable<T>): List<T> = items.reversed()
}

object m_2 {
    /** The elements of array sorted by comparator. */
    @JvmStatic
    fun <T> Z(array: Array<out T>, comparator: Comparator<in T>): List<T> = array.sortedWith(comparator)
}
