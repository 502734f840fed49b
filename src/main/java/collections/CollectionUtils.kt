package collections

object CollectionUtils {
    /** The only element of list; throws when it is empty or holds more than one. */
    @JvmStatic
    fun <T> single(list: List<T>): T = list.single()
}
