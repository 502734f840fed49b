/*
 * Base binding for a toolbar-style layout that holds ten views as final fields and three variable
 * values; subclasses implement the two declared setters.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.logbook2.LogMediaViewModel;
import app.units.AppUtils;

public abstract class ToolbarLayoutBinding extends ViewDataBinding {
    /**
     * Variable values are mutable and start null until a subclass setter stores them.
     */
    public AppUtils dataSource;
    /**
     * A boxed Boolean, so null is a possible third state besides true and false.
     */
    public Boolean enabledState;
    public LogMediaViewModel itemState;
    /**
     * Four ImageButtons come first, then texts and a container, in the same order as the
     * constructor's parameters.
     */
    public final ImageButton backButton;
    public final ImageButton closeButton;
    public final ImageButton shareButton;
    public final ImageButton menuButton;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView counterView;
    public final ConstraintLayout container;
    public final TextView hintView;
    public final TextView captionView;

    public ToolbarLayoutBinding(Object _bindingComponent, View _root, ImageButton backButton, ImageButton closeButton, ImageButton shareButton, ImageButton menuButton, TextView titleView, TextView subtitleView, TextView counterView, ConstraintLayout container, TextView hintView, TextView captionView) {
        // Reserves five local field slots for LiveData or observables the subclass registers.
        super(_bindingComponent, _root, 5);
        this.backButton = backButton;
        this.closeButton = closeButton;
        this.shareButton = shareButton;
        this.menuButton = menuButton;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.counterView = counterView;
        this.container = container;
        this.hintView = hintView;
        this.captionView = captionView;
    }

    public abstract void setEnabledState(Boolean enabledState);

    public abstract void setItemState(LogMediaViewModel itemState);

}
