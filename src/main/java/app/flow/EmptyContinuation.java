/*
 * Provides a shared continuation with the empty execution context.
 */
package app.flow;

import app.coroutines.CoroutineContinuation;
import app.coroutines.EmptyExecutionContext;
import app.coroutines.ExecutionContext;

public final class EmptyContinuation implements CoroutineContinuation
{
    public static final EmptyContinuation INSTANCE = new EmptyContinuation();

    @Override
    public final ExecutionContext getContext()
    {
        return EmptyExecutionContext.INSTANCE;
    }

    /**
     * Resuming does nothing: the result, value or failure, is discarded.
     */
    @Override
    public final void resumeWith(Object result)
    {
    }

    public EmptyContinuation()
    {
    }
}
