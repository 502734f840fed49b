/*
 * Base binding that holds five views of a card with a loading button as final fields, filled once
 * by the constructor, with no variables or observed data.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ao.minevel.customAnimationBtn.MyLoadingButton;

public abstract class LoadingCardBinding extends ViewDataBinding {
    public final ImageView iconImage;
    public final MyLoadingButton actionButton;
    public final TextView primaryText;
    public final TextView secondaryText;
    public final TextView detailText;

    public LoadingCardBinding(Object _bindingComponent, View _root, ImageView iconImage, MyLoadingButton actionButton, TextView primaryText, TextView secondaryText, TextView detailText) {
        // 0 local field slots: this binding registers no LiveData or observables.
        super(_bindingComponent, _root, 0);
        this.iconImage = iconImage;
        this.actionButton = actionButton;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.detailText = detailText;
    }
}
