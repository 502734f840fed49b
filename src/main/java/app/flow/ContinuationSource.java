/*
 * Defines a source that reports readiness and supplies continuations for a given key.
 */
package app.flow;

import app.coroutines.CoroutineContinuation;

public abstract class ContinuationSource
{
    public abstract boolean isReady(SourceKey config);
    public abstract CoroutineContinuation[] getContinuations(SourceKey config);

    public ContinuationSource()
    {
    }
}
