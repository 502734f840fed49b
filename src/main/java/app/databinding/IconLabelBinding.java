/*
 * Abstract binding that exposes an icon image and a label text from the inflated layout and asks
 * the base class to watch no observable fields, as the count of 0 shows.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class IconLabelBinding extends ViewDataBinding {
    @NonNull

    public final ImageView iconView;
    @NonNull

    public final TextView labelView;

    public IconLabelBinding(Object _bindingComponent, View _root, ImageView iconView, TextView labelView) {
        super(_bindingComponent, _root, 0);
        this.iconView = iconView;
        this.labelView = labelView;
    }

}
