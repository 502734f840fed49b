/*
 * Adapts a channel into a value collector, so each emitted value is sent to the channel.
 */
package app.flow;

import app.channel.ChannelSender;
import app.core.Unit;
import app.coroutines.CoroutineContinuation;
import app.stream.ValueCollector;
import app.suspension.CoroutineSuspendState;

public final class ChannelCollector implements ValueCollector
{
    public final ChannelSender channel;

    @Override
    public final Object emit(Object value, CoroutineContinuation continuation)
    {
        // The send may suspend. The suspend marker is passed back unchanged so the caller also
        // suspends, and any other outcome is reported as Unit.
        value = this.channel.send(value, continuation);
        return value == CoroutineSuspendState.COROUTINE_SUSPENDED?value:Unit.INSTANCE;
    }

    public ChannelCollector(ChannelSender channel)
    {
        this.channel = channel;
    }
}
