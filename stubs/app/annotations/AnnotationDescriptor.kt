// Stand-in for kotlin-reflect's AnnotationDescriptor (not served under this name): an annotation and its named arguments.
package app.annotations

import names.Name

interface AnnotationDescriptor {
    val allValueArguments: Map<Name, Any?>
}
