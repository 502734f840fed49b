package tasks;

import connection.ConnectionCallbacks;
import connection.ConnectionListener;
import work.CancellableTask;

import com.google.android.gms.internal.measurement.e1_2;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Tracks pending tasks against a store. All registered tasks are
 * cancelled together when the tracker is cancelled.
 */
public final class PendingTaskTracker {
    public final e1_2 store;
    public final HashSet pending;
    public ConnectionListener listener;
    public ConnectionCallbacks callbacks;

    public PendingTaskTracker(e1_2 store) {
        this.store = store;
        this.pending = new HashSet();
    }

    /**
     * Cancels all tracked tasks and removes them from the store's map.
     */
    public final void cancelAll() {
        // Clearing waits until after the loop, since removing from the set while forEach walks it
        // would throw ConcurrentModificationException.
        this.pending.forEach(t -> {
            ((CancellableTask) t).cancel();
            ((HashMap) store.e).remove(t);
        });
        // Afterwards nothing is tracked, so a second call cancels nothing.
        this.pending.clear();
    }
}
