/*
 * Wraps a ClassDescriptor as a type constructor whose equality, hash and default type all come
 * from that descriptor, so two wrappers of one descriptor compare equal.
 */
package core.descriptors

import descriptors.ClassDescriptor
import types.KotlinType

class ClassTypeConstructor(val classDescriptor: ClassDescriptor) : BleConnectionTarget {
    override val defaultType: KotlinType
        get() = classDescriptor.getDefaultType()

    override fun equals(other: Any?): Boolean =
        classDescriptor == (other as? ClassTypeConstructor)?.classDescriptor

    override fun hashCode(): Int = classDescriptor.hashCode()

    override fun toString(): String = "Class{${defaultType}}"
}
