// Stand-in for merged kotlin stdlib internals (not served under these names): coroutine context constants.
package M2

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** The empty coroutine context b. */
object k_2 {
    @JvmField
    val b: CoroutineContext = EmptyCoroutineContext
}

/** The key b of a context's continuation interceptor. */
object f {
    @JvmField
    val b: CoroutineContext.Key<ContinuationInterceptor> = ContinuationInterceptor
}
