package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Has no bound variables or observed fields. Its binding pass only clears the flags.
 */
public final class SimpleLayoutBinding extends PopupBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long mDirtyFlags;

    static {
        // Maps view ids to binding slots 1 to 3.
        viewIdMap.put(2131362276, 1);
        viewIdMap.put(2131362309, 2);
        viewIdMap.put(2131362852, 3);
    }

    public SimpleLayoutBinding(Object bc, View root, RelativeLayout container, View detailLayout) {
        super(bc, root, container, detailLayout);
    }

    /**
     * Instructs binding to refresh views immediately
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    /**
     * Check for any pending invalidation request. Such request happen when bound object has been changed and UI
     * representation needs to be refreshed
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Marks all bound data objects invalid. This enforces bindings framework to refresh their state
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // A single bit is enough because no block tests it. It only makes hasPendingBindings
            // report true.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Accepts every variable id and stores nothing, so callers always see success.
        return true;
    }
}
