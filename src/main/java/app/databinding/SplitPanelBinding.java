/*
 * Abstract binding base for a two-panel layout: a root ConstraintLayout with left and right
 * FrameLayout containers, plus two bindable variables, a controller and a sheet view model, that a
 * concrete subclass binds.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import diving.DivingBaseViewModel;
import lorroVel.EndLayerViewModel;

public abstract class SplitPanelBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final FrameLayout leftPanel;
    @NonNull
    public final FrameLayout rightPanel;
    @Bindable
    public EndLayerViewModel mController;
    @Bindable
    public DivingBaseViewModel mSheet;
    public SplitPanelBinding(Object _bindingComponent, View _root,  ConstraintLayout rootLayout, FrameLayout leftPanel, FrameLayout rightPanel) {
        // Reserves two local observable-field slots in ViewDataBinding for the subclass to use.
        super(_bindingComponent, _root, 2);
        this.rootLayout = rootLayout;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
    }
}
