/*
 * Configures and builds Glide bitmap requests for one media path, and also acts as their listener,
 * saving downloaded bitmaps to a local path. The fullSize, useCustomSize, centerCrop and crossFade
 * flags are read by buildOptions and buildRequest and read again in onResourceReady, so they must
 * be set before the request is built. ImageLoader sets useCustomSize true for local files and
 * cached keys, which turns off saving.
 */
package app.glide

import android.graphics.Bitmap
import com.ao.minevel.data.Entity.DiveDataType
import com.ao.minevel.ui.base.MinevelApplication
import com.ao.minevel.ui.custom.WidFixImgItemView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.BitmapTransitionFactory
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import files.BitmapWriter

class GlideImageListener @JvmOverloads constructor(val path: String?, val mediaType: DiveDataType = DiveDataType.PHOTO) : RequestListener<Bitmap> {
    var fullSize: Boolean = true

    var useCustomSize: Boolean = false
    val overrideWidth: Int = 0
    val overrideHeight: Int = 0
    var centerCrop = true
    var crossFade = true


    /**
     * Size choice, traced: fullSize true without custom size gives a 720x480 override; fullSize
     * false gives Int.MIN_VALUE on both sides, plus no disk cache and no transitions; custom size
     * with overrideWidth at 0 applies no override.
     */
    fun buildOptions(): GlideRequestOptions {
        var options = GlideRequestOptions.newOptions()
                .error()
        if (centerCrop) {
            options = options.centerCrop() as GlideRequestOptions
        }
        if (!fullSize) {
            options = options.applyDiskCacheStrategy(DiskCacheStrategy.NONE).disallowTransitions()
        }
        options = if (useCustomSize) {
            if (overrideWidth != 0)
                options.applyOverride(overrideWidth, overrideHeight)
            else
                options
        } else {
            if (fullSize)
                options.applyOverride(720, 480)
            else
                options.applyOverride(Int.MIN_VALUE, Int.MIN_VALUE)
        }
        return options
    }


    /**
     * Loads file as the model, applies buildOptions and registers h as the listener, so h's flags
     * must already be set.
     */
    fun buildRequest(application: MinevelApplication, file: Any?, h: GlideImageListener): GlideRequestBuilder<Bitmap> {

        var rm = ((Glide.with(application) as GlideRequestManager).asDefaultBuilder()
                .load(file) as GlideRequestBuilder<Bitmap>)
                .applyRequestOptions(buildOptions())
                .addRequestListener(h)
        if (crossFade) {
            // Cross-fade transition for bitmaps
            val options = BitmapTransitionOptions()
            val builder = DrawableCrossFadeFactory.Builder()
            val factory = builder.build()
            options.transition(BitmapTransitionFactory(factory))
            rm = rm.transition(options)
        }
        // This runs after the cross-fade step, so a request that is not full size ends with
        // noTransition even when crossFade is true.
        if (!fullSize)
            rm = rm.noTransition()
        return rm
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
        return false
    }

    override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {

        val bitmap = resource
        // Only bitmaps loaded without custom size are written to MediaPaths.localPath; photos are
        // saved at either size, and other media types only when fullSize is true.
        if (!useCustomSize) {
            if (mediaType == DiveDataType.PHOTO) {
                BitmapWriter.writeImageFromBitmap(bitmap, MediaPaths.localPath(path, fullSize)!!)
            } else
                when {
                    fullSize -> BitmapWriter.writeImageFromBitmap(bitmap, MediaPaths.localPath(path, fullSize)!!)
                    else -> {
                    }
                }
        }
        (target as ImageViewTarget<*>).view?.let {
            if (it is WidFixImgItemView) {
                it.setRatioFromBitmap(bitmap)
            }
        }
        return false
    }
}
