/*
 * Packs a RoomDatabase and an InvalidationTracker.Observer into an RxJava Action, so that one of
 * two RxRoom helpers receives the pair when the Action runs.
 */
package androidx.room.rxjava3;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;

import io.reactivex.rxjava3.functions.Action;

public final class RxRoomObserverAction implements Action {
    public final int caseIndex;
    public final RoomDatabase db;
    public final InvalidationTracker.Observer observer;

    public RxRoomObserverAction(RoomDatabase roomDatabase, InvalidationTracker.Observer observer, int caseIndex) {
        this.caseIndex = caseIndex;
        this.db = roomDatabase;
        this.observer = observer;
    }

    @Override // io.reactivex.rxjava3.functions.Action
    public final void run() {
        // Selector 0 runs f; any other value runs b, both with the same database and observer.
        switch (this.caseIndex) {
            case 0:
                RxRoom.f(this.db, this.observer);
                return;
            default:
                RxRoom.b(this.db, this.observer);
                return;
        }
    }
}
