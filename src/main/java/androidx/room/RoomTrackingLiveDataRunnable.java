/*
 * Binds a RoomTrackingLiveData to a selector, so that one of its two static helpers can be handed
 * off as a Runnable; 0 runs b and any other value runs a.
 */
package androidx.room;

public final class RoomTrackingLiveDataRunnable implements Runnable {
    public final int caseIndex;
    public final RoomTrackingLiveData data;

    public RoomTrackingLiveDataRunnable(RoomTrackingLiveData roomTrackingLiveData, int caseIndex) {
        this.caseIndex = caseIndex;
        this.data = roomTrackingLiveData;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.caseIndex) {
            case 0:
                RoomTrackingLiveData.b(this.data);
                return;
            default:
                RoomTrackingLiveData.a(this.data);
                return;
        }
    }
}
