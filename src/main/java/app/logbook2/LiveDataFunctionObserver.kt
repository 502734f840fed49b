/*
 * Wraps a one-argument function as a LiveData Observer and passes each value to it. Equality and
 * hashCode follow the wrapped function, so two wrappers of the same function count as equal.
 */
package app.logbook2

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class LiveDataFunctionObserver(
    val kind: Int,
    val function: Function1<Any?, Unit>
) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(p1: Any?) {
        function.invoke(p1)
    }

    override fun equals(obj: Any?): Boolean {
        return obj is Observer<*> && obj is FunctionAdapter && function == (obj as FunctionAdapter).functionDelegate
    }

    override fun getFunctionDelegate(): Function<*> = function


    override fun hashCode(): Int {
        return function.hashCode()
    }
}
