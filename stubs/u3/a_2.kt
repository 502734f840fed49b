// Stand-in for merged kotlin-reflect internals (not served under this name): deserialization components, d making the scope of a binary class part.
package u3

class a_2(@JvmField val d: ScopeFactory) {
    fun interface ScopeFactory {
        fun a(packagePart: Any?, binaryClass: n3.b_2): W3.s_2?
    }
}
