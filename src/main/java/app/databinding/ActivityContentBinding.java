/*
 * Declares the binding contract for a layout with one backdrop view, exposing presenter and
 * activity setters that a concrete subclass implements to push those values into the layout.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.logbook.LogbookViewModel;

import com.ao.minevel.ui.base.MinevelActivity;

/**
 * Abstract base with one backdrop view and a presenter field.
 */
public abstract class ActivityContentBinding extends ViewDataBinding {
    /**
     * Holds the presenter for this binding; it starts null until a subclass stores one through
     * setPresenter.
     */
    public LogbookViewModel mPresenter;
    @NonNull

    public final View backdrop;

    public ActivityContentBinding(Object _bindingComponent, View _root, View backdrop) {
        // Tells the base class to track two observable fields for this layout.
        super(_bindingComponent, _root, 2);
        this.backdrop = backdrop;
    }

    public abstract void setPresenter(@Nullable LogbookViewModel Presenter);

    public abstract void setActivity(@Nullable MinevelActivity Activity);

}
