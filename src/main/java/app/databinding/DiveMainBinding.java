/*
 * Drives the main dive screen through three included bindings, a free-dive body, a scuba header
 * and a dive-type spinner card, and shows either the header or the body depending on the dive type
 * held in the spinner's selected-type LiveData. Each setter for the summary model, settings view
 * model, fragment or activity records a dirty bit and requests a rebind. executeBindings reads and
 * clears those bits under the lock and pushes only the affected values into the includes before
 * running their bindings. Invalidation, pending checks and the lifecycle owner are passed on to
 * all three includes.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.data.config.DiveComMainFragment;
import app.data.config.DivingSettingsViewModel;
import app.ui.renewmain.DiveType;
import app.ui.renewmain.ReNewMainViewModel;
import app.ui.renewmain.SpinnerState;
import com.ao.minevel.R;
import com.ao.minevel.ui.base.MinevelActivity;

/** Binding for the main dive screen; shows the free or scuba include for the selected dive type. */
public final class DiveMainBinding extends ActivityBinding {
    /**
     * Five mapped views; the static block attaches the three include layouts under view index 1,
     * filling binding slots 2, 3 and 4.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);
    /**
     * Bits: 1 selected-type LiveData, 2 and 4 change notices from observed slots 1 and 2, 8
     * summary model, 16 settings view model, 32 fragment, 64 activity, 128 full invalidate. It
     * starts as all ones until the constructor's invalidateAll replaces it with 128.
     */
    public long mDirtyFlags = -1L;
    public final CardStatusBinding spinnerBinding;

    public DiveMainBinding(View root, DataBindingComponent bc) {
        // mapBindings walks the root once and returns an array indexed by binding slot, which the
        // private constructor unpacks.
        this(bc, root, ViewDataBinding.mapBindings(bc, root, 5, sIncludes, null));
    }

    private DiveMainBinding(DataBindingComponent bc, View root, Object[] bindings) {
        // Slot 3 is the scuba include and slot 2 the free include, per the static setIncludes
        // call; they become headerLayout and bodyLayout in the superclass.
        super(bc, root, (AbstractDiveMainBinding) bindings[3], (BodyBinding) bindings[2]);
        // Marking the includes as contained ties them to this binding, so their rebind requests go
        // through this parent.
        setContainedBinding(this.headerLayout);
        setContainedBinding(this.bodyLayout);
        ((LinearLayout) bindings[0]).setTag(null);
        ((FrameLayout) bindings[1]).setTag(null);
        this.spinnerBinding = (CardStatusBinding) bindings[4];
        setContainedBinding(this.spinnerBinding);
        setRootTag(root);
        // Sets the full-invalidate bit so the first executeBindings pushes every value.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        int freeVis;
        int scubaVis;
        MinevelActivity currentActivity;
        long dirtyFlags;
        DivingSettingsViewModel currentVModel;
        DiveComMainFragment settingsFragment;
        ReNewMainViewModel model;
        SpinnerState diveItem;
        synchronized (this) {
            // Snapshot and clear under the lock, so a setter running meanwhile adds its bit for
            // the next pass instead of having it lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        diveItem = null;
        freeVis = 0;
        scubaVis = 0;
        // Fields are copied into locals so one pass works on a consistent set even if a setter
        // replaces a field during the pass.
        model = this.diveSummary;
        currentVModel = this.diveSummaryViewModel;
        settingsFragment = this.viewModel;
        currentActivity = this.activity;
        // 137 is 128|8|1: recompute on a full invalidate, a new summary model, or a change in the
        // selected-type LiveData.
        if ((dirtyFlags & 137) != 0) {
            if (model != null) {
                diveItem = model.getSpinner();
            }
            LiveData spinnerType = diveItem != null ? diveItem.getSelectedType() : null;
            // Re-registers observation slot 0 on the current LiveData, or on none when it is null;
            // a later value change arrives in onFieldChange as local field 0 and sets bit 1.
            updateLiveDataRegistration(0, spinnerType);
            Object diveType = spinnerType != null ? spinnerType.getValue() : null;
            // Identity comparison with the enum constants; a null or unset type makes both flags
            // false.
            boolean scuba = diveType == DiveType.Scuba;
            boolean free = diveType == DiveType.Free;
            if ((dirtyFlags & 137) != 0) {
                dirtyFlags |= scuba ? 2048 : 1024;
            }
            if ((dirtyFlags & 137) != 0) {
                dirtyFlags |= free ? 512 : 256;
            }
            // 0 is View.VISIBLE and 4 is View.INVISIBLE, so the hidden include keeps its space.
            // Example: Scuba gives scubaVis 0 and freeVis 4; a null type gives 4 to both.
            freeVis = free ? 0 : 4;
            scubaVis = scuba ? 0 : 4;
        }
        if ((dirtyFlags & 137) != 0) {
            this.headerLayout.getRoot().setVisibility(scubaVis);
            this.bodyLayout.getRoot().setVisibility(freeVis);
        }
        // 192 is 128|64: the activity changed or everything was invalidated.
        if ((dirtyFlags & 192) != 0) {
            this.headerLayout.setActivity(currentActivity);
            this.bodyLayout.setActivity(currentActivity);
        }
        // 136 is 128|8. Every bit of 136 is also in 137, so diveItem has already been read from
        // the model whenever this block runs; it is null when the model is.
        if ((dirtyFlags & 136) != 0) {
            this.headerLayout.setViewModel(model);
            this.bodyLayout.setFragmentState(model);
            this.spinnerBinding.setStatusModel(diveItem);
        }
        // 144 is 128|16.
        if ((dirtyFlags & 144) != 0) {
            this.headerLayout.setStateViewModel(currentVModel);
            this.bodyLayout.setViewState(currentVModel);
        }
        // 160 is 128|32; the fragment goes to both includes as their action handler and callbacks.
        if ((dirtyFlags & 160) != 0) {
            this.headerLayout.setActionHandler(settingsFragment);
            this.bodyLayout.setCallbacks(settingsFragment);
        }
        // Only a full invalidate sets bit 128, so the spinner card's visible flag is set to false
        // just then.
        if ((dirtyFlags & 128) != 0) {
            this.spinnerBinding.setVisibleFlag(Boolean.FALSE);
        }
        // The includes run after their variables were set above, so they see the new values in
        // this same pass.
        executeBindingsOn(this.bodyLayout);
        executeBindingsOn(this.headerLayout);
        executeBindingsOn(this.spinnerBinding);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids are observation slots: slot 0 is the selected-type LiveData registered
        // in executeBindings. Only fieldId 0 marks a slot dirty.
        switch (localFieldId) {
            case 0:
                return onChangeDiveSummarySpinnerSelectedType(fieldId);
            case 1:
                return onChangeBodyLayout(fieldId);
            case 2:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 4;
                }
                return true;
            default:
                return false;
        }
    }

    public final boolean onChangeDiveSummarySpinnerSelectedType(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    public final boolean onChangeBodyLayout(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean z = true;
        // Ids match those each setter passes to notifyPropertyChanged. An unknown id returns
        // false, and a value of the wrong type fails the cast with ClassCastException.
        if (30 == variableId) {
            setDiveSummary((ReNewMainViewModel) variable);
        } else if (37 == variableId) {
            setDiveSummaryViewModel((DivingSettingsViewModel) variable);
        } else if (25 == variableId) {
            setViewModel((DiveComMainFragment) variable);
        } else if (1 == variableId) {
            setActivity((MinevelActivity) variable);
        } else {
            z = false;
        }
        return z;
    }

    @Override
    public final void setActivity(MinevelActivity Activity) {
        // Each setter stores the value, sets its bit under the lock, notifies observers of this
        // property and schedules a rebind; views change only when executeBindings runs.
        this.activity = Activity;
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void setDiveSummary(ReNewMainViewModel ReNewMainViewModel) {
        this.diveSummary = ReNewMainViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    public final void setViewModel(DiveComMainFragment DiveComMainFragment) {
        this.viewModel = DiveComMainFragment;
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final void setDiveSummaryViewModel(DivingSettingsViewModel DivingSettingsViewModel) {
        this.diveSummaryViewModel = DivingSettingsViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR: any pending bits are replaced by 128, which every mask in
            // executeBindings includes.
            this.mDirtyFlags = 128;
        }
        // The includes are invalidated too, so their own views are redrawn and not only the
        // variables passed to them.
        this.bodyLayout.invalidateAll();
        this.headerLayout.invalidateAll();
        this.spinnerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any of the three includes counts as pending for this binding.
        if (this.bodyLayout.hasPendingBindings()) {
            return true;
        }
        if (this.headerLayout.hasPendingBindings()) {
            return true;
        }
        if (this.spinnerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner owner) {
        // The includes need the same owner so their LiveData observation follows that lifecycle.
        super.setLifecycleOwner(owner);
        this.bodyLayout.setLifecycleOwner(owner);
        this.headerLayout.setLifecycleOwner(owner);
        this.spinnerBinding.setLifecycleOwner(owner);
    }

    static {
        // Includes sit under view index 1 and fill slots 2, 3 and 4 in the order free, scuba,
        // spinner.
        sIncludes.setIncludes(1, new String[]{"include_dive_com_main_free", "include_dive_com_main_scuba", "include_main_divetype_spinner"}, new int[]{2, 3, 4}, new int[]{R.layout.include_dive_com_main_free, R.layout.include_dive_com_main_scuba, R.layout.include_main_divetype_spinner});
    }
}
