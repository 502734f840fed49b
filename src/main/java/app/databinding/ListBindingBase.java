/*
 * Holds the action button, the empty-state view and the RecyclerView of a list layout as final
 * fields, and tells ViewDataBinding it observes 0 local fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListBindingBase extends ViewDataBinding {
   public final Button actionButton;
   public final View emptyView;
   public final RecyclerView itemList;

   public ListBindingBase(
      Object dataBindingComponent, View view,
      Button button, View view2, RecyclerView recyclerView) {
            super(dataBindingComponent, view, 0);
            this.actionButton = button;
            this.emptyView = view2;
            this.itemList = recyclerView;
   }
}
