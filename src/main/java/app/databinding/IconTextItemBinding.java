/*
 * Concrete IconLabelBinding with no variables: it keeps a single dirty flag that invalidateAll
 * sets and executeBindings clears, and its id table lists four views for the bindings array.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class IconTextItemBinding extends IconLabelBinding  {

    /**
     * Keys are view ids and values are their slots in the bindings array, here slots 1 to 4.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131361908, 1);
        sViewsWithIds.put(2131362111, 2);
        sViewsWithIds.put(2131362314, 3);
        sViewsWithIds.put(2131362315, 4);
    }

    public IconTextItemBinding(@Nullable Object bindingComponent, @NonNull View root, ImageView iconView, TextView labelView) {
        super(bindingComponent, root, iconView, labelView);
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only flag; any nonzero value keeps hasPendingBindings true until
                // executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id without storing the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
