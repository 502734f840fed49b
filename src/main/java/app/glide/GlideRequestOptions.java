/*
 * Glide RequestOptions subclass whose setters delegate to the superclass and cast the result back,
 * so chains stay typed as GlideRequestOptions. Some methods are renamed twins of the overrides,
 * such as applyOptions for apply, applyOverride for override and c_3 for clone. Each twin behaves
 * identically because both call the same superclass method. GlideRequestManager wraps any plain
 * options it receives into this class before storing them.
 */
package app.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestOptions extends RequestOptions {

    /**
     * Starts from fresh defaults and sets the placeholder to a null Drawable, clearing the
     * placeholder drawable.
     */
    public static GlideRequestOptions newOptions() {
        return (GlideRequestOptions) new GlideRequestOptions().placeholder((Drawable) null);
    }

    /**
     * Options explicitly set on the argument overwrite the ones here; the rest stay as they are.
     */
    public final GlideRequestOptions applyOptions(BaseRequestOptions options) {
        return (GlideRequestOptions) super.apply(options);
    }

    public final GlideRequestOptions applyDiskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    /**
     * Sets the error placeholder to a null Drawable.
     */
    public final GlideRequestOptions error() {
        return (GlideRequestOptions) super.error((Drawable) null);
    }

    public final GlideRequestOptions applyOverride(int width, int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

    /**
     * Despite its name, it only calls skipMemoryCache(true), so results are neither read from nor
     * written to the memory cache; transitions are untouched.
     */
    public final GlideRequestOptions disallowTransitions() {
        return (GlideRequestOptions) super.skipMemoryCache(true);
    }

    @Override
    public final GlideRequestOptions dontTransform() {
        return (GlideRequestOptions) super.dontTransform();
    }

    @Override
    public final GlideRequestOptions apply(BaseRequestOptions<?> options) {
        return (GlideRequestOptions) super.apply(options);
    }

    /**
     * Locks these options; any later setter then changes and returns a clone instead, so callers
     * must use the returned object.
     */
    @Override
    public final GlideRequestOptions autoClone() {
        return (GlideRequestOptions) super.autoClone();
    }

    public final GlideRequestOptions c_3() {
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public final GlideRequestOptions decode(Class<?> clazz) {
        return (GlideRequestOptions) super.decode(clazz);
    }

    @Override
    public final GlideRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public final GlideRequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    /**
     * Once these options are locked, setters throw an IllegalStateException unless autoClone is
     * on; clone them to get an editable copy.
     */
    @Override
    public final GlideRequestOptions lock() {
        return (GlideRequestOptions) super.lock();
    }

    @Override
    public final GlideRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public final GlideRequestOptions optionalCenterInside() {
        return (GlideRequestOptions) super.optionalCenterInside();
    }

    @Override
    public final GlideRequestOptions optionalCircleCrop() {
        return (GlideRequestOptions) super.optionalCircleCrop();
    }

    /**
     * Pixel size used instead of the target's measured size; applyOverride makes the same call.
     */
    @Override
    public final GlideRequestOptions override(int width, int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

    @Override
    public final GlideRequestOptions placeholder(Drawable drawable) {
        return (GlideRequestOptions) super.placeholder(drawable);
    }

    @Override
    public final GlideRequestOptions priority(Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    /**
     * Y ties the value to the option's type at compile time.
     */
    @Override
    public final <Y> GlideRequestOptions set(Option<Y> option, Y value) {
        return (GlideRequestOptions) super.set(option, value);
    }

    @Override
    public final GlideRequestOptions signature(Key signature) {
        return (GlideRequestOptions) super.signature(signature);
    }

    /**
     * Must lie between 0 and 1; 0.25 loads an 800 by 600 target at 200 by 150.
     */
    @Override
    public final GlideRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public final GlideRequestOptions skipMemoryCache(boolean skip) {
        return (GlideRequestOptions) super.skipMemoryCache(skip);
    }

    @Override
    public final GlideRequestOptions theme(Resources.Theme theme) {
        return (GlideRequestOptions) super.theme(theme);
    }

    @Override
    public final GlideRequestOptions transform(Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    /**
     * Returns a copy that is not locked, and whose later changes do not affect this instance.
     */
    @Override
    public final GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }
}
