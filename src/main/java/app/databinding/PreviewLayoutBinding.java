/*
 * Abstract base that holds five preview views and two models, leaving the model setters to a
 * subclass, which reads the models when it binds.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import diving.DivingBaseViewModel;
import app.preview.PreviewViewModel;

public abstract class PreviewLayoutBinding extends ViewDataBinding {
    public PreviewViewModel detailViewModel;

    public DivingBaseViewModel previewViewModel;

    public final ImageView imageView;
    public final View divider;

    public final FrameLayout frameView;

    public final RelativeLayout container;

    public final ImageView iconView;

    public PreviewLayoutBinding(Object bindingComponent, View root, FrameLayout frameView,
                                ImageView imageView, RelativeLayout container, ImageView iconView,
                                View divider) {
        // Reserves five observation slots, matching the LiveData slots 0 to 4 that
        // DivePreviewBinding registers.
        super(bindingComponent, root, 5);
        this.frameView = frameView;
        this.imageView = imageView;
        this.container = container;
        this.iconView = iconView;
        this.divider = divider;
    }

    public abstract void setPreviewModel(DivingBaseViewModel previewModel);

    public abstract void setDetailModel(PreviewViewModel detailModel);
}
