/*
 * A continuation frame for FlowStep.awaitNext. Each resumption stores the incoming result, sets
 * the sign bit of state and calls awaitNext again with this frame.
 */
package app.flow2;

public final class StepStateMachine extends O2.c {
    public Object result;
    public int state;
    public final FlowStep step;

    public StepStateMachine(FlowStep step, M2.e_2 continuation) {
        super(continuation);
        this.step = step;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.step.awaitNext(this);
    }
}
