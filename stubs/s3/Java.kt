// Stand-in for merged kotlin-reflect internals (not served under these names): Java annotation arguments and their mapping to Kotlin.
package s3

/** The argument names Kotlin annotations take: b the targets ("allowedTargets"), c the retention ("value"). */
object c {
    @JvmField
    val b: H3.g = H3.g("allowedTargets")

    @JvmField
    val c: H3.g = H3.g("value")
}

/** Maps Java element types and retention policies to the Kotlin ones. */
object e_2 {
    /** The Kotlin retention for each Java RetentionPolicy name. */
    @JvmField
    val b: Map<String, Any?> = mapOf(
        "RUNTIME" to j3.m_2("RUNTIME"),
        "CLASS" to j3.m_2("BINARY"),
        "SOURCE" to j3.m_2("SOURCE")
    )

    private val targets: Map<String, List<String>> = mapOf(
        "PACKAGE" to listOf(),
        "TYPE" to listOf("CLASS", "FILE"),
        "ANNOTATION_TYPE" to listOf("ANNOTATION_CLASS"),
        "TYPE_PARAMETER" to listOf("TYPE_PARAMETER"),
        "FIELD" to listOf("FIELD"),
        "LOCAL_VARIABLE" to listOf("LOCAL_VARIABLE"),
        "PARAMETER" to listOf("VALUE_PARAMETER"),
        "CONSTRUCTOR" to listOf("CONSTRUCTOR"),
        "METHOD" to listOf("FUNCTION", "PROPERTY_GETTER", "PROPERTY_SETTER"),
        "TYPE_USE" to listOf("TYPE")
    )

    /** The Kotlin targets for Java element type arguments. */
    @JvmStatic
    fun a(arguments: List<Any?>): Any? {
        val names = ArrayList<String>()
        for (argument in arguments) {
            val entry = (argument as? o3.t_2)?.b?.name ?: continue
            targets[entry]?.let { names.addAll(it) }
        }
        return names
    }
}

/** The Java @Retention annotation's argument d. */
class i_2(@JvmField val d: Any?)

/** The Java @Target annotation's argument d. */
class j(@JvmField val d: Any?)
