/*
 * Abstract binding that keeps a container, a media list, a thumbnail area and a control panel, and
 * declares one variable, item, which a subclass sets.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.snorkel.StatusViewModel;

public abstract class ItemListBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final RecyclerView mediaList;

    @NonNull
    public final ConstraintLayout thumbnail;

    @NonNull
    public final ConstraintLayout controlPanel;

    public StatusViewModel item;

    public ItemListBinding(Object _bindingComponent, View _root
        , ConstraintLayout container, RecyclerView mediaList, ConstraintLayout thumbnail, ConstraintLayout controlPanel) {
        // The 2 reserves local field slots 0 and 1, which MediaItemBinding2 uses for its two
        // visibility LiveData values.
        super(_bindingComponent, _root, 2);
        this.container = container;
        this.mediaList = mediaList;
        this.thumbnail = thumbnail;
        this.controlPanel = controlPanel;
    }

    public abstract void setItem(@Nullable StatusViewModel item);

}
