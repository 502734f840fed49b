/*
 * Records suppressed throwables in a side table rather than on the throwable itself, with weak
 * keys so that a recorded throwable can still be collected. Each call first drops the entries
 * whose keys were collected, then appends the suppressed throwable to the list for its parent.
 */
package app.util;

import com.google.android.gms.internal.measurement.f1_2;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public final class WeakSuppressionStrategy extends f1_2 {
    public final WeakSuppressionCache suppressionCache = new WeakSuppressionCache(0);

    public WeakSuppressionStrategy() {
        super(2);
    }

    @Override
    public final void I(Throwable th, Throwable th2) {
        if (th2 == th) {
            throw new IllegalArgumentException("Self suppression is not allowed.", th2);
        }
        WeakSuppressionCache weakSuppressionCache = this.suppressionCache;
        ReferenceQueue referenceQueue = weakSuppressionCache.referenceQueue;
        for (Reference poll = referenceQueue.poll(); poll != null; poll = referenceQueue.poll()) {
            weakSuppressionCache.cache.remove(poll);
        }
        ConcurrentHashMap concurrentHashMap = weakSuppressionCache.cache;
        // The lookup key has no queue, so this short-lived reference is never enqueued; only the
        // stored key below is.
        List list = (List) concurrentHashMap.get(new IdentityWeakReference(th, null));
        if (list == null) {
            Vector vector = new Vector(2);
            // putIfAbsent settles a race: if another thread stored a list first, that list is used
            // and the new Vector is dropped.
            List list2 = (List) concurrentHashMap.putIfAbsent(new IdentityWeakReference(th, referenceQueue), vector);
            list = list2 == null ? vector : list2;
        }
        list.add(th2);
    }
}
