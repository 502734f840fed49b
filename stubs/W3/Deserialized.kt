// Stand-in for merged kotlin-reflect internals (not served under these names): deserialized descriptors and scopes.
package W3

/** A deserialized type alias: T0() the class it expands to, U0() its expanded type, k() its default type. */
open class v_2(
    h: Any?, j: Any?, typeParameters: List<Any?>, source: Any?,
    private val classDescriptor: i3.f?, private val expandedType: Any?, private val defaultType: Any?,
) : l3.f(h, j, typeParameters, source) {
    fun T0(): i3.f? = classDescriptor
    fun U0(): Any? = expandedType
    fun k(): Any? = defaultType
}

/** The member scope of one binary class part. */
class s_2

/** A deserialized class data source: b.b holds its components. */
class r_2(@JvmField val b: Holder) {
    class Holder(@JvmField val b: Any?)
}
