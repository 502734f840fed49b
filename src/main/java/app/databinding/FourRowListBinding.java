/*
 * Concrete FourRowBinding with no variables. Its views arrive already resolved through the
 * constructor. Its only state is a single dirty bit that invalidateAll sets and executeBindings
 * clears without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FourRowListBinding extends FourRowBinding  {

    /**
     * Pairs seven integer keys with slot indices 1 to 7, filled once at class load.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131362668, 1);
        sViewsWithIds.put(2131362428, 2);
        sViewsWithIds.put(2131362589, 3);
        sViewsWithIds.put(2131362670, 4);
        sViewsWithIds.put(2131362665, 5);
        sViewsWithIds.put(2131362653, 6);
        sViewsWithIds.put(2131363341, 7);
    }

    public FourRowListBinding(@Nullable Object bindingComponent, @NonNull View root, ImageView icon, LinearLayout firstRow, LinearLayout secondRow, LinearLayout thirdRow, LinearLayout fourthRow, TextView caption) {
        super(bindingComponent, root, icon, firstRow, secondRow, thirdRow, fourthRow, caption);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding defines; setting it makes hasPendingBindings
                // report true until the next executeBindings.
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
        // Every id is reported as set, though the value is dropped.
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // Clearing under the lock pairs with the locked read in hasPendingBindings.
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
