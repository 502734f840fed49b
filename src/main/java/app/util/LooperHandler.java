/*
 * Handler that delivers its messages on the thread of the Looper passed in, optionally through a
 * Callback; the third constructor does not store its int argument.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

public class LooperHandler extends Handler {
    public LooperHandler(Looper looper) {
        super(looper);
    }

    public LooperHandler(Looper looper, Callback callback) {
        super(looper, callback);
    }

    public LooperHandler(Looper looper, int kind) {
        super(looper);
        Looper.getMainLooper();
    }
}
