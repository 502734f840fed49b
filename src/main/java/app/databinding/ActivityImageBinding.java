/*
 * Abstract binding that holds one ImageView and two bindable variables, an activity and a model,
 * whose setters a concrete subclass must supply.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ao.minevel.ui.base.MinevelActivity;

import app.snorkel.FloatingBtnViewModel;

public abstract class ActivityImageBinding extends ViewDataBinding {

    @NonNull
    public final ImageView image;

    public MinevelActivity activity;


    public FloatingBtnViewModel model;

    public ActivityImageBinding(Object bindingComponent, View _root
        , ImageView image) {
        // The 4 tells ViewDataBinding to reserve four local observable-field slots for change
        // tracking.
        super(bindingComponent, _root, 4);
        this.image = image;
    }

    public abstract void setActivity(@Nullable MinevelActivity activity);

    public abstract void setModel(@Nullable FloatingBtnViewModel model);

}
