/*
 * Declares a panel layout's included toolbar binding, its overlay view and two bindable models,
 * leaving the setters to an implementation.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

public abstract class PanelBinding extends ViewDataBinding {

    public diving.DivingBaseViewModel sourceModel;
    public app.preview.PreviewViewModel filterModel;

    public PanelBinding(Object _bindingComponent, android.view.View _root
        , app.databinding.PreviewModeIconBinding toolbar
        , android.view.View overlay
        ) {
        // Three observed-field slots are reserved.
        super(_bindingComponent, _root, 3);
        this.PreviewToolBar = toolbar;
                this.overlay = overlay;
    }
    // setters
    public abstract void setSourceModel(diving.DivingBaseViewModel SourceModel);
    public abstract void setFilterModel(app.preview.PreviewViewModel FilterModel);
    // bindable views
    public final app.databinding.PreviewModeIconBinding PreviewToolBar;
    public final android.view.View overlay;
}
