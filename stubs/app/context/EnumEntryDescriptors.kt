// Stand-in for kotlin-reflect's deserialized enum-entry table (not served under this name): each entry's annotations by name.
package app.context

import app.annotations.AnnotationDescriptor
import app.storage.LazyValue
import names.Name

interface EnumEntryDescriptors {
    val enumEntryProtos: Map<Name, List<AnnotationDescriptor>>
    val enumMemberNames: LazyValue<Set<Name>>
}
