// Stand-in for kotlinx-coroutines-rx3 internals (not served): the block Flow.asObservable runs, and the cancellable
// that cancels its job when the observer disposes.
package rx

import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.functions.Cancellable
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import l4.p0_2
import kotlin.coroutines.cancellation.CancellationException

/** Sends each value of flow to emitter, then completes it; a failure goes to the emitter, a cancellation completes it. */
class EmitterForwarder(private val flow: Flow<Any>, private val emitter: ObservableEmitter<Any>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            flow.collect { emitter.onNext(it) }
            emitter.onComplete()
        } catch (e: Throwable) {
            if (e is CancellationException) emitter.onComplete() else if (!emitter.tryOnError(e)) RxJavaPlugins.onError(e)
        }
    }
}

class JobCancellable(private val job: p0_2) : Cancellable {
    override fun cancel() {
        job.job?.cancel()
    }
}
