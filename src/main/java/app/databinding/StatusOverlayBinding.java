/*
 * Binds a PanelViewModel state to three panel views through their alpha. setState stores the state
 * and marks it dirty. executeBindings then reads three MutableLiveData<Float> values from it,
 * registers each as observed local field 0, 1 or 2, and sets the matching view's alpha. When one
 * of those values changes, onFieldChange sets that field's dirty bit, so the next pass refreshes
 * only the view that reads it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import app.diving3.PanelViewModel;

public final class StatusOverlayBinding extends PanelStateBinding  {

    /**
     * Maps view ids to bindings slots 3 to 8.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131362082, 3);
        sViewsWithIds.put(2131362081, 4);
        sViewsWithIds.put(2131362080, 5);
        sViewsWithIds.put(2131362086, 6);
        sViewsWithIds.put(2131362083, 7);
        sViewsWithIds.put(2131362089, 8);
    }

    public StatusOverlayBinding(@Nullable Object bindingComponent, @NonNull View root, TextView qValue, FrameLayout qValue2, ConstraintLayout qValue3, ConstraintLayout qValue4) {
        super(bindingComponent, root, qValue, qValue2, qValue3, qValue4);
    }
    @Override
    public final void setState(@Nullable PanelViewModel State) {
        this.mState = State;
        synchronized(this) {
            // 0x8 is flag 3, the state itself; every update mask in executeBindings includes it,
            // so a new state refreshes all three alphas.
            mDirtyFlags |= 0x8;
        }
        // Notifies listeners with id 37, the same id that setVariable routes to setState.
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x10L is flag 4, which is part of every mask in executeBindings, so
                // invalidateAll rebinds all three views.
                mDirtyFlags = 0x10L;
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
        if (37 == variableId) {
            setState((PanelViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field ids follow the updateLiveDataRegistration calls: 0 for
                // getTrackingOff, 1 for getScrollOffset and 2 for getTrackingOn.
                return onChangeWCaloriesBurnedPct(fieldId);
            case 1 :
                return onChangeQMarkAlpha(fieldId);
            case 2 :
                // fieldId 0 is the whole-value change that a LiveData update reports; any other id
                // leaves the flags alone and returns false.
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x4;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }
    public final boolean onChangeWCaloriesBurnedPct(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeQMarkAlpha(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and zeroed under the lock, so a change that arrives during the
            // reads below sets fresh bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MutableLiveData<Float> stateWCaloriesBurnedPct = null;
        Float stateWCaloriesBurnedPctGetValue = null;
        Float stateQMarkAlphaGetValue = null;
        MutableLiveData<Float> stateWCaloriesBurnedPct2 = null;
        PanelViewModel state = mState;
        Float stateWCaloriesBurnedPct2GetValue = null;
        MutableLiveData<Float> stateQMarkAlpha = null;

        // 0x19 combines flags 4, 3 and 0. For example, a change in the getTrackingOff value alone
        // gives 0x1, which passes this test but not 0x1a or 0x1c, so only mFirstPanel is updated.
        if ((dirtyFlags & 0x19L) != 0) {



                if (state != null) {
                    // read state.wCaloriesBurnedPct
                    stateWCaloriesBurnedPct = state.getTrackingOff();
                }
                // Registers local field 0 on the current LiveData, so observation follows a
                // replaced state; passing null drops the registration.
                updateLiveDataRegistration(0, stateWCaloriesBurnedPct);


                if (stateWCaloriesBurnedPct != null) {
                    // read state.wCaloriesBurnedPct.getValue()
                    stateWCaloriesBurnedPctGetValue = stateWCaloriesBurnedPct.getValue();
                }
        }
        if ((dirtyFlags & 0x1aL) != 0) {



                if (state != null) {
                    // read state.qMarkAlpha
                    stateQMarkAlpha = state.getScrollOffset();
                }
                updateLiveDataRegistration(1, stateQMarkAlpha);


                if (stateQMarkAlpha != null) {
                    // read state.qMarkAlpha.getValue()
                    stateQMarkAlphaGetValue = stateQMarkAlpha.getValue();
                }
        }
        if ((dirtyFlags & 0x1cL) != 0) {



                if (state != null) {
                    // read state.wCaloriesBurnedPct2
                    stateWCaloriesBurnedPct2 = state.getTrackingOn();
                }
                updateLiveDataRegistration(2, stateWCaloriesBurnedPct2);


                if (stateWCaloriesBurnedPct2 != null) {
                    // read state.wCaloriesBurnedPct2.getValue()
                    stateWCaloriesBurnedPct2GetValue = stateWCaloriesBurnedPct2.getValue();
                }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            if (getBuildSdkInt() >= 11) {

                // safeUnbox turns a null Float into 0, so a missing state or an unset value makes
                // the view fully transparent.
                this.mContainerFrame.setAlpha(ViewDataBinding.safeUnbox(stateQMarkAlphaGetValue));
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            if (getBuildSdkInt() >= 11) {

                this.mFirstPanel.setAlpha(ViewDataBinding.safeUnbox(stateWCaloriesBurnedPctGetValue));
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            if (getBuildSdkInt() >= 11) {

                this.mSecondPanel.setAlpha(ViewDataBinding.safeUnbox(stateWCaloriesBurnedPct2GetValue));
            }
        }
    }
    // dirty flag
    public long mDirtyFlags;
    /* flag mapping
        flag 0 (0x1L): state.wCaloriesBurnedPct
        flag 1 (0x2L): state.qMarkAlpha
        flag 2 (0x4L): state.wCaloriesBurnedPct2
        flag 3 (0x8L): state
        flag 4 (0x10L): null
    flag mapping end*/
}
