/*
 * A coroutine block that calls SyncObserver.syncColorGraph for each logbook in a list, in list
 * order, all with the same observer. A null list does nothing. The block returns the unit value
 * once every element has been handled.
 */
package app.sync2;

import com.ao.minevel.data.Entity.Logbook;

import java.util.List;

import a3.E_2;

import l4.y_2;

public final class LogbookListSaver extends O2.i_2 implements V2.c {
    public final List logbooks;
    public final SyncObserver manager;

    public LogbookListSaver(List list, SyncObserver syncObserver, M2.e_2 continuation) {
        super(2, continuation);
        this.logbooks = list;
        this.manager = syncObserver;
    }

    @Override
    public final M2.e_2 create(Object value, M2.e_2 continuation) {
        return new LogbookListSaver(this.logbooks, this.manager, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((LogbookListSaver) create((y_2) scope, (M2.e_2) completion)).invokeSuspend(I2.o.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        N2.a_2 coroutine_suspended = N2.a_2.COROUTINE_SUSPENDED;
        E_2.F(result);
        List list = this.logbooks;
        // A null list is accepted and simply skips the loop. An empty list likewise makes no
        // calls.
        if (list != null) {
            for (Object logbook : list) {
                // Each element is cast to Logbook, so any element of another type throws
                // ClassCastException and stops the remaining calls.
                SyncObserver.syncColorGraph(this.manager, (Logbook) logbook);
            }
        }
        return I2.o.a;
    }
}
