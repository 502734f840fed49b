// Stand-in for kotlinx-coroutines internals (not served under this name): the folds over a new coroutine's context;
// CHECK tells whether it holds copyable thread-context elements, MERGE copies those for the child.
package jobs

import kotlinx.coroutines.CopyableThreadContextElement
import kotlin.coroutines.CoroutineContext

object ContextFolds {
    @JvmField
    val CHECK: (Boolean, CoroutineContext.Element) -> Boolean = { result, element -> result || element is CopyableThreadContextElement<*> }

    @JvmField
    val MERGE: (CoroutineContext, CoroutineContext.Element) -> CoroutineContext =
        { result, element -> result + if (element is CopyableThreadContextElement<*>) element.copyForChild() else element }
}
