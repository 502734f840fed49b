package app.sync

import io.reactivex.functions.Function

/** Lets an Rx map step run a Kotlin function (the login and sign-up reply handlers). */
class Function1Mapper(private val fn: Function1<*, *>, private val kind: Int) : Function<Any, Any> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any): Any = (fn as (Any?) -> Any?).invoke(t) ?: Unit
}
