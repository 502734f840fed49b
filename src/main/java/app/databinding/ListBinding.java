/*
 * A data binding with no variables and nothing observed. executeBindings only clears the dirty
 * flag, onFieldChange never reports a change, and setVariable accepts every id.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

public final class ListBinding extends ListBindingBase {

    /**
     * Maps five view ids to binding slots 1 to 5.
     */
    public static final SparseIntArray viewIdToIndex = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIdToIndex.put(2131363270, 1);
        viewIdToIndex.put(2131362178, 2);
        viewIdToIndex.put(2131363360, 3);
        viewIdToIndex.put(2131361964, 4);
        viewIdToIndex.put(2131362925, 5);
    }

    /**
     * Receives its views already resolved and hands them straight to ListBindingBase.
     */
    public ListBinding(Object dataBindingComponent, View view, Button button, View view2, RecyclerView recyclerView) {
        super(dataBindingComponent, view, button, view2, recyclerView);
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            // Setting 1 makes hasPendingBindings true until the next executeBindings clears it.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int i, Object obj) {
        // Returns true for every id and value without storing anything.
        return true;
    }
}
