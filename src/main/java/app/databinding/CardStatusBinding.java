/*
 * Exposes a card, an icon, a title and a root layout, plus a visibility flag and a SpinnerState
 * model. Subclasses store and apply these through the two abstract setters.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.ui.renewmain.SpinnerState;

public abstract class CardStatusBinding extends ViewDataBinding {

    public final CardView cardView;
    public final ImageView iconView;
    public final ConstraintLayout rootLayout;
    public final TextView titleView;
    /**
     * Written by subclasses in setVisibleFlag; null until set.
     */
    public Boolean visibleFlag;
    public SpinnerState statusModel;

    public CardStatusBinding(Object bindingComponent, View root, TextView titleView, ImageView iconView, CardView cardView, ConstraintLayout rootLayout) {
        // The 2 reserves two observer slots in the parent for observable data that subclasses
        // register.
        super(bindingComponent, root, 2);
        this.titleView = titleView;
        this.iconView = iconView;
        this.cardView = cardView;
        this.rootLayout = rootLayout;
    }

    public abstract void setVisibleFlag(Boolean visibleFlag);

    public abstract void setStatusModel(SpinnerState statusModel);

}
