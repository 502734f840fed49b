// Stand-in for CameraX core (androidx.camera:camera-core, not served): the listener a camera registry calls when a camera can be opened.
package androidx.camera.core.impl;

public final class CameraStateRegistry {

    private CameraStateRegistry() {
    }

    public interface OnOpenAvailableListener {
        void onOpenAvailable();
    }
}
