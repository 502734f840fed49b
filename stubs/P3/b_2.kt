// Stand-in for merged kotlin-reflect internals (not served under this name): JVM class names.
package P3

/** A JVM class name; e() is its internal form (slashes, '$' before nested classes). */
class b_2(private val internalName: String) {
    fun e(): String = internalName

    companion object {
        @JvmStatic
        fun b(classId: H3.b_2): b_2 {
            val packagePart = classId.packageFqName.b.replace('.', '/')
            val classPart = classId.relativeName.b.replace('.', '$')
            return b_2(if (packagePart.isEmpty()) classPart else "$packagePart/$classPart")
        }
    }
}
