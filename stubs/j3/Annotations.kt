// Stand-in for merged kotlin-reflect internals (not served under these names): annotations and lookups.
package j3

/** Annotation lists; a is the empty one. */
object g {
    @JvmField
    val a: List<Any?> = emptyList()
}

/** A lookup in module a_3 of the package b. */
class j(@JvmField val a_3: l3.C_2, @JvmField val b: Any?)

/** A retention of annotations, by name. */
class m_2(@JvmField val name: String)
