package app.dive.sync

import collections.EmptyLists
import functions.Producer

/**
 * Each call returns EmptyLists.instance rather than building a new list.
 */
object DefaultValueSupplier : kotlin.jvm.internal.Lambda<Any?>(0), Producer {
    override fun invoke(): Any? {
        return EmptyLists.instance
    }
}
