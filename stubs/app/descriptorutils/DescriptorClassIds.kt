// Stand-in for kotlin-reflect's DescriptorUtils.getClassId (not served under this name).
package app.descriptorutils

import app.declarations.ClassDescriptor
import names.ClassId
import names.FqName

object DescriptorClassIds {
    /** The class id of a class in a package or nested in another class; null for anything else (a local class). */
    @JvmStatic
    fun classIdOf(descriptor: ClassDescriptor): ClassId? {
        val owner = descriptor.containingDeclaration
        return when (owner) {
            is FqName -> ClassId(owner, descriptor.name)
            is ClassDescriptor -> classIdOf(owner)?.createNestedClassId(descriptor.name)
            else -> null
        }
    }
}
