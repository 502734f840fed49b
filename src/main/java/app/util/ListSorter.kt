package app.util

import java.util.Collections

object ListSorter {
    /** Sorts list in place by comparator (stable). */
    @JvmStatic
    fun <T> sortWith(list: MutableList<T>, comparator: Comparator<in T>) {
        if (list.size > 1) Collections.sort(list, comparator)
    }
}
