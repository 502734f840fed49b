/*
 * A continuation that carries the processor's coroutine context. When it is resumed, the result it
 * receives is ignored and the processor's flowProcessing function is started through a method
 * reference, with the processor as the second argument.
 */
package app.flow2;

public final class FlowResumer implements M2.e_2 {
    public final M2.j context;
    public final FlowProcessor processor;

    public FlowResumer(M2.j context, FlowProcessor processor) {
        this.context = context;
        this.processor = processor;
    }

    @Override
    public final M2.j getContext() {
        return context;
    }

    @Override
    public final void resumeWith(Object result) {
        // Starts flowProcessing as a coroutine that completes into the processor
        a.a_2.Q(
                new FlowProcessingReference(1, processor, FlowProcessor.class, "flowProcessing", "flowProcessing(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0),
                processor
        );
    }
}
