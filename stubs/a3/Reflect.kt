// Stand-in for merged kotlin-reflect internals (not served under these names): classifiers and types.
package a3

/** A classifier: a class or a type parameter. */
interface e_2

/** A class, for the Java class it stands for. */
class d_2(@JvmField val jClass: Class<*>) : e_2 {
    override fun equals(other: Any?): Boolean = other is d_2 && other.jClass == jClass
    override fun hashCode(): Int = jClass.hashCode()
    override fun toString(): String = "class " + jClass.name
}

/** A type parameter. */
interface u_2 : e_2

/** A type. */
interface t_2
