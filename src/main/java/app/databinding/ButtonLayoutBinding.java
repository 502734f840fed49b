/*
 * Binding for a layout with no bound variables or observed data. A single dirty bit records
 * whether a pass is pending, and executeBindings only clears it without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

public final class ButtonLayoutBinding extends SimpleButtonBinding {

    /**
     * Maps three view resource ids to slots 1 to 3; it is static, so every instance shares the
     * same map.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(2131363369, 1);
        sViewsWithIds.put(2131362178, 2);
        sViewsWithIds.put(2131361972, 3);
    }

    public ButtonLayoutBinding(Object bindingComponent, View root, Button button, View contentView) {
        super(bindingComponent, root, button, contentView);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs the flags; any nonzero value makes hasPendingBindings
            // return true until executeBindings resets it to 0.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
