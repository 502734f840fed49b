package app.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * Mirrors GlideRequestOptions: overrides narrow both RequestBuilder and BaseRequestOptions results
 * to GlideRequestBuilder. Each cast throws ClassCastException if the inherited call returns any
 * other type.
 */
public final class GlideRequestBuilder extends RequestBuilder {

    public GlideRequestBuilder(Glide glide, RequestManager requestManager,
                               Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Hands the listener to D, which takes a RequestListener, so CallbackRequestListener must be
     * one.
     */
    public final GlideRequestBuilder addListener(CallbackRequestListener listener) {
        return (GlideRequestBuilder) super.D(listener);
    }

    public final GlideRequestBuilder applyRequestOptions(BaseRequestOptions options) {
        return (GlideRequestBuilder) super.E_3(options);
    }

    /**
     * Calls super.G_4 directly. The G_4 override below calls this method, so changing this to call
     * G_4 would recurse forever.
     */
    public final GlideRequestBuilder copyBuilder() {
        return (GlideRequestBuilder) super.G_4();
    }

    public final GlideRequestBuilder addRequestListener(RequestListener listener) {
        return (GlideRequestBuilder) super.K(listener);
    }

    public final GlideRequestBuilder noTransition() {
        return (GlideRequestBuilder) super.S();
    }

    public final GlideRequestBuilder applyTransition(TransitionOptions options) {
        return (GlideRequestBuilder) super.T(options);
    }

    @Override
    public final BaseRequestOptions C() {
        return (GlideRequestBuilder) super.C();
    }

    @Override
    public final RequestBuilder D(RequestListener listener) {
        return (GlideRequestBuilder) super.D(listener);
    }

    @Override
    public final RequestBuilder E_3(BaseRequestOptions options) {
        return (GlideRequestBuilder) super.E_3(options);
    }

    /**
     * Goes through copyBuilder, which reaches the inherited G_4 without looping back here.
     */
    @Override
    public final RequestBuilder G_4() {
        return copyBuilder();
    }

    @Override
    public final RequestBuilder K(RequestListener listener) {
        return (GlideRequestBuilder) super.K(listener);
    }

    @Override
    public final RequestBuilder L(Bitmap bitmap) {
        return (GlideRequestBuilder) super.L(bitmap);
    }

    @Override
    public final RequestBuilder M(Drawable drawable) {
        return (GlideRequestBuilder) super.M(drawable);
    }

    @Override
    public final RequestBuilder N(Integer integer) {
        return (GlideRequestBuilder) super.N(integer);
    }

    /**
     * Both O and P go through Q rather than their inherited versions, so a String model is handled
     * the same as any Object model.
     */
    @Override
    public final RequestBuilder O(Object model) {
        return (GlideRequestBuilder) Q(model);
    }

    @Override
    public final RequestBuilder P(String string) {
        return (GlideRequestBuilder) Q(string);
    }

    @Override
    public final RequestBuilder S() {
        return (GlideRequestBuilder) super.S();
    }

    @Override
    public final RequestBuilder T(TransitionOptions options) {
        return (GlideRequestBuilder) super.T(options);
    }

    /**
     * Routes to E_3, not the inherited a, so merging options here and in applyRequestOptions takes
     * the same path.
     */
    @Override
    public final BaseRequestOptions a(BaseRequestOptions options) {
        return (GlideRequestBuilder) super.E_3(options);
    }

    /**
     * c_3 and clone both copy via G_4, so every copy is a full builder copy.
     */
    @Override
    public final BaseRequestOptions c_3() {
        return (GlideRequestBuilder) super.G_4();
    }

    @Override
    public final Object clone() {
        return (GlideRequestBuilder) super.G_4();
    }

    @Override
    public final BaseRequestOptions d(Class clazz) {
        return (GlideRequestBuilder) super.d(clazz);
    }

    @Override
    public final BaseRequestOptions e(DiskCacheStrategy strategy) {
        return (GlideRequestBuilder) super.e(strategy);
    }

    @Override
    public final BaseRequestOptions f(DownsampleStrategy strategy) {
        return (GlideRequestBuilder) super.f(strategy);
    }

    @Override
    public final BaseRequestOptions g() {
        return (GlideRequestBuilder) super.g();
    }

    /**
     * Sets J itself and returns this without calling the inherited j().
     */
    @Override
    public final BaseRequestOptions j() {
        J = true;
        return this;
    }

    @Override
    public final BaseRequestOptions k() {
        return (GlideRequestBuilder) super.k();
    }

    @Override
    public final BaseRequestOptions l() {
        return (GlideRequestBuilder) super.l();
    }

    @Override
    public final BaseRequestOptions m() {
        return (GlideRequestBuilder) super.m();
    }

    @Override
    public final BaseRequestOptions o(int width, int height) {
        return (GlideRequestBuilder) super.o(width, height);
    }

    @Override
    public final BaseRequestOptions p(Drawable drawable) {
        return (GlideRequestBuilder) super.p(drawable);
    }

    @Override
    public final BaseRequestOptions q(Priority priority) {
        return (GlideRequestBuilder) super.q(priority);
    }

    @Override
    public final BaseRequestOptions t(Option option, Object value) {
        return (GlideRequestBuilder) super.t(option, value);
    }

    @Override
    public final BaseRequestOptions u(Key signature) {
        return (GlideRequestBuilder) super.u(signature);
    }

    @Override
    public final BaseRequestOptions v(float sizeMultiplier) {
        return (GlideRequestBuilder) super.v(sizeMultiplier);
    }

    @Override
    public final BaseRequestOptions w() {
        return (GlideRequestBuilder) super.w();
    }

    @Override
    public final BaseRequestOptions x(Resources.Theme theme) {
        return (GlideRequestBuilder) super.x(theme);
    }

    /**
     * Calls y with true directly rather than the inherited z.
     */
    @Override
    public final BaseRequestOptions z(BitmapTransformation transformation) {
        return (GlideRequestBuilder) y(transformation, true);
    }
}
