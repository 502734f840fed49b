/*
 * Concrete TwoPanelBinding with no variables. Views come in through the constructor, and its only
 * state is one dirty bit that invalidateAll sets before requesting a rebind and executeBindings
 * clears without updating any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class TwoPanelLayoutBinding extends TwoPanelBinding  {

    /**
     * Four integer keys paired with slot indices 1 to 4, filled once at class load.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131362668, 1);
        sViewsWithIds.put(2131362428, 2);
        sViewsWithIds.put(2131363369, 3);
        sViewsWithIds.put(2131362097, 4);
    }

    public TwoPanelLayoutBinding(@Nullable Object bindingComponent, @NonNull View root, ImageView icon, RelativeLayout startPanel, RelativeLayout endPanel, TextView label) {
        super(bindingComponent, root, icon, startPanel, endPanel, label);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // mDirtyFlags starts at 0 because the constructor does not invalidate, so a new binding
        // reports no pending work until invalidateAll runs.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variable, @Nullable Object variableValue)  {
        // Every id is reported as accepted, with nothing stored.
        return true;
    }
    // dirty flag
    public long mDirtyFlags;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
