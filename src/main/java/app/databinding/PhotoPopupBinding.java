/*
 * Declares the three image views of a photo popup and four bindable inputs, each set through an
 * abstract setter: a bitmap, a view model, the popup window and the hosting activity.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

public abstract class PhotoPopupBinding extends ViewDataBinding {

    public android.graphics.Bitmap mPhoto;
    public app.download.StoreLinkViewModel mPopupModel;
    public android.widget.PopupWindow mPopupWindow;
    public com.ao.minevel.ui.base.MinevelActivity mActivity;

    public PhotoPopupBinding(Object _bindingComponent, android.view.View _root
        , android.widget.ImageView primaryImage
        , android.widget.ImageView secondaryImage
        , android.widget.ImageView tertiaryImage
        ) {
        // One observed-field slot is reserved.
        super(_bindingComponent, _root, 1);
                this.primaryImage = primaryImage;
                this.secondaryImage = secondaryImage;
                this.tertiaryImage = tertiaryImage;
    }
    // setters
    public abstract void setPhoto(android.graphics.Bitmap Photo);
    public abstract void setPopupModel(app.download.StoreLinkViewModel PopupModel);
    public abstract void setPopupWindow(android.widget.PopupWindow PopupWindow);
    public abstract void setActivity(com.ao.minevel.ui.base.MinevelActivity Activity);
    // bindable views
    public final android.widget.ImageView primaryImage;
    public final android.widget.ImageView secondaryImage;
    public final android.widget.ImageView tertiaryImage;

    /**
     * Assigned in the static block rather than inline, so it is not a compile-time constant: other
     * classes read it at run time instead of having the value copied into their code.
     */
    public static final int sDefaultFlag;
    static {
        sDefaultFlag = 0;
    }
}
