// Stand-in for kotlin-reflect's AnnotationQualifierApplicabilityType (not served under this name): where a type is used.
package app.typeenhance

enum class TypeContext {
    METHOD_RETURN_TYPE, VALUE_PARAMETER, FIELD, TYPE_USE, TYPE_PARAMETER_BOUNDS, TYPE_PARAMETER
}
