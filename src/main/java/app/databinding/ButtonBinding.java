/*
 * Keeps a layout's button and divider view as public final fields. The 0 passed to the parent
 * means no observable data is tracked, so subclasses only manage rebind bookkeeping.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonBinding extends ViewDataBinding {

    public final Button actionButton;
    public final View divider;

    public ButtonBinding(Object bindingComponent, View root, Button actionButton, View divider) {
        super(bindingComponent, root, 0);
        this.actionButton = actionButton;
        this.divider = divider;
    }

}
