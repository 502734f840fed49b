/*
 * Pairs a throwable with an execution context. Every context operation is answered by the wrapped
 * context alone, so the exception field never affects lookups, folding, key removal or combining.
 */
package app.flow;

import app.coroutines.ContextElement;
import app.coroutines.ContextKey;
import app.coroutines.ExecutionContext;
import app.functions.CoroutineFunction;

public final class ExceptionContext implements ExecutionContext
{

    public final Throwable exception;
    public final ExecutionContext context;

    @Override
    public final Object fold(Object initial, CoroutineFunction operation)
    {
        return this.context.fold(initial, operation);
    }

    @Override
    public final ContextElement get(ContextKey key)
    {
        return this.context.get(key);
    }

    @Override
    public final ExecutionContext minusKey(ContextKey key)
    {
        // The returned context comes from the wrapped context, not from this wrapper, so the
        // stored exception is not part of it.
        return this.context.minusKey(key);
    }

    @Override
    public final ExecutionContext plus(ExecutionContext other)
    {
        return this.context.plus(other);
    }

    public ExceptionContext(ExecutionContext context, Throwable exception)
    {
        this.exception = exception;
        this.context = context;
    }
}
