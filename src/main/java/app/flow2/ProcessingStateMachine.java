/*
 * A continuation frame for FlowProcessor.runProcessing that keeps the processor and the latest
 * resumed result. On each resumption it calls runProcessing again, passing itself, so the function
 * can continue from the state saved here.
 */
package app.flow2;

public final class ProcessingStateMachine extends O2.c {
    public FlowProcessor processor;
    public Object result;
    public int state;
    public final FlowProcessor owner;

    public ProcessingStateMachine(FlowProcessor owner, M2.e_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the call as a resumption of the suspended function
        this.state |= Integer.MIN_VALUE;
        return FlowProcessor.runProcessing(this.owner, this);
    }
}
