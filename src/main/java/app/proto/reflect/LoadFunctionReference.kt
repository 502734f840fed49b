/*
 * Exposes `u_2.loadFunction` as a two-argument Kotlin function reference. It forwards `invoke` to
 * that method and reports its name, owning class and JVM signature for reflection.
 */
package app.proto.reflect

import C3.y_2
import U3.u_2
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class LoadFunctionReference(arity: Int) : FunctionReference(arity), (u_2, y_2) -> Any? {
    override val name: String get() = "loadFunction"
    override fun invoke(p1: u_2, p2: y_2): Any? = p1.loadFunction(p2)
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(u_2::class.java)
    override fun getSignature(): String = "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf\$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;"

    companion object {
        @JvmField
        val INSTANCE = LoadFunctionReference(2)
    }
}
