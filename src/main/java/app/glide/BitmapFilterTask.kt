/*
 * Runs a native image filter over a bitmap on a background thread and reports the outcome on the
 * main thread through a BitmapReadyListener. The bitmap is filtered in place by applyFilter from
 * doInBackground, then onPostExecute hands that same bitmap and the success flag to the callback,
 * while a cancelled task recycles it instead.
 */
package app.glide

import android.graphics.Bitmap
import android.os.AsyncTask
import com.ao.minevel.util.CvUtil
import org.opencv.android.Utils
import org.opencv.core.Mat
import app.render.TaggedWrapper

class BitmapFilterTask : AsyncTask<Void, Void, Boolean> {

    val bitmap: Bitmap?
    val callback: BitmapReadyListener?
    val strength: Double

    constructor(bitmap: Bitmap, callback: TaggedWrapper) {
        this.bitmap = bitmap
        this.callback = callback
        // This constructor fixes strength at 1.0; the other constructor takes the strength from
        // the caller.
        this.strength = 1.0
    }

    constructor(bitmap: Bitmap, filterStrength: Double, callback: BitmapReadyListener) {
        this.bitmap = bitmap
        this.callback = callback
        this.strength = filterStrength
    }

    // Converts the bitmap to a Mat, filters it natively and writes the result back into the bitmap
    fun applyFilter(bitmap: Bitmap?) {
        val ms = if (bitmap == null) null else Mat().also { Utils.a(bitmap, it) }
        try {
            ms?.let { CvUtil.filter(it.a, strength) }
            Utils.b(bitmap, ms)
        } finally {
            ms?.f()
        }
    }

    override fun doInBackground(vararg params: Void?): Boolean {
        var result = false
        // A null or already recycled bitmap skips filtering and leaves the result false.
        if (bitmap != null && !bitmap.isRecycled) {
            try {
                applyFilter(bitmap)
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
                return false
            } catch (e: Exception) {
                e.printStackTrace()
            }
            result = true
        }
        return result
    }

    override fun onPostExecute(result: Boolean?) {
        super.onPostExecute(result)
        if (isCancelled) {
            bitmap!!.recycle()
        } else {
            callback!!.onBitmapReady(bitmap, result!!)
        }
    }

    override fun onCancelled(result: Boolean?) {
        super.onCancelled(result)
        bitmap?.recycle()
    }
}
