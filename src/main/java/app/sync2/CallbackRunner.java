/*
 * The same single-callback block as CallbackInvoker, except that its constructor only accepts a
 * DiveRepositoryTask. create casts the stored callback back to that type. invokeSuspend passes the
 * result to E_2.F, runs the callback once and returns the unit value.
 */
package app.sync2;

import a3.E_2;

import app.minevel.dispatch.DiveRepositoryTask;

import l4.y_2;

public final class CallbackRunner extends O2.i_2 implements V2.c {
    public final V2.a_2 callback;

    public CallbackRunner(DiveRepositoryTask diveRepositoryTask, M2.e_2 continuation) {
        super(2, continuation);
        this.callback = diveRepositoryTask;
    }

    @Override
    public final M2.e_2 create(Object value, M2.e_2 continuation) {
        // The cast cannot fail, because the final field is only ever assigned from the
        // DiveRepositoryTask constructor parameter.
        return new CallbackRunner((DiveRepositoryTask) this.callback, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((CallbackRunner) create((y_2) scope, (M2.e_2) completion)).invokeSuspend(I2.o.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        N2.a_2 coroutine_suspended = N2.a_2.COROUTINE_SUSPENDED;
        E_2.F(result);
        this.callback.invoke();
        return I2.o.a;
    }
}
