/*
 * Supplies the supertypes of a function-class descriptor, choosing them by the owner's kind.
 * computeSuperTypes casts ownerDescriptor to FunctionClassDescriptor, so any other owner fails the
 * cast. KindTimed and KindLinear each yield one supertype built by
 * CommonUtils.createFunctionDescriptor. The two differ only in the boolean flag they pass, and
 * every other kind has no supertypes.
 */
package app.kinds

import base.ClassDescriptorBase
import descriptors.ClassDescriptor
import app.util2.CommonUtils
import lists.AppSettings
import lists.EmptyLists
import storage.StorageManager

class FunctionClassSupertypes(
    storageManager: StorageManager,
    descriptor: ClassDescriptor,
) : ClassDescriptorBase(storageManager, descriptor) {

    override fun computeSuperTypes(): List<*> {
        val classDescriptor = this.ownerDescriptor as FunctionClassDescriptor
        return when (classDescriptor.kind) {
            // Compared by identity with the singleton INSTANCE, so only that exact object matches.
            KindTimed.INSTANCE -> {
                AppSettings.listOf(CommonUtils.createFunctionDescriptor(classDescriptor, false))
            }
            KindLinear.INSTANCE -> {
                AppSettings.listOf(CommonUtils.createFunctionDescriptor(classDescriptor, true))
            }
            else -> EmptyLists.EMPTY
        }
    }
}
