/*
 * Holds a confirm button and a backdrop view for a layout with no bindable variables and no
 * observed fields.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

public abstract class SimpleButtonBinding extends ViewDataBinding {

    public SimpleButtonBinding(Object _bindingComponent, android.view.View _root
        , android.widget.Button confirmButton
        , android.view.View backdrop
        ) {
        super(_bindingComponent, _root, 0);
                this.confirmButton = confirmButton;
                this.backdrop = backdrop;
    }
    // bindable views
    public final android.widget.Button confirmButton;
    public final android.view.View backdrop;
}
