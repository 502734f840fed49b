/*
 * Adapts a captured Maybe into an RxJava Function: each apply passes that Maybe and the incoming
 * value to an RxRoom helper and returns its result unchanged, using g for selector 0 and c
 * otherwise.
 */
package androidx.room.rxjava3;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.functions.Function;

public final class RxRoomMaybeFunction implements Function {
    public final int caseIndex;
    public final Maybe maybe;

    public RxRoomMaybeFunction(Maybe maybe, int caseIndex) {
        this.caseIndex = caseIndex;
        this.maybe = maybe;
    }

    @Override // io.reactivex.rxjava3.functions.Function
    public final Object apply(Object obj) {
        switch (this.caseIndex) {
            case 0:
                return RxRoom.g(this.maybe, obj);
            default:
                return RxRoom.c(this.maybe, obj);
        }
    }
}
