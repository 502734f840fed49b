// Stand-in for CameraX core (androidx.camera:camera-core, not served): ends a wait for surfaces by completing its completer with no surfaces.
package androidx.camera.core.impl;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class DeferrableSurfaces {

    private DeferrableSurfaces() {
    }

    public static void d(Object completer) {
        if (completer instanceof CallbackToFutureAdapter.Completer) {
            ((CallbackToFutureAdapter.Completer<?>) completer).set(null);
        }
    }
}
