/*
 * Copies a collection's elements into arrays and treats collection.size only as a first guess.
 * Each pass stores one element, grows the array by about half when it is full and the iterator
 * still has more, and trims it to the stored count when the iterator ends. a returns an
 * Array<Any?>; b fills the caller's array when it is large enough, otherwise a new array of the
 * same component type.
 */
@file:JvmName("n_2")

package kotlin.jvm.internal

/**
 * Shared empty result, so empty input allocates nothing.
 */
@JvmField
val a: Array<Any?> = arrayOfNulls<Any?>(0)

fun a(collection: Collection<*>): Array<Any?> {
    var r: Array<Any?> = a
    val size = collection.size
    if (size == 0) return r
    val it = collection.iterator()
    if (!it.hasNext()) return r
    var i = 0
    r = arrayOfNulls<Any?>(size)
    do {
        val size0 = i + 1
        r[i] = it.next()
        if (size0 >= r.size) {
            if (!it.hasNext()) return r
            // grow by about half, capped just below the largest array size
            var newSize = (size0 * 3 + 1) ushr 1
            // True only when size0 * 3 + 1 wraps past the Int range; for example, size0 4 gives 6
            // and no cap.
            if (newSize <= size0) {
                newSize = 2147483645
                if (size0 >= 2147483645) throw OutOfMemoryError()
            }
            r = r.copyOf(newSize)
        } else if (!it.hasNext()) {
            return r.copyOf(size0)
        }
        i = size0
    } while (true)
}

fun <T> b(collection: Collection<*>, array: Array<T>): Array<T> {
    var r = array
    val size = collection.size
    if (size == 0) {
        if (r.isNotEmpty()) r[0] = null as T
        return r
    }
    val it = collection.iterator()
    if (!it.hasNext()) {
        if (r.isNotEmpty()) r[0] = null as T
        return r
    }
    var i = 0
    if (size > r.size) r = java.lang.reflect.Array.newInstance(r.javaClass.componentType, size) as Array<T>
    do {
        val size0 = i + 1
        r[i] = it.next() as T
        if (size0 >= r.size) {
            if (!it.hasNext()) return r
            // grow by about half, capped just below the largest array size
            var newSize = (size0 * 3 + 1) ushr 1
            if (newSize <= size0) {
                newSize = 2147483645
                if (size0 >= 2147483645) throw OutOfMemoryError()
            }
            r = r.copyOf(newSize) as Array<T>
        } else if (!it.hasNext()) {
            // When the caller's array had room, a null after the last element marks where the copy
            // ends.
            if (r === array) {
                r[size0] = null as T
                return array
            } else return r.copyOf(size0) as Array<T>
        }
        i = size0
    } while (true)
}
