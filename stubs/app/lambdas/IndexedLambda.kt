// Stand-in for kotlin-reflect's merged deserialization lambdas (not served under this name); kind 5 gives the
// annotations of an enum entry (owner is the enum class, data the entry's annotation list).
package app.lambdas

import app.annotations.AnnotationDescriptor

class IndexedLambda(val kind: Int, val owner: Any?, val data: Any?) : () -> List<AnnotationDescriptor> {
    override fun invoke(): List<AnnotationDescriptor> {
        require(kind == 5) { "unknown kind $kind" }
        return (data as List<*>).filterIsInstance<AnnotationDescriptor>()
    }
}
