/*
 * Serves as the subscribe callback for both an Observable and a Flowable; each subscription hands
 * the table names, the database and its new emitter to RxRoom, using d for Observable subscribers
 * and a for Flowable ones.
 */
package androidx.room.rxjava3;

import androidx.room.RoomDatabase;

import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public final class RxRoomTableSubscriber implements ObservableOnSubscribe, FlowableOnSubscribe {
    /**
     * Holds the caller's array itself, so changes made to it before a subscription are what that
     * subscription passes on.
     */
    public final String[] tableNames;
    public final RoomDatabase db;

    public RxRoomTableSubscriber(RoomDatabase roomDatabase, String[] tableNames) {
        this.tableNames = tableNames;
        this.db = roomDatabase;
    }

    @Override // io.reactivex.rxjava3.core.FlowableOnSubscribe
    public void subscribe(FlowableEmitter flowableEmitter) {
        RxRoom.a(this.tableNames, this.db, flowableEmitter);
    }

    @Override // io.reactivex.rxjava3.core.ObservableOnSubscribe
    public void subscribe(ObservableEmitter observableEmitter) {
        RxRoom.d(this.tableNames, this.db, observableEmitter);
    }
}
