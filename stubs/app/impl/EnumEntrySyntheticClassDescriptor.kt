// Stand-in for kotlin-reflect's EnumEntrySyntheticClassDescriptor (not served under this name): the class of one enum entry.
package app.impl

import app.annotations.AnnotationDescriptor
import app.declarations.ClassDescriptor
import app.descriptors2.SourceElement
import app.storage.LazyValue
import app.storage.LockBasedStorageManager
import names.Name

/**
 * Keeps an enum entry's class data from create, which drops the storage manager that
 * kotlin-reflect uses to build the entry's lazy scopes.
 */
class EnumEntrySyntheticClassDescriptor private constructor(
    override val containingDeclaration: ClassDescriptor,
    override val name: Name,
    val enumMemberNames: LazyValue<Set<Name>>,
    val annotations: Iterable<AnnotationDescriptor>,
    val source: SourceElement
) : ClassDescriptor {
    companion object {
        @JvmStatic
        fun create(
            storageManager: LockBasedStorageManager,
            enumClass: ClassDescriptor,
            name: Name,
            enumMemberNames: LazyValue<Set<Name>>,
            annotations: Iterable<AnnotationDescriptor>,
            source: SourceElement
        ): EnumEntrySyntheticClassDescriptor {
            return EnumEntrySyntheticClassDescriptor(enumClass, name, enumMemberNames, annotations, source)
        }
    }
}
