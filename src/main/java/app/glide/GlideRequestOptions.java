package app.glide;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Each override narrows the inherited return type to GlideRequestOptions so chained calls keep
 * this type. Every cast throws ClassCastException if the inherited method returns another type.
 */
public final class GlideRequestOptions extends RequestOptions {

    /**
     * A new instance per call, so callers never share one options object. The cast assumes p(null)
     * returns a GlideRequestOptions.
     */
    public static GlideRequestOptions newOptions() {
        return (GlideRequestOptions) new GlideRequestOptions().p(null);
    }

    /**
     * Same call as the a override below, but typed for chaining.
     */
    public final GlideRequestOptions applyOptions(BaseRequestOptions options) {
        return (GlideRequestOptions) super.a(options);
    }

    public final GlideRequestOptions applyDiskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestOptions) super.e(strategy);
    }

    @Override
    public final GlideRequestOptions g() {
        return (GlideRequestOptions) super.g();
    }

    public final GlideRequestOptions applyOverride(int width, int height) {
        return (GlideRequestOptions) super.o(width, height);
    }

    public final GlideRequestOptions disallowTransitions() {
        return (GlideRequestOptions) super.w();
    }

    @Override
    public final BaseRequestOptions C() {
        return (GlideRequestOptions) super.C();
    }

    @Override
    public final BaseRequestOptions a(BaseRequestOptions options) {
        return (GlideRequestOptions) super.a(options);
    }

    @Override
    public final BaseRequestOptions b() {
        return (GlideRequestOptions) super.b();
    }

    @Override
    public final BaseRequestOptions c_3() {
        return (GlideRequestOptions) super.c_3();
    }

    @Override
    public final BaseRequestOptions d(Class clazz) {
        return (GlideRequestOptions) super.d(clazz);
    }

    @Override
    public final BaseRequestOptions e(DiskCacheStrategy strategy) {
        return (GlideRequestOptions) super.e(strategy);
    }

    @Override
    public final BaseRequestOptions f(DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.f(strategy);
    }

    /**
     * Sets J itself and returns this without calling the inherited j(), so nothing else that
     * method may do runs here.
     */
    @Override
    public final BaseRequestOptions j() {
        J = true;
        return this;
    }

    @Override
    public final BaseRequestOptions k() {
        return (GlideRequestOptions) super.k();
    }

    @Override
    public final BaseRequestOptions l() {
        return (GlideRequestOptions) super.l();
    }

    @Override
    public final BaseRequestOptions m() {
        return (GlideRequestOptions) super.m();
    }

    @Override
    public final BaseRequestOptions o(int width, int height) {
        return (GlideRequestOptions) super.o(width, height);
    }

    @Override
    public final BaseRequestOptions p(Drawable drawable) {
        return (GlideRequestOptions) super.p(drawable);
    }

    @Override
    public final BaseRequestOptions q(Priority priority) {
        return (GlideRequestOptions) super.q(priority);
    }

    @Override
    public final BaseRequestOptions t(Option option, Object value) {
        return (GlideRequestOptions) super.t(option, value);
    }

    @Override
    public final BaseRequestOptions u(Key signature) {
        return (GlideRequestOptions) super.u(signature);
    }

    @Override
    public final BaseRequestOptions v(float sizeMultiplier) {
        return (GlideRequestOptions) super.v(sizeMultiplier);
    }

    @Override
    public final BaseRequestOptions w() {
        return (GlideRequestOptions) super.w();
    }

    @Override
    public final BaseRequestOptions x(Resources.Theme theme) {
        return (GlideRequestOptions) super.x(theme);
    }

    /**
     * Calls y with true directly rather than the inherited z.
     */
    @Override
    public final BaseRequestOptions z(BitmapTransformation transformation) {
        return (GlideRequestOptions) y(transformation, true);
    }

    /**
     * Copies through c_3, not Object.clone, so the copy follows the same path as c_3.
     */
    @Override
    public final Object clone() {
        return (GlideRequestOptions) super.c_3();
    }
}
