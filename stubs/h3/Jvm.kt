// Stand-in for merged kotlin-reflect internals (not served under these names): JVM built-ins and the Kotlin-to-Java class map.
package h3

/** Maps Kotlin class names to the Java classes they stand for. */
object d_2 {
    private val kotlinToJava = mapOf(
        "kotlin.Any" to "java.lang.Object",
        "kotlin.String" to "java.lang.String",
        "kotlin.CharSequence" to "java.lang.CharSequence",
        "kotlin.Throwable" to "java.lang.Throwable",
        "kotlin.Cloneable" to "java.lang.Cloneable",
        "kotlin.Number" to "java.lang.Number",
        "kotlin.Comparable" to "java.lang.Comparable",
        "kotlin.Enum" to "java.lang.Enum",
        "kotlin.Annotation" to "java.lang.annotation.Annotation"
    )

    /** The class id of the Java class for a Kotlin class name, null when there is none. */
    @JvmStatic
    fun f(kotlinName: Any?): H3.b_2? = kotlinToJava[kotlinName.toString()]?.let { H3.b_2.j(H3.c(it)) }
}

/** The settings of the JVM built-ins. */
class i_2

/** The JVM built-ins: f makes their settings once; f(type) is the array type of type. */
class k_2(@JvmField var f: (() -> Any?)?) {
    private val arrayTypes = HashMap<Y3.z_2, Y3.z_2>()

    fun f(type: Y3.z_2): Y3.z_2? = arrayTypes[type]
}
