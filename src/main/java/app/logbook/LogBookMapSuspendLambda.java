/*
 * Coroutine body that clears the map fragment's current map-state value and redraws markers for
 * the dive type selected in the shared view model's spinner. invoke builds a fresh instance
 * through create and runs invokeSuspend once with Unit; the body has no suspension point, so all
 * its work finishes in that one call.
 */
package app.logbook;

import app.ui.renewmain.DiveType;

import com.ao.minevel.ui.feature.logbook.LogBookMapFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LogBookMapSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LogBookMapFragment fragment;

    public LogBookMapSuspendLambda(LogBookMapFragment fragment, Continuation coroutineContinuation) {
        super(2, coroutineContinuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation coroutineContinuation) {
        return new LogBookMapSuspendLambda(this.fragment, coroutineContinuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LogBookMapSuspendLambda suspendLambda = (LogBookMapSuspendLambda) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        suspendLambda.invokeSuspend(unit);
        // Unit is returned whatever invokeSuspend yields, which holds because the body never
        // suspends.
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, before any fragment state changes.
        ResultKt.throwOnFailure(obj);
        // Reset comes first, so updateMarkers runs with a null current value in the map state.
        this.fragment.getMapState().current = null;
        Object selectedRepoId = this.fragment.getSharedViewModel().getDiveTypeSpinner().getSelectedType().getValue();
        // A missing selection, or a value that is not a DiveType, is passed as null instead of
        // being cast.
        this.fragment.updateMarkers(selectedRepoId instanceof DiveType ? (DiveType) selectedRepoId : null);
        return Unit.INSTANCE;
    }
}
