/*
 * Concrete binding for a caption layout whose views are all handed to ViewGroupBinding; it binds
 * no data, so its dirty-flag cycle only records that a rebind was requested and then clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ao.minevel.R;

public final class CaptionBinding extends ViewGroupBinding {
    /**
     * Maps view ids that carry no binding tag to their slot in the bindings array, so slots 1 to 3
     * can be filled when views are mapped.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.body_layout, 1);
        sViewsWithIds.put(R.id.accent_view, 2);
        sViewsWithIds.put(R.id.sub_footer, 3);
    }
    public CaptionBinding(Object bindingComponent, View root, TextView accentView, ConstraintLayout bodyLayout, TextView subFooterView, TextView captionView) {
        super(bindingComponent, root, accentView, bodyLayout, subFooterView, captionView);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // One bit is enough because there are no variables, and overwriting the flags
                // instead of OR-ing loses nothing for the same reason.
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
    public final boolean setVariable(int variableId, Object variable)  {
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
            // Clearing the flag is the whole rebind; hasPendingBindings returns false afterwards.
            mDirtyFlags = 0;
        }
    }
    public long mDirtyFlags;
}
