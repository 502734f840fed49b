/*
 * Concrete SwitchSettingsBinding for a settings screen with several switch rows. The public
 * constructor maps sixteen slots from the id table. The private one passes a button, four switches
 * and two text views to the parent constructor, casts the remaining slots, tags the root and marks
 * the binding dirty. It has no variables, so executeBindings only clears the flags.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class SettingsScreenBinding extends SwitchSettingsBinding   {

    /**
     * Maps view ids to slots 1 through 15; slot 0 is kept for the root ConstraintLayout.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131362361, 1);
        sViewsWithIds.put(2131363158, 2);
        sViewsWithIds.put(2131362954, 3);
        sViewsWithIds.put(2131363256, 4);
        sViewsWithIds.put(2131363126, 5);
        sViewsWithIds.put(2131362951, 6);
        sViewsWithIds.put(2131363245, 7);
        sViewsWithIds.put(2131363123, 8);
        sViewsWithIds.put(2131362953, 9);
        sViewsWithIds.put(2131363253, 10);
        sViewsWithIds.put(2131363125, 11);
        sViewsWithIds.put(2131362952, 12);
        sViewsWithIds.put(2131363252, 13);
        sViewsWithIds.put(2131363124, 14);
        sViewsWithIds.put(2131361949, 15);
    }

    public SettingsScreenBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // 16 is the array length: the root plus the fifteen mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }
    private SettingsScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments must follow the parent constructor's parameter order, not the slot order; for
        // example, the first switch comes from slot 8 and the last from slot 5.
        super(bindingComponent, root, (AppCompatButton) bindings[15]
            , (SwitchCompat) bindings[8]
            , (SwitchCompat) bindings[14]
            , (SwitchCompat) bindings[11]
            , (SwitchCompat) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[4]
            );
        // The remaining slots are cast locally, which checks their widget types; a layout with
        // another type in one of these slots throws ClassCastException here.
        ImageView qIcon = (ImageView) bindings[1];
        final RelativeLayout qSwitch = (RelativeLayout) bindings[6];
        final RelativeLayout qSwitchOff = (RelativeLayout) bindings[12];
        final RelativeLayout qSwitchOn = (RelativeLayout) bindings[9];
        final RelativeLayout qSwitchSleep = (RelativeLayout) bindings[3];
        final TextView qTitle = (TextView) bindings[2];
        final TextView endIcon = (TextView) bindings[13];
        final TextView endIcon0 = (TextView) bindings[10];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // The root's tag from inflation is dropped first, and setRootTag then stores this binding
        // on the root.
        setRootTag(root);
        // Called last, so the full-rebind flag is set only once every view has been read; this
        // lowers mDirtyFlags from all ones to 0x1L, and executeBindings brings it to 0.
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
