/*
 * Declares the six image views of an image grid and its three bindable inputs: a source view
 * model, a filter view model and an alpha value. The generated implementation turns these inputs
 * into view visibility and alpha.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

public abstract class ImageGridBinding extends ViewDataBinding {

    /**
     * Public fields written by the implementation's setters and read back at bind time.
     */
    public diving.DivingBaseViewModel mSourceModel;
    public app.preview.PreviewViewModel mFilterModel;
    public java.lang.Float mAlpha;

    public ImageGridBinding(Object _bindingComponent, android.view.View _root
        , android.widget.ImageView imageFirst
        , android.widget.ImageView imageSecond
        , android.widget.ImageView imageThird
        , android.widget.ImageView imageFourth
        , android.widget.ImageView imageFifth
        , android.widget.ImageView imageSixth
        ) {
        // The 2 is the number of observed-field slots, matching the two LiveData values the
        // implementation registers.
        super(_bindingComponent, _root, 2);
                this.imageFirst = imageFirst;
                this.imageSecond = imageSecond;
                this.imageThird = imageThird;
                this.imageFourth = imageFourth;
                this.imageFifth = imageFifth;
                this.imageSixth = imageSixth;
    }
    // setters
    public abstract void setSourceModel(diving.DivingBaseViewModel SourceModel);
    public abstract void setFilterModel(app.preview.PreviewViewModel FilterModel);
    public abstract void setAlpha(java.lang.Float Alpha);
    // bindable views
    public final android.widget.ImageView imageFirst;
    public final android.widget.ImageView imageSecond;
    public final android.widget.ImageView imageThird;
    public final android.widget.ImageView imageFourth;
    public final android.widget.ImageView imageFifth;
    public final android.widget.ImageView imageSixth;
}
