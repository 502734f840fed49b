/*
 * A coroutine block that syncs a single logbook's color graph through SyncObserver.syncColorGraph
 * with the given observer, then returns the unit value. create makes a fresh copy per continuation
 * for invoke to run.
 */
package app.sync2;

import com.ao.minevel.data.Entity.Logbook;

import a3.E_2;

import l4.y_2;

public final class LogbookSaver extends O2.i_2 implements V2.c {
    public final Logbook logbook;
    public final SyncObserver manager;

    public LogbookSaver(Logbook logbook, SyncObserver manager, M2.e_2 continuation) {
        super(2, continuation);
        this.logbook = logbook;
        this.manager = manager;
    }

    @Override
    public final M2.e_2 create(Object value, M2.e_2 continuation) {
        return new LogbookSaver(this.logbook, this.manager, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((LogbookSaver) create((y_2) scope, (M2.e_2) completion)).invokeSuspend(I2.o.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        N2.a_2 coroutine_suspended = N2.a_2.COROUTINE_SUSPENDED;
        E_2.F(result);
        // A null logbook makes the block a no-op rather than calling syncColorGraph with null.
        if (this.logbook != null) {
            SyncObserver.syncColorGraph(this.manager, this.logbook);
        }
        return I2.o.a;
    }
}
