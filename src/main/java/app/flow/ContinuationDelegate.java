/*
 * Wraps a continuation but reports its own execution context. Resumption still goes to the wrapped
 * continuation.
 */
package app.flow;

import app.continuation.StackFrame;
import app.coroutines.CoroutineContinuation;
import app.coroutines.ExecutionContext;

public final class ContinuationDelegate implements CoroutineContinuation, StackFrame
{
    public final CoroutineContinuation delegate;
    public final ExecutionContext context;

    @Override
    public final StackFrame getCallerFrame()
    {
        // The caller frame is the wrapped continuation only when it is also a StackFrame;
        // otherwise there is no frame and null is returned.
        CoroutineContinuation delegate = this.delegate;
        return delegate instanceof StackFrame?(StackFrame)delegate:null;
    }

    @Override
    public final ExecutionContext getContext()
    {
        return this.context;
    }

    @Override
    public final void resumeWith(Object result)
    {
        // The result goes straight through, so this wrapper's context has no effect on how the
        // delegate resumes.
        this.delegate.resumeWith(result);
    }

    public ContinuationDelegate(CoroutineContinuation delegate, ExecutionContext context)
    {
        this.delegate = delegate;
        this.context = context;
    }
}
