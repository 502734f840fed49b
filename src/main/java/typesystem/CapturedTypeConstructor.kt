/*
 * Models the type constructor of a captured type built from one non-invariant projection. It has
 * no parameters or declaration, is not denotable, and takes its built-ins from the projected
 * type's own constructor.
 */
package typesystem

import builtins.BuiltIns
import checker.NewTypeConstructor
import descriptors.ClassifierDescriptor
import typesystem.TypeParameterDescriptor
import types.KotlinType
import types.TypeProjection
import types.Variance
import util.CommonUtils
import util.EmptyCollections

class CapturedTypeConstructor(
    private val projection: TypeProjection
) : CapturedConstructor {

    var cachedDescriptor: NewTypeConstructor? = null

    init {
        // An invariant projection is rejected here only when assertions are enabled.
        assert(projection.getProjectionKind() != Variance.INVARIANT)
    }

    override fun getProjection(): TypeProjection = projection

    override fun getBuiltIns(): BuiltIns {
        return projection.getType().getConstructor().getBuiltIns()
    }

    override fun getParameters(): List<TypeParameterDescriptor> = EmptyCollections.emptyList
    override fun getDeclarationDescriptor(): ClassifierDescriptor? = null
    override fun isDenotable(): Boolean = false

    // an out-projection keeps its own type as the only supertype
    override fun getSupertypes(): Collection<KotlinType> {
        // Any non-out projection falls back to the built-ins' top type, so an in-projection of
        // String yields the top type as the single supertype.
        val type = if (projection.getProjectionKind() == Variance.OUT_VARIANCE) projection.getType() else getBuiltIns().getTopType()
        return CommonUtils.singletonListOf(type!!)
    }
    override fun toString(): String = "CapturedTypeConstructor($projection)"
}
