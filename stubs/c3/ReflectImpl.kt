// Stand-in for merged kotlin-reflect internals (not served under these names): the reflection objects behind classes, types and type parameters.
package c3

/** A type parameter whose upper bounds d computes. */
class s0_2(@JvmField val d: () -> Any?) : a3.u_2

/** A type over the descriptor type b; f() is its classifier. */
class q0_2(@JvmField val b: Y3.z_2, private val classifier: a3.e_2?) : a3.t_2 {
    fun f(): a3.e_2? = classifier
}

/** A class seen through reflection: d is its Java class. */
class A_2(@JvmField val d: Class<*>)

/** A supertype reference of a class. */
class w_2(@JvmField val type: Y3.z_2) {
    override fun toString(): String = type.toString()
}

/** The Java class behind a class descriptor: the one a c3.A_2 descriptor wraps, else none. */
object B0_2 {
    @JvmStatic
    fun k(descriptor: i3.f): Class<*>? = (descriptor as? A_2)?.d
}
