/*
 * Declares a toolbar's action button, divider, three icons and two side panels for a layout with
 * no bindable variables.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

public abstract class ToolbarButtonsBinding extends ViewDataBinding {

    public ToolbarButtonsBinding(Object _bindingComponent, android.view.View _root
        , android.widget.Button actionButton
        , android.view.View divider
        , android.widget.ImageView iconLeft
        , android.widget.ImageView iconCenter
        , android.widget.ImageView iconRight
        , android.widget.LinearLayout leftPanel
        , android.widget.LinearLayout rightPanel
        ) {
        // No observed-field slots. The seven views are stored in parameter order, so a subclass
        // must pass them in the same order.
        super(_bindingComponent, _root, 0);
                this.actionButton = actionButton;
                this.divider = divider;
                this.iconLeft = iconLeft;
                this.iconCenter = iconCenter;
                this.iconRight = iconRight;
                this.leftPanel = leftPanel;
                this.rightPanel = rightPanel;
    }
    // bindable views
    public final android.widget.Button actionButton;
    public final android.view.View divider;
    public final android.widget.ImageView iconLeft;
    public final android.widget.ImageView iconCenter;
    public final android.widget.ImageView iconRight;
    public final android.widget.LinearLayout leftPanel;
    public final android.widget.LinearLayout rightPanel;
}
