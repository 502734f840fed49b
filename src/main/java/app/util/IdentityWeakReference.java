/*
 * Weak reference to a Throwable that compares by identity rather than by equals, so it can key a
 * map without keeping the throwable alive.
 */
package app.util;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class IdentityWeakReference extends WeakReference {
    public final int identityHash;

    public IdentityWeakReference(Throwable th, ReferenceQueue referenceQueue) {
        super(th, referenceQueue);
        // The hash is taken now, so hashCode stays the same after the referent is collected.
        this.identityHash = System.identityHashCode(th);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null || obj.getClass() != IdentityWeakReference.class) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        IdentityWeakReference identityWeakReference = (IdentityWeakReference) obj;
        // Two references are equal only when their stored hashes match and both currently point to
        // the same object.
        if (this.identityHash != identityWeakReference.identityHash || get() != identityWeakReference.get()) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.identityHash;
    }
}
