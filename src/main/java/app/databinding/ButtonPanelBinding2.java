package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Binds no variables and observes no fields. A binding pass only clears the dirty flags.
 */
public final class ButtonPanelBinding2 extends ButtonBinding2 {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long mDirtyFlags;

    public ButtonPanelBinding2(Object bc, View root, Button button, ImageView icon, TextView label, ImageView indicator) {
        super(bc, root, button, icon, label, indicator);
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
            // Any nonzero value marks a pass as pending. The individual bits are never read.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Variable id 13 is accepted but not stored. Every other id is rejected.
        if (13 == variableId) {
            return true;
        }
        return false;
    }

    static {
        // Maps view ids to binding slots 1 to 4 so mapBindings can locate the views.
        viewIdMap.put(2131362338, 1);
        viewIdMap.put(2131362340, 2);
        viewIdMap.put(2131362339, 3);
        viewIdMap.put(2131362058, 4);
    }
}
