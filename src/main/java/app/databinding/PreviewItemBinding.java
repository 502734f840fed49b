/*
 * Base binding for a preview item that holds an included mode-icon binding and a body view, and
 * leaves setting its two model variables to subclasses.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import diving.DivingBaseViewModel;
import app.preview.PreviewViewModel;

public abstract class PreviewItemBinding extends ViewDataBinding {
    public PreviewViewModel viewModel;
    public DivingBaseViewModel uiState;
    public final PreviewModeIconBinding previewLayout;
    public final View bodyView;

    public PreviewItemBinding(Object _bindingComponent, View _root, PreviewModeIconBinding previewLayout, View bodyView) {
        // Reserves two local field slots for data the subclass observes.
        super(_bindingComponent, _root, 2);
        this.previewLayout = previewLayout;
        this.bodyView = bodyView;
    }

    public abstract void setUiState(DivingBaseViewModel uiState);

    public abstract void setViewModel(PreviewViewModel viewModel);

}
