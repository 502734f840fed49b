// Stand-in for merged kotlin-reflect internals (not served under this name): descriptor utilities.
package O3

/** Descriptor helpers; a descriptor's toString() is its fully qualified name. */
object f {
    /** The module a declaration belongs to. */
    @JvmStatic
    fun j(owner: i3.b_2): l3.C_2 = owner as? l3.C_2 ?: throw IllegalStateException("No module for $owner")

    /** The qualified name of a callable member, null when it has none. */
    @JvmStatic
    fun c(member: i3.d_2): H3.c? = member.name?.let { H3.c(member.toString()) }

    /** The qualified name of a class, null for a local class. */
    @JvmStatic
    fun f(classDescriptor: i3.f): H3.c? {
        val name = classDescriptor.toString()
        return if (name.isEmpty() || name.contains('<')) null else H3.c(name)
    }

    /** The qualified name of a class as written, without checks. */
    @JvmStatic
    fun g(classDescriptor: i3.f): H3.c = H3.c(classDescriptor.toString())
}
