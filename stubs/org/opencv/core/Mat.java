// Stand-in for OpenCV (org.opencv, see OpenCVLoader): an image matrix kept in Java memory as 8-bit RGBA, 4 bytes a
// pixel, rows top to bottom. a is the matrix's handle (nativeObj), numbered from 1; f() is release. of(handle)
// finds a live matrix by its handle, as native code that is handed nativeObj does.
package org.opencv.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class Mat {
    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);
    private static final Map<Long, Mat> LIVE = new ConcurrentHashMap<>();

    public final long a;
    public int rows;
    public int cols;
    public byte[] data = new byte[0];

    public Mat() {
        a = NEXT_HANDLE.getAndIncrement();
        LIVE.put(a, this);
    }

    public static Mat of(long handle) {
        return LIVE.get(handle);
    }

    /** release */
    public void f() {
        data = new byte[0];
        rows = 0;
        cols = 0;
        LIVE.remove(a);
    }
}
