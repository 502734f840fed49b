// Stand-in for kotlin-reflect's built-in names (KotlinBuiltIns primitive arrays, JvmAnnotationNames; not served under these names).
package app.builtins

import app.declarations.ClassDescriptor
import app.descriptorutils.DescriptorClassIds
import names.Name

object BuiltInTypes {
    private val primitiveArrays = mapOf(
        "kotlin/BooleanArray" to "Boolean", "kotlin/CharArray" to "Char", "kotlin/ByteArray" to "Byte",
        "kotlin/ShortArray" to "Short", "kotlin/IntArray" to "Int", "kotlin/FloatArray" to "Float",
        "kotlin/LongArray" to "Long", "kotlin/DoubleArray" to "Double"
    )

    /** The element type of a primitive array class (IntArray gives "Int"), null for any other class. */
    @JvmStatic
    fun primitiveArrayTypeOf(descriptor: ClassDescriptor): String? =
        DescriptorClassIds.classIdOf(descriptor)?.let { primitiveArrays[it.toString()] }
}

object BuiltInAnnotationNames {
    /** The argument of @Target that lists the allowed targets. */
    @JvmField
    val target: Name = Name.identifier("allowedTargets")
}
