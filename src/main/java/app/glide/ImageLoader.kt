/*
 * Loads images into ImageViews with Glide, either from a plain path with a ResultCallback or, in
 * loadMedia, from a local file or Firebase Storage. loadMedia checks its sources in order: null
 * path, existing local file, key in cachedKeys, then network. A local file or a cached key sets
 * the listener's useCustomSize to true, while a remote load sets it to false so the downloaded
 * bitmap is saved. A null path, a cached key or no network shows the null drawable.
 */
package app.glide

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.ao.minevel.ui.base.MinevelApplication
import com.ao.minevel.ui.custom.WidFixImgItemView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.google.firebase.storage.StorageReference
import app.sync.StorageUploader
import app.render.TaggedWrapper
import app.units.AppUtils
import java.io.File

object ImageLoader {

    fun loadImage(context: Context?, image: ImageView?, path: String, callback: ResultCallback) {

        // Kind 0 makes the listener pass the loaded bitmap, or null on failure, to callback.
        val listener = CallbackRequestListener<Bitmap>(callback, 0)
        try {//For google map Listener
            // When the k4.g.f0 test of path against "GRAPH" is false, the image is center-cropped;
            // otherwise it is loaded uncropped.
            if (!k4.g.f0(path, "GRAPH", false)) {
                val builder = (Glide.with(context!!) as GlideRequestManager)
                        .asDefaultBuilder()
                        .addListener(listener)
                        .load(path) as GlideRequestBuilder<Bitmap>
                (builder.centerCrop() as GlideRequestBuilder<Bitmap>)
                        .into(image!!)
            } else {
                ((Glide.with(context!!) as GlideRequestManager)
                        .asDefaultBuilder()
                        .addListener(listener)
                        .load(path) as GlideRequestBuilder<Bitmap>)
                        .into(image!!)
            }
        } catch (e: Exception) {
            // Any exception while building or starting the request is logged with a message and
            // recorded, not thrown.
            TaggedWrapper.trackerInstance!!.logCrashMessage("Bug In Creating google MapIcon")
            TaggedWrapper.trackerInstance!!.recordException(e)
        }
    }

    /**
     * Keys looked up before a remote load; a hit shows the null drawable and makes no network
     * request.
     */
    val cachedKeys = HashSet<String>()

    fun loadMedia(context: Context?, image: ImageView?, h: GlideImageListener) {
        val application = MinevelApplication.instance
        val name = h.path

        if (name == null) {
            (Glide.with(application) as GlideRequestManager)
                    .asNullDrawable()
                    .into(image!!)
            return
        }
        if (image is WidFixImgItemView)
            // Resets the ratio before the new bitmap arrives; onResourceReady sets it again from
            // the loaded bitmap.
            image.setRatioFromBitmap(null)

        val imageFilePath = MediaPaths.localPath(name, h.fullSize)

        if (File(imageFilePath).exists()) {
            h.useCustomSize = true
            val request = h.buildRequest(application, imageFilePath, h)
            request.into(image!!)
        } else {
            val file = name
            // Example: name "a.jpg" gives "thumb_a.jpg" when fullSize is true and "a.jpg"
            // otherwise.
            val listenerKey = if (h.fullSize) "thumb_$file" else file
            if (listenerKey in cachedKeys) {
                h.useCustomSize = true
                (Glide.with(application) as GlideRequestManager)
                        .asNullDrawable()
                        .into(image!!)
                return
            } else
                h.useCustomSize = false

            if (AppUtils.isNetworkConnected(context!!)) {
                var storageReference: StorageReference? = null
                StorageUploader.getInstance()
                // For a blank name, or without a Firebase user (no user folders), the reference
                // stays null, and that null is passed as the request model.
                if (name.trim { it <= ' ' } != "") {
                    StorageUploader.initStorage()
                    val ref = if (h.fullSize) StorageUploader.thumbsRef else StorageUploader.imagesRef
                    // Storage names swap ".mp4" for ".jpeg", so "clip.mp4" becomes "clip.jpeg";
                    // fullSize selects thumbsRef and otherwise imagesRef.
                    val nReferance = name.replace(".mp4", ".jpeg")
                    storageReference = ref?.child(nReferance)
                }
                val request = h.buildRequest(application, storageReference, h)
                request.into(image!!)
            } else {
                (Glide.with(application) as GlideRequestManager)
                        .asNullDrawable()
                        .into(image!!)
            }
        }
    }
}
