// Stand-in for merged kotlin-reflect internals (not served under these names): member scopes.
package R3

/** A member scope. */
interface o

/** The empty scope. */
object n_2 {
    @JvmField
    val b: o = object : o {
        override fun toString(): String = "Empty scope"
    }
}

/** A scope made of several scopes, named by debugName. */
class a_2(@JvmField val debugName: String, @JvmField val scopes: Array<Any?>) : o {
    override fun toString(): String = debugName
}

/** A scope that only lists the members of scope once each. */
class k_2(@JvmField val scope: o) : o
