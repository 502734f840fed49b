package app.reflect

import java.lang.reflect.Method

/**
 * Looks up Throwable.addSuppressed(Throwable) by reflection; null when it is not available.
 */
object ThrowableSuppression {
    @JvmField
    val addSuppressedMethod: Method?

    init {
        val m = Throwable::class.java.methods.firstOrNull {
            it.name == "addSuppressed" && it.parameterTypes.size == 1 && it.parameterTypes[0] == Throwable::class.java
        }
        addSuppressedMethod = m
        // looks up getSuppressed without keeping the result
        Throwable::class.java.methods.any { it.name == "getSuppressed" }
    }
}
