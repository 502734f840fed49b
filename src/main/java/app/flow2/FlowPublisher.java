/*
 * Each subscribe call wraps the source, the subscriber and the context in a new FlowProcessor,
 * then passes it to the subscriber's onSubscribe as its subscription.
 */
package app.flow2;

public final class FlowPublisher implements V4.b_2 {
    public final o4.f source;
    public final M2.j context;

    public FlowPublisher(o4.f source, M2.j context) {
        this.source = source;
        this.context = context;
    }

    @Override
    public final void subscribe(V4.c subscriber) {
        FlowProcessor processor = new FlowProcessor(source, subscriber, context);
        subscriber.onSubscribe(processor);
    }
}
