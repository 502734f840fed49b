/*
 * Holds a popup's content view as a final field, plus an optional container that only the first
 * constructor fills.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class PopupBinding extends ViewDataBinding {

    /**
     * Typed as Object and mutable, so readers must cast it back to RelativeLayout.
     */
    public Object container;
    public final View contentView;

    public PopupBinding(Object _bindingComponent, View _root, RelativeLayout container, View contentView) {
        super(_bindingComponent, _root, 0);
        this.container = container;
        this.contentView = contentView;
    }
    /**
     * Leaves container null.
     */
    public PopupBinding(Object _bindingComponent, View _root, View contentView) {
        super(_bindingComponent, _root, 0);
        this.contentView = contentView;
    }
}
