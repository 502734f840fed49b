// Stand-in for OpenCV (org.opencv, not used from Maven Central: its classes need OpenCV's native library, which
// does not load on this host). a() is initDebug: it loads the native library and tells whether that worked.
package org.opencv.android;

import android.util.Log;

public class OpenCVLoader {
    private OpenCVLoader() {
    }

    public static boolean a() {
        try {
            System.loadLibrary("opencv_java4");
            return true;
        } catch (UnsatisfiedLinkError e) {
            Log.w("OpenCVLoader", "OpenCV native library not available: " + e.getMessage());
            return false;
        }
    }
}
