// Stand-in for GLSurfaceViewEGL14 (a GLSurfaceView on EGL14 that can make recordable surfaces; not served): the view whose EGL helper reads these settings.
package gl;

import android.content.Context;
import android.view.SurfaceView;

public class CameraSession extends SurfaceView {

    /** The monitor shared by every render thread of these views. */
    public static final Object threadManager = new Object();

    /** Whether the EGL config must be usable as a video encoder input. */
    public boolean recordable;

    /** The OpenGL ES client version asked for when the EGL context is made. */
    public int contextClientVersion = 2;

    /** The factory that makes the EGL context; its owner is this view. */
    public Object contextFactory;

    public CameraSession(Context context) {
        super(context);
    }
}
