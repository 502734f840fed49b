/*
 * Wraps another TypeSubstitution and forwards every query to it, except the nullability flag,
 * which comes from the constructor, and replaceType, whose result is post-processed.
 */
package typesystem

import annotations.Annotations
import typesystem.TypeParameterDescriptor
import types.KotlinType
import types.TypeProjection
import types.TypeSubstitution
import types.Variance
import util.CommonUtils

class DelegatingTypeSubstitution(
    val delegate: TypeSubstitution,
    val nullable: Boolean
) : TypeSubstitution() {

    override fun isEmpty(): Boolean = delegate.isEmpty()

    override fun isMarkedNullable(): Boolean = nullable

    override fun replaceAnnotations(annotations: Annotations): Annotations =
        delegate.replaceAnnotations(annotations)

    override fun replaceType(type: KotlinType): TypeProjection? =
        delegate.replaceType(type)?.let {
            // A replacement goes through captureIfNeeded with the type parameter behind the
            // original type, or with null when that type's descriptor is not a type parameter; a
            // null replacement stays null.
            CommonUtils.captureIfNeeded(it, type.getConstructor().getDeclarationDescriptor() as? TypeParameterDescriptor)
        }

    override fun isApproximating(): Boolean = delegate.isApproximating()

    override fun prepareTopLevelType(topLevelType: KotlinType, position: Variance): KotlinType =
        delegate.prepareTopLevelType(topLevelType, position)
}
