// Stand-in for merged kotlin-reflect internals (not served under these names): the builder of enhanced JVM method signatures.
package signature

/** A type as the signature builder records it. */
class TypeDescriptor(@JvmField val internalName: String)

/** The return type and parameter types of one method. */
class FunctionTypeInfo(@JvmField val returnType: TypeDescriptor, @JvmField val parameters: List<TypeDescriptor>)

/** Collects one method: its name, its parameters and its return type as (internal name, type) pairs. */
class MethodBuilder(@JvmField val owner: Any?, @JvmField val name: String) {
    @JvmField val parameters: MutableList<Pair<Any?, Any?>> = ArrayList()
    @JvmField var returnType: Pair<Any?, Any?> = Pair("V", null)
}
