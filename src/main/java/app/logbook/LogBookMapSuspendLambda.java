package app.logbook;

import app.ui.renewmain.DiveType;

import com.ao.minevel.ui.feature.logbook.LogBookMapFragment;

import core.Unit;
import continuation.CoroutineContinuation;
import intrinsics.CoroutineSuspendState;
import coroutines.CoroutineImpl;
import functions.CoroutineFunction;
import util.LiveDataUtil;
import scope.CoroutineScope;

/**
 * Finishes without suspending. It clears the selected marker, then redraws the markers for the
 * current dive type filter.
 */
public final class LogBookMapSuspendLambda extends CoroutineImpl implements CoroutineFunction {
    public final LogBookMapFragment fragment;

    public LogBookMapSuspendLambda(LogBookMapFragment fragment, CoroutineContinuation coroutineContinuation) {
        this.fragment = fragment;
        // fragment is set before super runs, so it is ready during superclass construction.
        super(2, coroutineContinuation);
    }

    @Override
    public final CoroutineContinuation create(Object obj, CoroutineContinuation coroutineContinuation) {
        // Each call returns a new instance bound to the given continuation.
        return new LogBookMapSuspendLambda(this.fragment, coroutineContinuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LogBookMapSuspendLambda suspendLambda = (LogBookMapSuspendLambda) create((CoroutineScope) obj, (CoroutineContinuation) obj2);
        Unit unit = Unit.INSTANCE;
        // invokeSuspend's result is dropped, and Unit is returned instead.
        suspendLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSuspendState suspended = CoroutineSuspendState.COROUTINE_SUSPENDED;
        LiveDataUtil.checkResult(obj);
        this.fragment.markerHelper.selectedMarker = null;
        Object selectedRepoId = this.fragment.getSharedViewModel().diveTypeFilter.state.getValue();
        // A filter value that is null or not a DiveType reaches updateMarkers as null.
        this.fragment.updateMarkers(selectedRepoId instanceof DiveType ? (DiveType) selectedRepoId : null);
        return Unit.INSTANCE;
    }
}
