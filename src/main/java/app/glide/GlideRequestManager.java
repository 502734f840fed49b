package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Overrides narrow inherited results to GlideRequestBuilder. Those casts hold only while the
 * inherited methods build their results through e.
 */
public final class GlideRequestManager extends RequestManager {

    public GlideRequestManager(Glide glide, Lifecycle lifecycle,
                               RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    public final GlideRequestBuilder asDefaultBuilder() {
        return (GlideRequestBuilder) super.g();
    }

    /**
     * Passes a null Drawable to q.
     */
    public final GlideRequestBuilder asNullDrawable() {
        return (GlideRequestBuilder) super.q(null);
    }

    /**
     * Options that are not already GlideRequestOptions are copied into a new GlideRequestOptions
     * first, so the inherited w only ever receives that type. The caller's object is not passed on
     * in that case.
     */
    @Override
    public final void w(RequestOptions options) {
        if (options instanceof GlideRequestOptions) {
            super.w(options);
        } else {
            super.w(new GlideRequestOptions().applyOptions(options));
        }
    }

    /**
     * Every builder this manager creates comes from here, using the fields b and d.
     */
    @Override
    public final RequestBuilder e(Class resourceClass) {
        return new GlideRequestBuilder(b, this, resourceClass, d);
    }

    @Override
    public final RequestBuilder g() {
        return (GlideRequestBuilder) super.g();
    }

    /**
     * Built through e, so the cast always holds.
     */
    @Override
    public final RequestBuilder i() {
        return (GlideRequestBuilder) e(Drawable.class);
    }

    @Override
    public final RequestBuilder p(Bitmap bitmap) {
        return (GlideRequestBuilder) super.p(bitmap);
    }

    @Override
    public final RequestBuilder q(Drawable drawable) {
        return (GlideRequestBuilder) super.q(drawable);
    }

    @Override
    public final RequestBuilder r(Integer id) {
        return (GlideRequestBuilder) super.r(id);
    }

    @Override
    public final RequestBuilder s(Object model) {
        return (GlideRequestBuilder) super.s(model);
    }

    @Override
    public final RequestBuilder t(String string) {
        return (GlideRequestBuilder) super.t(string);
    }
}
