/*
 * Single-instance holder whose static lazyValue is created in PUBLICATION mode from
 * LogDetailState.HOLDER_INITIALIZER and shared by all users of the class.
 */
package app.types.meta;

import app.lazy.LazyThreadSafetyMode;
import app.lazy.LazyValue;
import app.lazyutils.LazyExtensionsKt;

public final class SharedHolder {
    public static final SharedHolder INSTANCE = new SharedHolder();
    public static final LazyValue lazyValue =
            LazyExtensionsKt.lazyWithMode(LazyThreadSafetyMode.PUBLICATION, LogDetailState.HOLDER_INITIALIZER);
}
