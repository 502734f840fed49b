/*
 * Concrete PagerBinding with no variables. Its views arrive through the constructor. Its only
 * state is one dirty bit, set by invalidateAll along with a rebind request and cleared by
 * executeBindings, which updates no views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ao.minevel.ui.preClass.NonSwipeableViewPager;

public final class PagerScreenBinding extends PagerBinding  {

    /**
     * Four integer keys paired with slot indices 1 to 4, filled once when the class loads.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131362956, 1);
        sViewsWithIds.put(2131362430, 2);
        sViewsWithIds.put(2131363317, 3);
        sViewsWithIds.put(2131363413, 4);
    }

    public PagerScreenBinding(@Nullable Object bindingComponent, @NonNull View root, RelativeLayout container, ImageView image, TextView title, NonSwipeableViewPager viewPager) {
        super(bindingComponent, root, container, image, title, viewPager);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // True from an invalidateAll until the next executeBindings clears the bit; mDirtyFlags
        // starts at 0, so a fresh binding reports no pending work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id is reported as accepted, and the value is not stored.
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
