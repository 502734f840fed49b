// Stand-in for merged kotlin-reflect internals (not served under these names): package fragment providers, modality, lazy scopes and the order of visibilities.
package app.descriptors2

/** Gives the package fragments of a package. */
interface H_2 {
    fun b(fqName: H3.c): Collection<Any>
}

/** A provider that adds its fragments to a list (c) and tells whether it has none (a). */
interface K_2 : H_2 {
    fun c(fqName: H3.c, result: ArrayList<Any>)
    fun a(fqName: H3.c): Boolean
}

/** Modality of a member. */
enum class A_2 {
    FINAL, SEALED, OPEN, ABSTRACT
}

/** A scope computed by b from c. */
class P_2(@JvmField val b: (Any?) -> Any?, @JvmField val c: Any?)

/** The order of visibilities: a maps each visibility to its weight. */
object j0_2 {
    @JvmField
    val a: MutableMap<Any?, Int> = HashMap()
}

/** Compares visibilities that are only partly ordered: null when neither ranks above the other. */
object PartialOrder {
    @JvmStatic
    fun compare(first: Visibility?, second: Visibility?): Int? {
        if (first == null || second == null) return null
        val result = first.compareVisibility(second)
        if (result != null) return result
        val opposite = second.compareVisibility(first)
        return if (opposite != null) -opposite else null
    }
}

/** Where a declaration comes from; NONE (also named NO_SOURCE) when that is unknown. */
interface SourceElement {
    companion object {
        @JvmField
        val NONE: SourceElement = object : SourceElement {
            override fun toString(): String = "NO_SOURCE"
        }

        @JvmField
        val NO_SOURCE: SourceElement = NONE
    }
}

/** How a declaration came to be. */
enum class DeclarationKind {
    DECLARATION, FAKE_OVERRIDE, DELEGATION, SYNTHESIZED
}

/** A type parameter: its name, variance and the type it stands for. */
class TypeParameter(@JvmField val name: names.Name, @JvmField val variance: Y3.i0_2, @JvmField val defaultType: Any?)
