/*
 * Toolbar binding with nothing to bind. It keeps a dirty flag only so pending-bind checks work,
 * and it accepts every variable id.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

public final class ToolbarButtonsBindingImpl extends ToolbarButtonsBinding  {

    /**
     * Maps ten view ids to binding slots 1 to 10.
     */
    public static final SparseIntArray sViewIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewIds.put(2131363369, 1);
        sViewIds.put(2131362178, 2);
        sViewIds.put(2131363363, 3);
        sViewIds.put(2131362964, 4);
        sViewIds.put(2131362458, 5);
        sViewIds.put(2131362674, 6);
        sViewIds.put(2131362478, 7);
        sViewIds.put(2131362649, 8);
        sViewIds.put(2131362462, 9);
        sViewIds.put(2131361972, 10);
    }

    @Override
    public final void executeBindings() {
        // There are no expressions, so a pass only clears the flags.
        synchronized(this) {
            mDirtyFlags = 0;
            return;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Makes hasPendingBindings report true until the next executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Returns true for every id and never reads the value, so no cast can fail here.
        return true;
    }

    /**
     * Views go straight to the base class; the flags start at 0, so nothing is pending after
     * construction.
     */
    public ToolbarButtonsBindingImpl(Object bindingComponent, View root, Button actionButton, View divider,
            ImageView iconLeft, ImageView iconCenter, ImageView iconRight, LinearLayout leftPanel,
            LinearLayout rightPanel) {
        super(bindingComponent, root, actionButton, divider, iconLeft, iconCenter, iconRight, leftPanel, rightPanel);
    }
}
