/*
 * Implements a channel-backed flow operator that passes upstream values to the collector
 * unchanged. Its create method builds a copy on the same upstream with new buffering settings, and
 * collectUpstream feeds the collector directly from the upstream flow.
 */
package app.flow;

import app.channel.OverflowPolicy;
import app.core.Unit;
import app.coroutines.CoroutineContinuation;
import app.coroutines.ExecutionContext;
import app.stream.DataFlow;
import app.stream.FlowOperator;
import app.stream.ValueCollector;
import app.suspension.CoroutineSuspendState;

public final class FlowChannelOperator extends FlowOperator
{
    @Override
    public final ChannelBackedFlow create(ExecutionContext context, int capacity, OverflowPolicy onBufferOverflow)
    {
        // The copy always uses mode 1, whatever mode this instance was built with.
        return new FlowChannelOperator((DataFlow)this.upstream, context, capacity, onBufferOverflow, 1);
    }

    @Override
    public final Object collectUpstream(ValueCollector collector, CoroutineContinuation continuation)
    {
        // Only the suspend marker is passed through. Any other result from the upstream collect is
        // reported as Unit.
        return ((DataFlow)this.upstream).collect(collector, continuation) == CoroutineSuspendState.COROUTINE_SUSPENDED?CoroutineSuspendState.COROUTINE_SUSPENDED:Unit.INSTANCE;
    }

    public FlowChannelOperator(Object upstream, ExecutionContext context, int capacity, OverflowPolicy onBufferOverflow, int mode)
    {
        super(upstream, context, capacity, onBufferOverflow, mode);
    }
}
