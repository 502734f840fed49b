/*
 * A coroutine block that renders one logbook's graph image by calling saveLogbookGraphImage with
 * AppState.INSTANCE, then returns the unit value. create copies the logbook into a new instance
 * per continuation, and invoke builds one and runs it immediately.
 */
package app.sync2;

import com.ao.minevel.data.Entity.Logbook;

import a3.E_2;

import l4.y_2;

public final class LogbookImageSaver extends O2.i_2 implements V2.c {
    public final Logbook logbook;

    public LogbookImageSaver(Logbook logbook, M2.e_2 continuation) {
        super(2, continuation);
        this.logbook = logbook;
    }

    @Override
    public final M2.e_2 create(Object value, M2.e_2 continuation) {
        return new LogbookImageSaver(this.logbook, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((LogbookImageSaver) create((y_2) scope, (M2.e_2) completion)).invokeSuspend(I2.o.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        N2.a_2 coroutine_suspended = N2.a_2.COROUTINE_SUSPENDED;
        E_2.F(result);
        // Unlike LogbookSaver, there is no null check here, so the logbook passed in must not be
        // null.
        this.logbook.saveLogbookGraphImage(AppState.INSTANCE);
        return I2.o.a;
    }
}
