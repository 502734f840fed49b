/*
 * Abstract binding base that exposes an image view, a root layout and a toolbar layout, plus two
 * bindable variables whose setters subclasses implement.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ItemImageBinding extends ViewDataBinding {
    public final AppCompatImageView imageView;

    public final ConstraintLayout rootLayout;

    public final LinearLayoutCompat toolbarLayout;

    public lorroVel.EndLayerViewModel dataModel;

    public diving.DivingBaseViewModel viewModel;

    public ItemImageBinding(Object _bindingComponent, View _root, AppCompatImageView imageView, ConstraintLayout rootLayout, LinearLayoutCompat toolbarLayout) {
        // The 3 tells ViewDataBinding how many observable fields a subclass may register, under
        // local ids 0 to 2.
        super(_bindingComponent, _root, 3);
        this.imageView = imageView;
        this.rootLayout = rootLayout;
        this.toolbarLayout = toolbarLayout;
    }

    public abstract void setViewModel(diving.DivingBaseViewModel viewModel);

    public abstract void setDataModel(lorroVel.EndLayerViewModel dataModel);
}
