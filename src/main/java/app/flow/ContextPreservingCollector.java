/*
 * Collects values on behalf of a downstream collector while keeping a fixed execution context. The
 * constructor captures the context's thread elements once and wraps downstream in an EmitBlock,
 * and every emit reuses both.
 */
package app.flow;

import app.core.Unit;
import app.coroutines.CoroutineContinuation;
import app.coroutines.ExecutionContext;
import app.list.ThreadContextHelper;
import app.stream.ValueCollector;
import app.suspension.CoroutineSuspendState;

public final class ContextPreservingCollector implements ValueCollector
{
    public final ExecutionContext context;
    public final Object threadContext;
    public final EmitBlock contextCollector;

    @Override
    public final Object emit(Object value, CoroutineContinuation continuation)
    {
        // FlowEmitter does the work with the stored context, its captured thread elements and the
        // wrapped downstream. Any result except the suspend marker becomes Unit.
        value = FlowEmitter.emit(this.context, value, this.threadContext, this.contextCollector, continuation);
        return value == CoroutineSuspendState.COROUTINE_SUSPENDED?value:Unit.INSTANCE;
    }

    public ContextPreservingCollector(ValueCollector downstream, ExecutionContext context)
    {
        this.context = context;
        this.threadContext = ThreadContextHelper.contextElements(context);
        this.contextCollector = new EmitBlock(downstream, null);
    }
}
