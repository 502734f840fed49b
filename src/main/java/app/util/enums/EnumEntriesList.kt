/*
 * Exposes an enum's constants as a read-only List backed by the given array, and answers
 * membership and index queries by ordinal instead of scanning.
 */
package app.util.enums

import java.io.Serializable

class EnumEntriesList<E : Enum<E>>(private val entries: Array<E>) : AbstractList<E>(),
    EnumConstantList<E>, Serializable {
    override val size: Int get() = entries.size

    override fun get(index: Int): E {
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        }
        return entries[index]
    }

    /**
     * Only the slot at the element's ordinal is checked, so this relies on the array being in
     * ordinal order.
     */
    override fun contains(element: E): Boolean = entries.getOrNull(element.ordinal) === element

    override fun indexOf(element: E): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) === element) ordinal else -1
    }

    /**
     * Constants are unique, so the first and last index are the same.
     */
    override fun lastIndexOf(element: E): Int = indexOf(element)

    /**
     * Serialization writes the proxy object in place of this list.
     */
    private fun writeReplace(): Any = EnumEntriesSerialized(entries)
}
