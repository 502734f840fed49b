/*
 * Chooses by raw: 0 collects all of tag's descriptors for the get-all lookup, and any other value
 * returns the supertypes of its class descriptor.
 */
package app.descriptors

class DescriptorSupplier(val tag: ClassDescriptor, val raw: Int) :
    Function0<Any> {
    override fun invoke(): Any {
        return when (raw) {
            0 -> tag.collectDescriptors(
                KindFilter.ALL,
                NameFilter.INSTANCE,
                LookupReason.WHEN_GET_ALL_DESCRIPTORS
            )
            else -> tag.classDescriptor.typeConstructor.supertypes
        }
    }
}
