// Stand-in for merged kotlin-reflect internals (not served under these names): the descriptor types the app's merged files name.
package i3

/** A callable declaration (CallableDescriptor). */
interface b_2

/** A callable member with its name, value parameters and the members it overrides. */
interface d_2 : b_2 {
    val name: Any?
    fun S(): List<Any?>
    fun i(): Collection<Any?>
}

/** The kinds of a class declaration. */
enum class g {
    CLASS, INTERFACE, ENUM_CLASS, ENUM_ENTRY, ANNOTATION_CLASS, OBJECT
}

/** A class declaration: its kind j(), its default type k(), its static scope M() and its constructors q(). */
interface f {
    fun j(): g
    fun k(): Y3.z_2
    fun M(): Any?
    fun q(): Collection<Any?>
}
