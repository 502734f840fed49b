/*
 * Holds a RecyclerView and the container shown in its place, with no observed data (0 tracked
 * fields).
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBinding extends ViewDataBinding {

    public final RelativeLayout emptyContainer;
    public final RecyclerView listView;

    public RecyclerBinding(Object bindingComponent, View root, RecyclerView listView, RelativeLayout emptyContainer) {
        super(bindingComponent, root, 0);
        this.listView = listView;
        this.emptyContainer = emptyContainer;
    }

}
