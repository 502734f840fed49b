/*
 * Declares a flow that can build a producer flow with given buffering.
 */
package app.flow;

import app.channel.OverflowPolicy;
import app.coroutines.ExecutionContext;
import app.stream.DataFlow;

public interface ProducerFactory extends DataFlow
{
    DataFlow createProducer(ExecutionContext context, int capacity, OverflowPolicy onBufferOverflow);
}
