// Stand-in for merged kotlin-reflect internals (not served under these names): Java annotation argument values.
package o3

/** An array argument; a() lists its elements. */
class h_2(private val elements: List<Any?>) {
    fun a(): List<Any?> = elements
}

/** An enum entry argument; b is the entry. */
class t_2(@JvmField val b: Enum<*>)
