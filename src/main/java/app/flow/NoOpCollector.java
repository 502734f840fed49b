/*
 * Provides a shared collector that accepts and ignores every value, returning Unit without
 * suspending.
 */
package app.flow;

import app.core.Unit;
import app.coroutines.CoroutineContinuation;
import app.stream.ValueCollector;

public final class NoOpCollector implements ValueCollector
{
    @Override
    public final Object emit(Object value, CoroutineContinuation continuation)
    {
        return Unit.INSTANCE;
    }

    public static final NoOpCollector INSTANCE = new NoOpCollector();
}
