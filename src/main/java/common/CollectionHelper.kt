/*
 * Static helper turning any iterable into a Set, dropping duplicates.
 */
package common

object CollectionHelper {
    @JvmStatic
    fun <T> toSet(items: Iterable<T>): Set<T> = items.toSet()
}
