/*
 * Glide RequestBuilder whose every method delegates to the superclass and casts the returned
 * builder back to GlideRequestBuilder, so chained calls keep this type and reach the other
 * overrides here. The casts assume each superclass call returns this builder or a clone of it,
 * which is then also of this class. GlideRequestManager.as is where instances get built. Several
 * methods are aliases of one another: the cloning ones, the two that disable transitions and the
 * ones that apply options. Each alias delegates straight to the superclass, so the twins behave
 * alike.
 */
package app.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

public final class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

    public GlideRequestBuilder(Glide glide, RequestManager requestManager,
                               Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Overload for a CallbackRequestListener; because it is passed to super.addListener it is a
     * RequestListener, and it is appended to any listeners already set rather than replacing them.
     */
    public final GlideRequestBuilder<TranscodeType> addListener(CallbackRequestListener<TranscodeType> listener) {

        return (GlideRequestBuilder<TranscodeType>) super.addListener(listener);
    }

    /**
     * Same as apply and a, but it takes a raw BaseRequestOptions, so no generic check happens at
     * the call site.
     */
    public final GlideRequestBuilder<TranscodeType> applyRequestOptions(BaseRequestOptions options) {
        return (GlideRequestBuilder<TranscodeType>) super.apply(options);
    }

    /**
     * Returns a clone, so options changed afterwards on the copy do not reach this builder; G_4,
     * c_3 and clone do the same.
     */
    public final GlideRequestBuilder<TranscodeType> copyBuilder() {
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    /**
     * Calls listener, not addListener: in Glide that drops any listeners added earlier and keeps
     * only this one.
     */
    public final GlideRequestBuilder<TranscodeType> addRequestListener(RequestListener listener) {
        return (GlideRequestBuilder<TranscodeType>) super.listener(listener);
    }

    /**
     * Disables the transition animation by passing GenericTransitionOptions.withNoTransition; S
     * makes the same call.
     */
    public final GlideRequestBuilder<TranscodeType> noTransition() {
        return (GlideRequestBuilder<TranscodeType>) super.transition(GenericTransitionOptions.withNoTransition());
    }

    /**
     * Raw-typed variant of transition, so TransitionOptions for another resource type are not
     * rejected at compile time.
     */
    public final GlideRequestBuilder<TranscodeType> applyTransition(TransitionOptions options) {
        return (GlideRequestBuilder<TranscodeType>) super.transition(options);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> dontTransform() {
        return (GlideRequestBuilder<TranscodeType>) super.dontTransform();
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> listener) {
        return (GlideRequestBuilder<TranscodeType>) super.addListener(listener);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> options) {
        return (GlideRequestBuilder<TranscodeType>) super.apply(options);
    }

    /**
     * Alias of copyBuilder, so it returns a clone rather than this builder.
     */
    public final GlideRequestBuilder<TranscodeType> G_4() {
        return copyBuilder();
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> listener) {
        return (GlideRequestBuilder<TranscodeType>) super.listener(listener);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> load(Bitmap bitmap) {
        return (GlideRequestBuilder<TranscodeType>) super.load(bitmap);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> load(Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.load(drawable);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> load(Integer integer) {
        return (GlideRequestBuilder<TranscodeType>) super.load(integer);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> load(Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> load(String string) {
        return (GlideRequestBuilder<TranscodeType>) super.load(string);
    }

    public final GlideRequestBuilder<TranscodeType> S() {
        return noTransition();
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> options) {
        return (GlideRequestBuilder<TranscodeType>) super.transition(options);
    }

    /**
     * Same as applyRequestOptions: options explicitly set on the argument overwrite the current
     * ones.
     */
    public final GlideRequestBuilder<TranscodeType> a(BaseRequestOptions options) {
        return (GlideRequestBuilder<TranscodeType>) super.apply(options);
    }

    /**
     * Another clone alias; edits to the result leave this builder unchanged.
     */
    public final GlideRequestBuilder<TranscodeType> c_3() {
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> decode(Class<?> clazz) {
        return (GlideRequestBuilder<TranscodeType>) super.decode(clazz);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> downsample(DownsampleStrategy strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.downsample(strategy);
    }

    /**
     * Sets the error placeholder to a null Drawable, clearing any error drawable set earlier on
     * this builder.
     */
    public final GlideRequestBuilder<TranscodeType> error() {
        return (GlideRequestBuilder<TranscodeType>) super.error((Drawable) null);
    }

    /**
     * After lock, Glide rejects further option changes on this builder with an
     * IllegalStateException; take a clone first to keep editing.
     */
    @Override
    public final GlideRequestBuilder<TranscodeType> lock() {
        return (GlideRequestBuilder<TranscodeType>) super.lock();
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> optionalCenterCrop() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalCenterCrop();
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> optionalCenterInside() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalCenterInside();
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> optionalCircleCrop() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalCircleCrop();
    }

    /**
     * Fixes the target size in pixels instead of measuring the view; for example, override(200,
     * 100) loads as a 200 by 100 target.
     */
    @Override
    public final GlideRequestBuilder<TranscodeType> override(int width, int height) {
        return (GlideRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> placeholder(Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.placeholder(drawable);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> priority(Priority priority) {
        return (GlideRequestBuilder<TranscodeType>) super.priority(priority);
    }

    /**
     * The shared Y type binds the value to the option's declared type, so a mismatched value fails
     * to compile.
     */
    @Override
    public final <Y> GlideRequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
        return (GlideRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> signature(Key signature) {
        return (GlideRequestBuilder<TranscodeType>) super.signature(signature);
    }

    /**
     * Glide accepts values from 0 to 1 and throws otherwise; with 0.5, a 400 by 300 target is
     * loaded at 200 by 150.
     */
    @Override
    public final GlideRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        return (GlideRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
        return (GlideRequestBuilder<TranscodeType>) super.skipMemoryCache(skip);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> theme(Resources.Theme theme) {
        return (GlideRequestBuilder<TranscodeType>) super.theme(theme);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.transform(transformation);
    }
}
