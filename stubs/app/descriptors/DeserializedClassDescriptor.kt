// Stand-in for kotlin-reflect's DeserializedClassDescriptor and DeserializedAnnotations (not served under these names).
package app.descriptors

import app.annotations.AnnotationDescriptor
import app.context.JavaResolverContext
import app.declarations.ClassDescriptor
import app.storage.LazyValue
import app.storage.LockBasedStorageManager

interface DeserializedClassDescriptor : ClassDescriptor {
    val context: JavaResolverContext
}

/** Annotations read on first use. */
class DeserializedAnnotations(storageManager: LockBasedStorageManager, compute: () -> List<AnnotationDescriptor>) : Iterable<AnnotationDescriptor> {
    private val annotations = LazyValue(storageManager, compute)

    override fun iterator(): Iterator<AnnotationDescriptor> = annotations().iterator()
}
