/*
 * Base binding that keeps six views of a list screen, among them a loading button and a
 * RecyclerView, as final fields set once in the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ao.minevel.customAnimationBtn.MyLoadingButton;

public abstract class LoadingListBinding extends ViewDataBinding {
    public final MyLoadingButton loadButton;
    public final View overlayView;
    public final ImageView coverImage;
    public final RecyclerView itemList;
    public final TextView emptyText;
    public final TextView summaryText;

    public LoadingListBinding(Object _bindingComponent, View _root, MyLoadingButton loadButton, View overlayView, ImageView coverImage, RecyclerView itemList, TextView emptyText, TextView summaryText) {
        // Zero local field slots, so no LiveData or observable is tracked by this binding.
        super(_bindingComponent, _root, 0);
        this.loadButton = loadButton;
        this.overlayView = overlayView;
        this.coverImage = coverImage;
        this.itemList = itemList;
        this.emptyText = emptyText;
        this.summaryText = summaryText;
    }
}
