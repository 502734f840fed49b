/*
 * Exposes a row layout and its divider plus a LogMediaViewModel item. Subclasses store the item
 * through setItem and apply it.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.logbook2.LogMediaViewModel;

public abstract class ItemRowBinding extends ViewDataBinding {

    public final View rowDivider;
    public final LinearLayout rowLayout;
    public LogMediaViewModel item;

    public ItemRowBinding(Object bindingComponent, View root, LinearLayout rowLayout, View rowDivider) {
        // The 3 reserves three observer slots for observable data that subclasses register.
        super(bindingComponent, root, 3);
        this.rowLayout = rowLayout;
        this.rowDivider = rowDivider;
    }

    public abstract void setItem(LogMediaViewModel item);

}
