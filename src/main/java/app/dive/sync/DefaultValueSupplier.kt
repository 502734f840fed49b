package app.dive.sync

import app.functions.Producer

/**
 * Each call returns the shared empty list rather than building a new list.
 */
object DefaultValueSupplier : kotlin.jvm.internal.Lambda<Any?>(0), Producer {
    override fun invoke(): Any? {
        return emptyList<Any?>()
    }
}
