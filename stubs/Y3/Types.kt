// Stand-in for merged kotlin-reflect internals (not served under these names): types, their constructors and substitution.
package Y3

/** A type (KotlinType): J() is its constructor, P() its member scope. */
interface z_2 {
    fun J(): Constructor
    fun P(): Any?

    /** The constructor of a type: its declaration h() and its supertypes i(). */
    interface Constructor {
        fun h(): Any?
        fun i(): Collection<Any?>
    }
}

/** The variance of a type argument or parameter. */
enum class i0_2 {
    INVARIANT, IN_VARIANCE, OUT_VARIANCE
}

/** Substitutes types with the map it was made from. */
class c0_2(private val map: Map<Any?, z_2>) {
    /** The substitution of type in the given position, or null when it cannot be done. */
    fun h(type: z_2?, variance: i0_2): z_2? = if (type == null) null else map[type.J()] ?: type

    companion object {
        @JvmStatic
        fun d(substitution: Any?): c0_2? {
            @Suppress("UNCHECKED_CAST")
            return if (substitution is Map<*, *>) c0_2(substitution as Map<Any?, z_2>) else null
        }
    }
}

/** Type helpers: k makes a type from a descriptor's type, z replaces its nullability with another's. */
object c {
    @JvmStatic
    fun k(type: Any?): Any? = type

    @JvmStatic
    fun z(type: Any?, nullableFrom: Any?): Any? = type
}
