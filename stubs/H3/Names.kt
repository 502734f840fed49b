// Stand-in for merged kotlin-reflect internals (not served under these names): names, qualified names and class ids.
package H3

/** A qualified name (FqName); f() and i() give its unsafe form, the dotted string. */
class c(@JvmField val b: String) {
    fun f(): String = b
    fun i(): String = b
    override fun equals(other: Any?): Boolean = other is c && other.b == b
    override fun hashCode(): Int = b.hashCode()
    override fun toString(): String = b
}

/** A simple name (Name). */
class g(@JvmField val b: String) {
    fun b(): String = b
    override fun equals(other: Any?): Boolean = other is g && other.b == b
    override fun hashCode(): Int = b.hashCode()
    override fun toString(): String = b

    companion object {
        /** The name of an identifier. */
        @JvmStatic
        fun e(name: String): g = g(name)
    }
}

/** Special names. */
object h_2 {
    /** The prefix of the names given to context receivers. */
    @JvmField
    val b: String = "_context_receiver"
}

/** A class id: the package and the relative class name. */
class b_2(@JvmField val packageFqName: c, @JvmField val relativeName: c) {
    override fun equals(other: Any?): Boolean =
        other is b_2 && other.packageFqName == packageFqName && other.relativeName == relativeName
    override fun hashCode(): Int = packageFqName.hashCode() * 31 + relativeName.hashCode()
    override fun toString(): String = packageFqName.b.replace('.', '/') + "/" + relativeName.b

    companion object {
        /** The class id of a top-level class. */
        @JvmStatic
        fun j(fqName: c): b_2 {
            val cut = fqName.b.lastIndexOf('.')
            return if (cut < 0) b_2(c(""), fqName) else b_2(c(fqName.b.substring(0, cut)), c(fqName.b.substring(cut + 1)))
        }
    }
}
