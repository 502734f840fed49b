package app.dive.sync

import resolve.TypeParameterResolver

/**
 * The minifier merged two classes under this name: the event listener a DivingPresenter keeps
 * (quaternary holds the presenter, read back when a posted readiness check runs), and the
 * reflection internals' type resolver of a Java annotation context (quaternary holds that
 * context, typeParameterResolver its type parameters).
 */
class TypeResolver {
    @JvmField
    val quaternary: Any?

    @JvmField
    val typeParameterResolver: TypeParameterResolver?

    constructor(owner: Any?) {
        quaternary = owner
        typeParameterResolver = null
    }

    constructor(owner: Any?, typeParameterResolver: TypeParameterResolver) {
        quaternary = owner
        this.typeParameterResolver = typeParameterResolver
    }
}
