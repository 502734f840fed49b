/*
 * List screen binding with no binding expressions. It only tracks a dirty flag so the framework
 * can ask whether a bind is pending, and it accepts one variable id.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.logbook.SelectionViewModel;

public final class ListScreenBindingImpl extends ListScreenBinding  {

    /**
     * Maps three view ids to binding slots 1 to 3.
     */
    public static final SparseIntArray sViewIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewIds.put(2131361917, 1);
        sViewIds.put(2131361898, 2);
        sViewIds.put(2131361904, 3);
    }

    @Override
    public final void executeBindings() {
        // There is nothing to apply, so a pass just clears the flags.
        synchronized(this) {
            mDirtyFlags = 0;
            return;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Any non-zero value makes hasPendingBindings report true until the next
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet;
            // Only id 37 returns true. Its value is cast to SelectionViewModel, so an object of
            // another type throws ClassCastException.
            if (37 == variableId) {
                SelectionViewModel presenter = (SelectionViewModel) variable;
                variableSet = true;
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    /**
     * Views go straight to the base class. mDirtyFlags starts at 0 and nothing here calls
     * invalidateAll, so no bind is pending after construction.
     */
    public ListScreenBindingImpl(Object bindingComponent, View root, RecyclerView recyclerView,
            RelativeLayout contentLayout, CoordinatorLayout coordinatorLayout) {
        super(bindingComponent, root, recyclerView, contentLayout, coordinatorLayout);
    }
}
