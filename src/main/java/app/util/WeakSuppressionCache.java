/*
 * Holds the state for WeakSuppressionStrategy: a concurrent map from weak throwable keys to their
 * suppressed lists, and the queue on which collected keys appear.
 */
package app.util;

import java.lang.ref.ReferenceQueue;
import java.util.concurrent.ConcurrentHashMap;

public final class WeakSuppressionCache {
    public final ConcurrentHashMap cache;
    public final ReferenceQueue referenceQueue;

    public WeakSuppressionCache(int i) {
        switch (i) {
            case 1:
                // Initial capacity 16, load factor 0.75, concurrency level 10.
                this.cache = new ConcurrentHashMap(16, 0.75f, 10);
                this.referenceQueue = new ReferenceQueue();
                return;
            default:
                this.cache = new ConcurrentHashMap(16, 0.75f, 10);
                this.referenceQueue = new ReferenceQueue();
                return;
        }
    }
}
