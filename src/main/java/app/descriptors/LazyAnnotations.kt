/*
 * Annotations container whose list is computed once, through LockBasedLazyValue, on the first
 * isEmpty or iterator call, while annotation lookups are passed to CommonUtils.
 */
package app.descriptors

import app.util2.CommonUtils

/**
 * An annotations container that computes annotation list lazily on first request.
 */
open class LazyAnnotations(
    storageManager: StorageManager,
    computeAnnotations: () -> List<AnnotationDescriptor>
) : Annotations {
    /**
     * The cast throws ClassCastException during construction if storageManager is not a
     * LockBasedStorageManager.
     */
    private val annotationsList: List<AnnotationDescriptor> by LockBasedLazyValue(
        storageManager as LockBasedStorageManager,
        computeAnnotations
    )

    final override fun findAnnotation(fqName: FqName): AnnotationDescriptor? {
        return CommonUtils.findByFqName(this, fqName)
    }

    final override fun hasAnnotation(fqName: FqName): Boolean {
        return CommonUtils.hasClass(this, fqName)
    }

    override fun isEmpty(): Boolean {
        return annotationsList.isEmpty()
    }

    final override fun iterator(): Iterator<AnnotationDescriptor> {
        return annotationsList.iterator()
    }
}
