/*
 * Binding with no views, variables or bound expressions, built directly on ViewDataBinding with a
 * local field count chosen by the caller. invalidateAll sets a single dirty bit and requests a
 * rebind, and executeBindings only clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public final class ToolbarScreenBinding extends ViewDataBinding {
    /**
     * Eight integer keys paired with slot indices 1 to 8, filled once at class load.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(2131362668, 1);
        sViewsWithIds.put(2131362428, 2);
        sViewsWithIds.put(2131362635, 3);
        sViewsWithIds.put(2131363128, 4);
        sViewsWithIds.put(2131362673, 5);
        sViewsWithIds.put(2131363129, 6);
        sViewsWithIds.put(2131362584, 7);
        sViewsWithIds.put(2131363127, 8);
    }

    public ToolbarScreenBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount) {
        // localFieldCount sizes the observed-field slots, but onFieldChange below returns false
        // for every change, so none would trigger a rebind.
        super(bindingComponent, root, localFieldCount);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id is reported as accepted, with nothing stored.
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    public long mDirtyFlags;
}
