/*
 * Wraps a function as an RxJava Consumer; every index calls it with the value.
 */
package app.profile

import io.reactivex.functions.Consumer

class FunctionConsumer(private val function: (Any?) -> Unit, private val i: Int) : Consumer<Any?> {
    override fun accept(any: Any?) = when (i) { 0 -> function(any); else -> function(any) }
}
