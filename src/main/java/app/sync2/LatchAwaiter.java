/*
 * A coroutine block that blocks its thread until the shared latch reaches zero. Unless the
 * observer was stopped in the meantime, it then writes a non-empty result map through
 * RenewalDatabase and launches a CallbackInvoker for the callback. The launch is not awaited, so
 * invokeSuspend returns the unit value as soon as the callback coroutine has started.
 */
package app.sync2;

import a3.E_2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import app.sync3.RenewalDatabase;

import l4.A_2;
import l4.B_2;
import l4.I;
import l4.i0_2;
import l4.p0_2;
import l4.y_2;

public final class LatchAwaiter extends O2.i_2 implements V2.c {
    public final CountDownLatch latch;
    public final V2.a_2 callback;
    public final SyncObserver manager;
    public final Map results;

    public LatchAwaiter(CountDownLatch countDownLatch, SyncObserver syncObserver, HashMap resultMap, V2.a_2 callback, M2.e_2 continuation) {
        super(2, continuation);
        this.latch = countDownLatch;
        this.manager = syncObserver;
        this.results = resultMap;
        this.callback = callback;
    }

    @Override
    public final M2.e_2 create(Object value, M2.e_2 continuation) {
        return new LatchAwaiter(this.latch, this.manager, (HashMap) this.results, this.callback, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((LatchAwaiter) create((y_2) scope, (M2.e_2) completion)).invokeSuspend(I2.o.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            N2.a_2 coroutine_suspended = N2.a_2.COROUTINE_SUSPENDED;
            E_2.F(result);
            // await blocks the current thread rather than suspending, and it throws
            // InterruptedException if the thread is interrupted while waiting.
            this.latch.await();
            // stopped is read only after the wait, so a stop that happens during the wait skips
            // both the database write and the callback.
            if (this.manager.stopped) {
                return I2.o.a;
            }
            Map map = this.results;
            // A null or empty map skips the database write but still lets the callback run.
            if (!(map == null || map.size() == 0)) {
                RenewalDatabase.getInstance().updateRenewal(map);
            }
            // Runs the callback on the main dispatcher
            M2.j dispatcher = q4.n_2.a;
            // The null continuation is the one CallbackInvoker receives; the coroutine built below
            // drives it.
            CallbackInvoker invoker = new CallbackInvoker(this.callback, null);
            A_2 start = A_2.DEFAULT;
            M2.j context = B_2.d(M2.k_2.b, dispatcher, true);
            u4.f defaultDispatcher = I.a;
            if (context != defaultDispatcher && context.get(M2.f.b) == null) {
                context = context.plus(defaultDispatcher);
            }
            p0_2 coroutine;
            if (start.isLazy()) {
                coroutine = new i0_2(context, invoker);
            } else {
                coroutine = new p0_2(context, true, true);
            }
            start.invoke(invoker, coroutine, coroutine);
            return I2.o.a;
        } catch (Throwable thrown) {
            // Every throwable, including InterruptedException from await, propagates unchanged.
            // The throw keyword here only ends the statement, because sneakyThrow throws on its
            // own.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions such as InterruptedException without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
