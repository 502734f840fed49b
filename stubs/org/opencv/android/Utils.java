// Stand-in for OpenCV (org.opencv, see OpenCVLoader): copies pixels between a Bitmap and a Mat (8-bit RGBA).
// a is bitmapToMat, b writes a Mat back into a Bitmap (matToBitmap), as the app's code names them.
package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.Mat;

public class Utils {
    private Utils() {
    }

    /** bitmapToMat: mat takes the bitmap's size and pixels. */
    public static void a(Bitmap bitmap, Mat mat) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] data = new byte[pixels.length * 4];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            data[i * 4] = (byte) (p >> 16);
            data[i * 4 + 1] = (byte) (p >> 8);
            data[i * 4 + 2] = (byte) p;
            data[i * 4 + 3] = (byte) (p >>> 24);
        }
        mat.rows = height;
        mat.cols = width;
        mat.data = data;
    }

    /** matToBitmap: the mat's pixels written into the bitmap, which must be mutable and of the mat's size. */
    public static void b(Bitmap bitmap, Mat mat) {
        if (bitmap == null || mat == null) {
            throw new IllegalArgumentException("bitmap and mat must not be null");
        }
        if (mat.cols != bitmap.getWidth() || mat.rows != bitmap.getHeight()) {
            throw new IllegalArgumentException("Mat and Bitmap differ in size");
        }
        int[] pixels = new int[mat.rows * mat.cols];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = (mat.data[i * 4 + 3] & 0xff) << 24 | (mat.data[i * 4] & 0xff) << 16
                    | (mat.data[i * 4 + 1] & 0xff) << 8 | (mat.data[i * 4 + 2] & 0xff);
        }
        bitmap.setPixels(pixels, 0, mat.cols, 0, 0, mat.cols, mat.rows);
    }
}
