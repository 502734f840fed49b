// Stand-in for kotlin-reflect's resolveAnnotations (not served under this name): the annotations on a Java element.
package app.javaannotations

import app.annotations.AnnotationDescriptor
import app.context.JavaResolverContext
import app.lazyjava.JavaAnnotationDescriptor
import java.lang.reflect.AnnotatedElement

object AnnotationResolution {
    @JvmStatic
    fun resolveAnnotations(context: JavaResolverContext, element: AnnotatedElement): List<AnnotationDescriptor> =
        element.declaredAnnotations.map { JavaAnnotationDescriptor(it) }
}
