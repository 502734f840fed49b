/*
 * Abstract binding for a header made of a list, a thumbnail and a title view. It has three
 * nullable variables, title, subtitle and count, whose setters a subclass supplies.
 * HeaderItemScreenBinding turns count into the thumbnail image and title into the title text.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class HeaderItemBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView list;

    @NonNull
    public final ImageView thumbnail;

    @NonNull
    public final TextView titleView;

    // variables
    @Nullable
    public String title;
    @Nullable
    public String subtitle;
    public static final int DEFAULT;
    static { DEFAULT = 0;}

    @Nullable
    public Integer count;

    public HeaderItemBinding(Object _bindingComponent, View _root, RecyclerView list, ImageView thumbnail, TextView titleView) {
        // No local field slots are reserved, so the variables are plain values and are not
        // observed.
        super(_bindingComponent, _root, 0);
        this.list = (RecyclerView) list;
        this.thumbnail = (ImageView) thumbnail;
        this.titleView = (TextView) titleView;
    }
    public abstract void setSubtitle(@Nullable String subtitle);
    public abstract void setCount(@Nullable Integer count);
    public abstract void setTitle(@Nullable String title);
}
