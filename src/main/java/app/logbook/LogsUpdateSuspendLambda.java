/*
 * Coroutine body that posts a list of logs to the startTime field of the fragment's logbook view
 * model. invoke creates a fresh copy through create, runs invokeSuspend with Unit and returns its
 * result.
 */
package app.logbook;

import java.util.List;

import core.Unit;
import continuation.CoroutineContinuation;
import intrinsics.CoroutineSuspendState;
import coroutines.CoroutineImpl;
import functions.CoroutineFunction;
import util.LiveDataUtil;
import scope.CoroutineScope;

public final class LogsUpdateSuspendLambda extends CoroutineImpl implements CoroutineFunction {
    public final List logs;
    /**
     * Holds a LogbookMainFragment; the posting target is reached through its getLogbookViewModel.
     */
    public final LogbookMainFragment viewModel;

    public LogsUpdateSuspendLambda(List logs, LogbookMainFragment viewModel, CoroutineContinuation coroutineContinuation) {
        super(2, coroutineContinuation);
        this.logs = logs;
        this.viewModel = viewModel;
    }

    @Override
    public final CoroutineContinuation create(Object obj, CoroutineContinuation coroutineContinuation) {
        return new LogsUpdateSuspendLambda(this.logs, this.viewModel, coroutineContinuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LogsUpdateSuspendLambda suspendLambda = (LogsUpdateSuspendLambda) create((CoroutineScope) obj, (CoroutineContinuation) obj2);
        return suspendLambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSuspendState suspended = CoroutineSuspendState.COROUTINE_SUSPENDED;
        LiveDataUtil.checkResult(obj);
        Unit unit = Unit.INSTANCE;
        // A null list skips the post, leaving the existing startTime value unchanged; Unit is
        // returned either way.
        if (this.logs != null) {
            this.viewModel.getLogbookViewModel().startTime.postValue(this.logs);
        }
        return unit;
    }
}
