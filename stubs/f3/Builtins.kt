// Stand-in for merged kotlin-reflect internals (not served under these names): facts about built-in classes and members.
package f3

/** The built-in classes that stand for a Java class of their own. */
object d_2 {
    @JvmField
    val a: Set<String> = setOf(
        "kotlin.Any", "kotlin.String", "kotlin.CharSequence", "kotlin.Throwable", "kotlin.Cloneable",
        "kotlin.Number", "kotlin.Comparable", "kotlin.Enum", "kotlin.Annotation"
    )
}

/** Checks on types and members. */
object h_2 {
    /** True for a type whose declaration could not be found (an error type). */
    @JvmStatic
    fun x(type: Y3.z_2): Boolean = type.J().h() == null

    /** True for a member that overrides other members. */
    @JvmStatic
    fun z(member: i3.d_2): Boolean = member.i().isNotEmpty()
}

/** Qualified names of the standard library. */
object n_2 {
    @JvmField
    val v: H3.c = H3.c("kotlin.annotation.AnnotationRetention")
}
