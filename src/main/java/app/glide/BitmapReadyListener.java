/*
 * Callback interface that hands over a Bitmap plus a boolean animated flag.
 */
package app.glide;

import android.graphics.Bitmap;

public interface BitmapReadyListener {
    void onBitmapReady(Bitmap bitmap, boolean animated);
}
