/*
 * Concrete binding for a settings row that gathers its views in one pass. The public constructor
 * calls mapBindings to fill a ten-slot array from the id table, and the private constructor casts
 * each slot to its widget type, tags the root and marks the binding dirty. With no variables or
 * expressions, later rebinds only clear the flag word.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class SettingsRowBinding extends ContentBinding  {

    /**
     * Maps view ids to bindings slots 1 to 9; slot 0 holds the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131362361, 1);
        sViewsWithIds.put(2131363158, 2);
        sViewsWithIds.put(2131363166, 3);
        sViewsWithIds.put(2131362955, 4);
        sViewsWithIds.put(2131363258, 5);
        sViewsWithIds.put(2131362949, 6);
        sViewsWithIds.put(2131363232, 7);
        sViewsWithIds.put(2131361956, 8);
        sViewsWithIds.put(2131361955, 9);
    }

    public SettingsRowBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // 10 is the array length: the root in slot 0 plus the nine ids above, so a new id needs
        // both a table entry and a larger count.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private SettingsRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Each cast checks that the layout put the expected widget in that slot; a mismatch throws
        // ClassCastException while the binding is being built.
        final AppCompatButton firstButton = (AppCompatButton) bindings[9];
        final AppCompatButton secondButton = (AppCompatButton) bindings[8];
        ImageView qIcon = (ImageView) bindings[1];
        final RelativeLayout qSwitch = (RelativeLayout) bindings[6];
        final RelativeLayout qSwitchOn = (RelativeLayout) bindings[4];
        final TextView qTitle = (TextView) bindings[2];
        final TextView button = (TextView) bindings[3];
        final TextView endIcon = (TextView) bindings[7];
        final TextView text = (TextView) bindings[5];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // The root's tag is cleared first, removing the marker it was inflated with; setRootTag
        // then stores this binding on the root so it can be found again from the view.
        setRootTag(root);
        // Runs after every slot is read and replaces the all-ones start value of mDirtyFlags with
        // 0x1L; hasPendingBindings treats both values as pending.
        invalidateAll();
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
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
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
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
