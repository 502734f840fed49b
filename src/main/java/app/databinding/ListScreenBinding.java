/*
 * Holds the recycler view, content layout and coordinator layout of a list screen for generated
 * bindings; it declares no bindable variables.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

public abstract class ListScreenBinding extends ViewDataBinding {

    public ListScreenBinding(Object _bindingComponent, android.view.View _root
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.RelativeLayout contentLayout
        , androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout
        ) {
        // Zero observed-field slots, since nothing here is watched for changes.
        super(_bindingComponent, _root, 0);
                this.recyclerView = recyclerView;
                this.contentLayout = contentLayout;
                this.coordinatorLayout = coordinatorLayout;
    }
    // bindable views
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final android.widget.RelativeLayout contentLayout;
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
}
