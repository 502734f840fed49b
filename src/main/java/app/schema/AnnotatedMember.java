/*
 * Schema element that exposes its annotations and resolves an owner for an annotation class name.
 */
package app.schema;

import model.ResolvedElement;
import names.FqName;
import java.util.Collection;

public interface AnnotatedMember extends SchemaElement {
    Collection getAnnotations();

    ResolvedElement resolveOwner(FqName annotationClassName);
}
