/*
 * A two-argument coroutine block that runs a no-argument callback once and returns the unit value.
 * create copies the callback into a new instance for each continuation, and invoke builds one and
 * runs its body at once. LatchAwaiter launches it once its latch opens.
 */
package app.sync2;

import a3.E_2;

import l4.y_2;

public final class CallbackInvoker extends O2.i_2 implements V2.c {
    public final V2.a_2 callback;

    public CallbackInvoker(V2.a_2 callback, M2.e_2 continuation) {
        super(2, continuation);
        this.callback = callback;
    }

    @Override
    public final M2.e_2 create(Object value, M2.e_2 continuation) {
        return new CallbackInvoker(this.callback, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((CallbackInvoker) create((y_2) scope, (M2.e_2) completion)).invokeSuspend(I2.o.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        N2.a_2 coroutine_suspended = N2.a_2.COROUTINE_SUSPENDED;
        E_2.F(result);
        this.callback.invoke();
        return I2.o.a;
    }
}
