/*
 * Holds the resume state for a suspended emit on its collector: the resumed result, a label, a
 * pending value and a flow.
 */
package app.flow;

import app.continuation.SuspendContinuation;
import app.coroutines.CoroutineContinuation;

public final class CollectContinuation extends SuspendContinuation
{
    public Object result;
    public int resultLabel;
    public Object pendingValue;
    public SuspendFlow flow;
    public final SuspendFlow collector;

    @Override
    public final Object invokeSuspend(Object result)
    {
        this.result = result;
        // Sets the top bit of resultLabel before re-entering emit with this continuation as the
        // resume state. The null value argument is used on this re-entry.
        this.resultLabel |= 1 << 31;
        return this.collector.emit((Object)null, this);
    }

    public CollectContinuation(SuspendFlow collector, CoroutineContinuation continuation)
    {
        super(continuation);
        this.collector = collector;
    }
}
