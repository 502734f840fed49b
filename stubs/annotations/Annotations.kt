// Stand-in for merged kotlin-reflect internals (not served under these names): annotation descriptors.
package annotations

/** An annotation use. */
interface AnnotationDescriptor

/** An annotation of a type with its argument values and where it was found. */
class AnnotationDescriptorImpl(
    @JvmField val type: Any?,
    @JvmField val allValueArguments: Map<names.Name, Any?>,
    @JvmField val source: app.descriptors2.SourceElement,
) : AnnotationDescriptor
