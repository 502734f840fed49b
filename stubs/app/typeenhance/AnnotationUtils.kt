// Stand-in for kotlin-reflect's annotation argument helpers (not served under this name).
package app.typeenhance

import app.annotations.AnnotationDescriptor
import names.Name

object AnnotationUtils {
    @JvmStatic
    fun firstArgumentValue(annotation: AnnotationDescriptor, name: Name): Any? = annotation.allValueArguments[name]

    /** The names of the enum constants in an argument value: one constant, or an array or list of them. */
    @JvmStatic
    fun enumValueNames(value: Any?, nested: Boolean): List<String> = when (value) {
        is Enum<*> -> listOf(value.name)
        is Array<*> -> value.flatMap { enumValueNames(it, true) }
        is Collection<*> -> value.flatMap { enumValueNames(it, true) }
        else -> emptyList()
    }
}
