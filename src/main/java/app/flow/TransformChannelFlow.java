/*
 * Implements a channel-backed flow operator that runs a transform function over its upstream.
 * Collection runs a TransformBlock, built from this operator and the collector, inside a coroutine
 * scope. The create method copies the operator with the same transform and upstream but new
 * context, capacity and overflow policy.
 */
package app.flow;

import app.channel.OverflowPolicy;
import app.core.Unit;
import app.coroutines.CoroutineContinuation;
import app.coroutines.ExecutionContext;
import app.functions.TransformFunction;
import app.scope.CoroutineExtensions;
import app.stream.DataFlow;
import app.stream.FlowOperator;
import app.stream.ValueCollector;
import app.suspension.CoroutineSuspendState;

public final class TransformChannelFlow extends FlowOperator
{
    public final TransformFunction transform;

    @Override
    public final ChannelBackedFlow create(ExecutionContext context, int capacity, OverflowPolicy onBufferOverflow)
    {
        return new TransformChannelFlow(this.transform, (DataFlow)this.upstream, context, capacity, onBufferOverflow);
    }

    @Override
    public final Object collectUpstream(ValueCollector collector, CoroutineContinuation continuation)
    {
        // The block holds this operator, so it can reach both the transform and the upstream.
        // runScoped runs it under the caller's continuation.
        Object result = CoroutineExtensions.runScoped(new TransformBlock(this, collector, null), continuation);
        return result == CoroutineSuspendState.COROUTINE_SUSPENDED?result:Unit.INSTANCE;
    }

    public TransformChannelFlow(TransformFunction transform, DataFlow upstream, ExecutionContext context, int capacity, OverflowPolicy onBufferOverflow)
    {
        // The mode is fixed at 1 for every instance, including copies made by create.
        super(upstream, context, capacity, onBufferOverflow, 1);
        this.transform = transform;
    }
}
