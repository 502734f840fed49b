/*
 * Glide RequestManager that hands out GlideRequestBuilder instances and keeps its default options
 * as GlideRequestOptions. The override of as builds the subclass directly. The superclass asBitmap
 * and load paths create their builders through as, which is why casting their results is valid.
 * setRequestOptions converts any plain RequestOptions before storing them.
 */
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

public final class GlideRequestManager extends RequestManager {

    public GlideRequestManager(Glide glide, Lifecycle lifecycle,
                               RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    public final GlideRequestBuilder<Bitmap> asDefaultBuilder() {
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    /**
     * Builder for a null Drawable model, going through the Drawable load path.
     */
    public final GlideRequestBuilder<Drawable> asNullDrawable() {
        return (GlideRequestBuilder<Drawable>) super.load((Drawable) null);
    }

    @Override
    protected final void setRequestOptions(RequestOptions options) {
        // Already the subclass, so it is stored as is and no copy is made.
        if (options instanceof GlideRequestOptions) {
            super.setRequestOptions(options);
        } else {
            // Plain options are copied onto a fresh GlideRequestOptions, so the stored default
            // options are always the subclass type.
            super.setRequestOptions(new GlideRequestOptions().applyOptions(options));
        }
    }

    @Override
    public final <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // The only place builders are created here, so every builder this manager returns is a
        // GlideRequestBuilder bound to this manager and its context.
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    public final GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public final GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) as(Drawable.class);
    }

    @Override
    public final GlideRequestBuilder<Drawable> load(Bitmap bitmap) {
        return (GlideRequestBuilder<Drawable>) super.load(bitmap);
    }

    @Override
    public final GlideRequestBuilder<Drawable> load(Drawable drawable) {
        return (GlideRequestBuilder<Drawable>) super.load(drawable);
    }

    @Override
    public final GlideRequestBuilder<Drawable> load(Integer id) {
        return (GlideRequestBuilder<Drawable>) super.load(id);
    }

    @Override
    public final GlideRequestBuilder<Drawable> load(Object model) {
        return (GlideRequestBuilder<Drawable>) super.load(model);
    }

    @Override
    public final GlideRequestBuilder<Drawable> load(String string) {
        return (GlideRequestBuilder<Drawable>) super.load(string);
    }
}
