/*
 * A continuation frame for DataLoader.collect that keeps its suspended locals: step, source,
 * offset, loader and the last result. When resumed, invokeSuspend stores the result, sets the sign
 * bit of state and calls collect again with a null first argument.
 */
package app.flow2;

public final class LoaderStateMachine extends O2.c {
    public FlowStep step;
    public o4.g source;
    public Object result;
    public long offset;
    public DataLoader loader;
    public int state;
    public final DataLoader owner;

    public LoaderStateMachine(DataLoader owner, M2.e_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.owner.collect(null, this);
    }
}
