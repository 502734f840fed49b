/*
 * Callable reference standing for ClassId.outerClassId. Its name, owner and signature are reported
 * for reflection, and calling it returns the receiver's outer class id, or null when the receiver
 * has none.
 */
package proto.descriptor

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import names.ClassId

internal object OuterClassIdReference : FunctionReference(1), (ClassId) -> Any? {
    override val name: String
        get() = "getOuterClassId"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(ClassId::class.java)

    override fun invoke(receiver: ClassId): ClassId? = receiver.outerClassId

    override fun getSignature(): String = "getOuterClassId()Lorg/jetbrains/kotlin/name/ClassId;"
}
