/*
 * Passes every ExecutorService call it defines straight to the executor field of ExecutorWrapper,
 * casting itself to that class each time. It holds no state of its own, so shutdown, task
 * submission and result collection all happen on the wrapped executor. A subclass that is not an
 * ExecutorWrapper fails with ClassCastException on its first call.
 */
package app.util;

import app.common.ExecutorWrapper;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class ForwardingExecutorService implements ExecutorService {
    @Override
    public final boolean awaitTermination(long j, TimeUnit timeUnit) throws InterruptedException {
        // Blocks until the wrapped executor has finished after shutdown, the timeout passes, or
        // the thread is interrupted.
        return ((ExecutorWrapper) this).executor.awaitTermination(j, timeUnit);
    }

    @Override
    public final List invokeAll(Collection collection) throws InterruptedException {
        // Waits for all the tasks and returns their futures in the collection's iteration order.
        return ((ExecutorWrapper) this).executor.invokeAll(collection);
    }

    @Override
    public final Object invokeAny(Collection collection) throws InterruptedException, ExecutionException {
        // Returns the result of one task that finished without throwing; the remaining tasks are
        // cancelled.
        return ((ExecutorWrapper) this).executor.invokeAny(collection);
    }

    @Override
    public final boolean isShutdown() {
        return ((ExecutorWrapper) this).executor.isShutdown();
    }

    @Override
    public final boolean isTerminated() {
        return ((ExecutorWrapper) this).executor.isTerminated();
    }

    @Override
    public final void shutdown() {
        ((ExecutorWrapper) this).executor.shutdown();
    }

    @Override
    public final List shutdownNow() {
        // Returns the queued tasks that never started.
        return ((ExecutorWrapper) this).executor.shutdownNow();
    }

    @Override
    public final Future submit(Callable callable) {
        return ((ExecutorWrapper) this).executor.submit(callable);
    }

    @Override
    public final String toString() {
        // Log and debug output show the wrapped executor, not this wrapper.
        return ((ExecutorWrapper) this).executor.toString();
    }

    @Override
    public final List invokeAll(Collection collection, long j, TimeUnit timeUnit) throws InterruptedException {
        return ((ExecutorWrapper) this).executor.invokeAll(collection, j, timeUnit);
    }

    @Override
    public final Object invokeAny(Collection collection, long j, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return ((ExecutorWrapper) this).executor.invokeAny(collection, j, timeUnit);
    }

    @Override
    public final Future submit(Runnable runnable, Object obj) {
        // The future yields obj once the runnable completes.
        return ((ExecutorWrapper) this).executor.submit(runnable, obj);
    }

    @Override
    public final Future submit(Runnable runnable) {
        return ((ExecutorWrapper) this).executor.submit(runnable);
    }
}
