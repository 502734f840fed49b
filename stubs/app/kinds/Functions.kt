// Stand-in for merged kotlin-reflect internals (not served under these names): the built-in function classes and their invoke functions.
package app.kinds

import app.descriptors2.DeclarationKind
import app.descriptors2.TypeParameter

/** A function class (Function1, SuspendFunction2, ...) with its receiver and type parameters. */
class FunctionClass(private val receiver: Any?, @JvmField val typeParameters: List<TypeParameter>) {
    fun thisReceiver(): Any? = receiver
}

/** The invoke function of a function class; initialize sets its signature, ready marks it done. */
class FunctionDescriptor(
    @JvmField val functionClass: FunctionClass,
    @JvmField val original: FunctionDescriptor?,
    @JvmField val kind: DeclarationKind,
    @JvmField val isSuspend: Boolean,
) {
    @JvmField var ready = false
    @JvmField var dispatchReceiver: Any? = null
    @JvmField var valueParameters: List<Any?> = emptyList()
    @JvmField var returnType: Any? = null
    @JvmField var modality: Any? = null
    @JvmField var visibility: Any? = null

    fun initialize(
        extensionReceiver: Any?, dispatchReceiver: Any?, contextReceivers: List<Any?>, typeParameters: List<Any?>,
        valueParameters: List<Any?>, returnType: Any?, modality: Any?, visibility: Any?,
    ) {
        this.dispatchReceiver = dispatchReceiver
        this.valueParameters = valueParameters
        this.returnType = returnType
        this.modality = modality
        this.visibility = visibility
    }
}
