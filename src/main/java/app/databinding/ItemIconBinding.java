/*
 * Abstract binding that keeps an arrow, a badge, an icon and a title view and declares one
 * variable, item, whose setter a subclass supplies.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.snorkel.DiveLogViewModel;

public abstract class ItemIconBinding extends ViewDataBinding {

    @NonNull
    public final ImageView arrow;

    @NonNull
    public final ImageView badge;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView title;

    public DiveLogViewModel item;


    public ItemIconBinding(Object _bindingComponent, View _root,
                              ImageView arrow, TextView title, ImageView badge, ImageView icon) {
        // Two local field slots are reserved, so a subclass can observe up to two LiveData or
        // observable values for change callbacks.
        super(_bindingComponent, _root, 2);
        this.arrow = (ImageView)arrow;
        this.badge = (ImageView)badge;
        this.icon = (ImageView)icon;
        this.title = (TextView)title;
    }

    public abstract void setItem(@Nullable DiveLogViewModel item);

}
