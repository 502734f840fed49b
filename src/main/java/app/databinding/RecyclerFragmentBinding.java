/*
 * Concrete RecyclerListBinding that accepts three variables by id (item, presenter and host
 * activity) and checks each by casting. It binds no expressions, so a rebind only clears its dirty
 * flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.data.config.DivingSettingsViewModel;
import app.ui.renewmain.ReNewMainViewModel;

import com.ao.minevel.ui.base.MinevelActivity;

public final class RecyclerFragmentBinding extends RecyclerListBinding  {

    /**
     * Keys are view ids and values are their slots in the bindings array, here slots 1 and 2.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131362391, 1);
        sViewsWithIds.put(2131362337, 2);
    }

    public RecyclerFragmentBinding(@Nullable Object bindingComponent, @NonNull View root, RecyclerView recyclerView) {
        super(bindingComponent, root, recyclerView);
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // executeBindings reads no individual bits, so for 0x8L only its being nonzero
                // matters, which makes hasPendingBindings report true.
                mDirtyFlags = 0x8L;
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
            // the variables are accepted but not bound to any view
            if (37 == variableId) {
                // A value of the wrong type for this id throws ClassCastException here, while null
                // passes the cast.
                DivingSettingsViewModel item = (DivingSettingsViewModel) variable;
            }
            else if (30 == variableId) {
                ReNewMainViewModel presenter = (ReNewMainViewModel) variable;
            }
            else if (1 == variableId) {
                MinevelActivity host = (MinevelActivity) variable;
            }
            else {
                // Any other id reports false, telling the caller that this binding has no such
                // variable.
                variableSet = false;
            }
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
}
