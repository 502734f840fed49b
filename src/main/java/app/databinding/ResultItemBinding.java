/*
 * Abstract base for a row binding. It holds the seven row views and the model and navigator
 * variables, and leaves the setters and binding logic to subclasses such as ContactSelectBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.data.config.DiveComMainFragment;
import app.data.config.DivingSettingsViewModel;

public abstract class ResultItemBinding extends ViewDataBinding {

    /**
     * Subclasses read model and navigator during binding and clicks; either may be null until its
     * setter runs.
     */
    public DivingSettingsViewModel model;

    public DiveComMainFragment navigator;

    public final ImageView iconLeft;

    public final ImageView iconRight;

    public final RelativeLayout contentLayout;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView detailText;

    public final TextView actionText;

    public ResultItemBinding(Object _bindingComponent, View _root, ImageView iconLeft, ImageView iconRight, RelativeLayout contentLayout, TextView titleText, TextView subtitleText, TextView detailText, TextView actionText) {
        // Reserves four observable slots; ContactSelectBinding registers its four LiveData sources
        // under ids 0 to 3.
        super(_bindingComponent, _root, 4);
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.actionText = actionText;
    }

    public abstract void setNavigator(DiveComMainFragment navigator);

    public abstract void setModel(DivingSettingsViewModel model);
}
