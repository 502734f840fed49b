/*
 * Schema element that exposes its type parameters as a raw list.
 */
package app.schema;

import java.util.ArrayList;

public interface TypeParameterized extends SchemaElement {
    ArrayList getTypeParameters();
}
