// Stand-in for merged kotlinx-coroutines internals (not served under these names): how a coroutine is started, its context and the standalone coroutine, over the real kotlinx-coroutines.
package l4

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

typealias y_2 = CoroutineScope

/** Dispatchers: a the default one, c the one for blocking IO. */
object I {
    @JvmField
    val a: CoroutineDispatcher = Dispatchers.Default

    @JvmField
    val c: CoroutineDispatcher = Dispatchers.IO
}

/** Joins the context of a scope and an added context into the context of a new coroutine. */
object B_2 {
    @JvmStatic
    fun d(scopeContext: CoroutineContext, added: CoroutineContext, copyElements: Boolean): CoroutineContext =
        scopeContext + added
}

/** A coroutine started on its own in context; its block runs once it is started. */
open class p0_2(@JvmField val context: CoroutineContext, private val active: Boolean, private val initParentJob: Boolean) {
    @JvmField var job: Job? = null

    /** Launches block (a suspend function of a CoroutineScope) in this coroutine's context. */
    open fun start(block: Any?, lazy: Boolean) {
        @Suppress("UNCHECKED_CAST")
        val body = block as suspend CoroutineScope.() -> Unit
        job = CoroutineScope(context).launch(start = if (lazy) CoroutineStart.LAZY else CoroutineStart.DEFAULT, block = body)
    }
}

/** A standalone coroutine that waits for start() to run its block. */
class i0_2(context: CoroutineContext, @JvmField val block: Any?) : p0_2(context, false, true)

/** How a coroutine starts: DEFAULT at once, LAZY only when asked. */
enum class A_2 {
    DEFAULT, LAZY, ATOMIC, UNDISPATCHED;

    val isLazy: Boolean get() = this == LAZY

    /** Starts block as coroutine. */
    operator fun invoke(block: Any?, receiver: p0_2, coroutine: p0_2) {
        coroutine.start(block, isLazy)
    }
}
