/*
 * DiveFragment subclass bound to a given storage manager, with one class-wide Lazy made by
 * synchronizedLazy from LogDetailState.DESCRIPTOR_INITIALIZER.
 */
package app.types.meta;

import app.lazy.Lazy;
import app.lazyutils.LazyExtensionsKt;
import app.storage.LockBasedStorageManager;

public final class DescriptorBase extends DiveFragment {
    public static final Lazy LAZY_DESCRIPTOR = LazyExtensionsKt.synchronizedLazy(LogDetailState.DESCRIPTOR_INITIALIZER);

    public DescriptorBase(LockBasedStorageManager lock) {
        super(lock);
    }
}
