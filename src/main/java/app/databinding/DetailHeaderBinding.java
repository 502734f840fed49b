/*
 * Abstract binding that keeps eight views passed in by a subclass and declares four nullable
 * variables: info, config, count and state. The subclass must implement their setters.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.logbook.DateLogsObserverBase;
import app.logbook.DateLogsViewModel;
import app.logbook.LogbookItem;

public abstract class DetailHeaderBinding extends ViewDataBinding {
    @NonNull
    public final View background;

    @NonNull
    public final ImageView badge;

    // variables
    @Nullable
    public LogbookItem info;
    @Nullable
    public DateLogsViewModel config;
    @Nullable
    public Integer count;
    @Nullable
    public DateLogsObserverBase state;
    /**
     * A blank final, so the static block below must assign it exactly once; it is set to 0.
     */
    public static final int DEFAULT;

    @NonNull
    public final View divider;

    static {DEFAULT = 0;}

    @NonNull
    public final View separator;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView captionView;

    @NonNull
    public final TextView valueView;

    public DetailHeaderBinding(Object _bindingComponent, View _root, View divider, TextView titleView, ImageView iconView, ImageView badge, View separator, View background, TextView valueView, TextView captionView) {
        // The 2 reserves two local observable-field slots in ViewDataBinding, so a subclass can
        // track up to two observable values for change callbacks.
        super(_bindingComponent, _root, 2);
        this.divider = divider;
        this.titleView = titleView;
        this.iconView = iconView;
        this.badge = badge;
        this.separator = separator;
        this.background = background;
        this.valueView = valueView;
        this.captionView = captionView;
    }
    public abstract void setInfo(@Nullable LogbookItem info);
    public abstract void setConfig(@Nullable DateLogsViewModel config);
    public abstract void setCount(@Nullable Integer count);
    public abstract void setState(@Nullable DateLogsObserverBase state);
}
