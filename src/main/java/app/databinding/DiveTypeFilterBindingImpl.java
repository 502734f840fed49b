/*
 * Keeps a full-screen backdrop and two included spinner cards in step with the presenter's two
 * spinner states. Setters and LiveData callbacks only OR bits into mDirtyFlags and request a
 * rebind. executeBindings later snapshots and clears those bits, reads the presenter and
 * re-registers the LiveData it observes. It then applies only the view updates whose bits are set.
 * The backdrop's click handler writes false into both expanded flags, and those changes come back
 * as dirty bits that hide the backdrop on the next pass.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ao.minevel.ui.base.MinevelActivity;

import app.callback.ClickHandler;
import app.callback.ClickListener;
import app.logbook.LogbookViewModel;
import app.ui.renewmain.SpinnerState;

/**
 * Binds a backdrop and two included spinner cards to a LogbookViewModel (the presenter). The backdrop shows
 * while either spinner is expanded, and a tap on it collapses both.
 */
public final class DiveTypeFilterBindingImpl extends ActivityContentBinding  implements ClickHandler {

    /**
     * Four slots in all. Slot 0, the root layout, holds the two includes, whose names map in order
     * to slots 2 and 3; the constructor reads those slots back as the two card bindings.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    public final app.databinding.CardStatusBinding includeMainDivetypeSpinner;
    public final app.databinding.CardBinding includeMainLogbookfilterTypeSpinner;
    /**
     * Created once in the constructor and attached to the backdrop only during a full bind (bit
     * 0x20); onClick does not look at the source id it carries.
     */
    public final ClickListener mCallback1;

    static {
        sIncludes.setIncludes(0, new String[]{"include_main_divetype_spinner", "include_main_logbookfilter_type_spinner"},
                new int[]{2, 3}, new int[]{2131558557, 2131558558});
    }

    /**
     * mapBindings walks the inflated root and fills four slots: 0 is the root layout, and 2 and 3
     * are the included card bindings.
     */
    public DiveTypeFilterBindingImpl(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, null));
    }

    private DiveTypeFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (View) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.includeMainDivetypeSpinner = (app.databinding.CardStatusBinding) bindings[2];
        // Registering each include as a contained binding routes its rebind requests through this
        // binding.
        setContainedBinding(this.includeMainDivetypeSpinner);
        this.includeMainLogbookfilterTypeSpinner = (app.databinding.CardBinding) bindings[3];
        setContainedBinding(this.includeMainLogbookfilterTypeSpinner);
        this.backdrop.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // listeners
        mCallback1 = new ClickListener(this, 1);
        // Sets the full-bind bit so the first executeBindings attaches the listener and applies
        // every value.
        invalidateAll();
    }

    // Tapping the backdrop closes both spinners.
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // With no presenter set, the tap does nothing. Otherwise both expanded flags get false
        // through setValue, which must run on the main thread, and the change callbacks mark the
        // binding dirty.
        LogbookViewModel model = this.mPresenter;
        if (model != null) {
            MutableLiveData modelIsDiveTypeSelection = model.getDiveTypeSpinner().isExpanded();
            Boolean collapsed = Boolean.FALSE;
            modelIsDiveTypeSelection.setValue(collapsed);
            model.getFilterSpinner().isExpanded().setValue(collapsed);
        }
    }

    /**
     * Marks bit 0x10, notifies property id 1 and schedules a rebind.
     */
    @Override
    public final void setActivity(MinevelActivity Activity) {
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Bit 0x8 lies in both the 0x28 and 0x2b masks. A new presenter therefore makes the next pass
     * re-read both spinner states, rebind the two cards and recompute the backdrop.
     */
    @Override
    public final void setPresenter(LogbookViewModel Model) {
        this.mPresenter = Model;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    /**
     * Handles slot 0 changes. Only field id 0 marks bit 0x1 and returns true; any other id leaves
     * the flags alone.
     */
    public final boolean onChangeModelIsDiveTypeSelection(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, so a change arriving during the pass sets fresh bits
        // for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        LogbookViewModel model = mPresenter;
        // 0x2b combines 0x20 full bind, 0x8 presenter, 0x2 filter flag and 0x1 dive type flag; any
        // of them can change the backdrop.
        long modelDirtyFlags = dirtyFlags & 0x2bL;
        int backdropVisibility = 0;
        SpinnerState modelFilterSpinner;
        SpinnerState modelDiveTypeSpinner;
        boolean diveTypeExpanded;
        if (modelDirtyFlags != 0L) {
            // The filter spinner object is only needed to rebind its card, which happens on 0x28
            // (full bind or presenter change).
            if ((dirtyFlags & 0x28L) != 0L && model != null) {
                modelFilterSpinner = model.getFilterSpinner();
            } else {
                modelFilterSpinner = null;
            }
            if (model != null) {
                modelDiveTypeSpinner = model.getDiveTypeSpinner();
            } else {
                modelDiveTypeSpinner = null;
            }
            LiveData<Boolean> modelIsDiveTypeSelection;
            if (modelDiveTypeSpinner != null) {
                modelIsDiveTypeSelection = modelDiveTypeSpinner.isExpanded();
            } else {
                modelIsDiveTypeSelection = null;
            }
            // Slot 0 is re-registered on every pass through this branch, with null when there is
            // no presenter, which drops the earlier observation.
            updateLiveDataRegistration(0, modelIsDiveTypeSelection);
            // safeUnbox turns a null or unset value into false, so a missing presenter counts as
            // closed.
            diveTypeExpanded = ViewDataBinding.safeUnbox(modelIsDiveTypeSelection != null ? modelIsDiveTypeSelection.getValue() : null);
            if (modelDirtyFlags != 0L) {
                // Bit 0x200 marks the dive type spinner open and 0x100 marks it closed.
                if (diveTypeExpanded) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
        } else {
            diveTypeExpanded = false;
            modelDiveTypeSpinner = null;
            modelFilterSpinner = null;
        }
        // Starts true because an open dive type spinner alone keeps the backdrop shown.
        boolean backdropShown = true;
        boolean filterExpanded;
        // the filter spinner is only read when the dive type spinner is closed
        if ((dirtyFlags & 0x100L) != 0L) {
            if (model != null) {
                // Re-read here because the fetch above is skipped when only a LiveData bit is set.
                // Example: dirty 0x1 with dive type now closed leaves modelFilterSpinner null
                // until this line.
                modelFilterSpinner = model.getFilterSpinner();
            }
            LiveData<Boolean> modelIsFilterSelection;
            if (modelFilterSpinner != null) {
                modelIsFilterSelection = modelFilterSpinner.isExpanded();
            } else {
                modelIsFilterSelection = null;
            }
            // Slot 1 is registered only on this path; onFieldChange maps its changes to bit 0x2.
            updateLiveDataRegistration(1, modelIsFilterSelection);
            filterExpanded = ViewDataBinding.safeUnbox(modelIsFilterSelection != null ? modelIsFilterSelection.getValue() : null);
        } else {
            filterExpanded = false;
        }
        long visibilityDirtyFlags = dirtyFlags & 0x2bL;
        if (visibilityDirtyFlags != 0L) {
            // the backdrop is shown while either spinner is expanded
            if (!diveTypeExpanded) {
                // Example: dive type closed and filter open give backdropShown true and visibility
                // 0 (VISIBLE); both closed give GONE.
                backdropShown = filterExpanded;
            }
            if (visibilityDirtyFlags != 0L) {
                // Bits 0x80 and 0x40 record shown or hidden in the local flags only.
                dirtyFlags |= backdropShown ? 0x80L : 0x40L;
            }
            if (!backdropShown) {
                backdropVisibility = View.GONE;
            }
        }
        // Only invalidateAll sets bit 0x20, so the listener and the card's visible flag are
        // applied once per full bind, not on every state change.
        if ((dirtyFlags & 0x20L) != 0) {
            // set listener
            this.includeMainDivetypeSpinner.setVisibleFlag(Boolean.TRUE);
            this.backdrop.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            // When no presenter is set, both cards receive null here.
            this.includeMainDivetypeSpinner.setStatusModel(modelDiveTypeSpinner);
            this.includeMainLogbookfilterTypeSpinner.setItem(modelFilterSpinner);
        }
        if ((dirtyFlags & 0x2bL) != 0) {
            this.backdrop.setVisibility(backdropVisibility);
        }
        // Runs the included bindings' pending work in this same pass, so the cards update together
        // with the backdrop.
        ViewDataBinding.executeBindingsOn(includeMainDivetypeSpinner);
        ViewDataBinding.executeBindingsOn(includeMainLogbookfilterTypeSpinner);
    }

    @Override
    public final boolean hasPendingBindings() {
        // Pending if this binding or either included card has unapplied changes.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.includeMainDivetypeSpinner.hasPendingBindings()) {
            return true;
        }
        if (this.includeMainLogbookfilterTypeSpinner.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing into them. 0x20 falls inside every mask in
                // executeBindings, so the whole layout is recomputed.
                mDirtyFlags = 0x20L;
        }
        this.includeMainDivetypeSpinner.invalidateAll();
        this.includeMainLogbookfilterTypeSpinner.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the dive type expanded LiveData and slot 1 the filter one, as registered in
        // executeBindings; unknown slots return false.
        if (localFieldId != 0) {
            boolean changed = false;
            if (localFieldId != 1) {
                return false;
            }
            MutableLiveData modelIsFilterSelection = (MutableLiveData) object;
            if (fieldId == 0) {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                    changed = true;
                }
            }
            return changed;
        }
        MutableLiveData modelIsDiveTypeSelection = (MutableLiveData) object;
        return onChangeModelIsDiveTypeSelection(fieldId);
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passed on to both included cards so they observe with the same owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        this.includeMainDivetypeSpinner.setLifecycleOwner(lifecycleOwner);
        this.includeMainLogbookfilterTypeSpinner.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Ids 30, 37 and 1 return true and any other id returns false. Each accepted value is
        // cast, so an object of the wrong type throws ClassCastException.
        boolean variableSet = true;
            if (30 == variableId) {
                LogbookViewModel presenter = (LogbookViewModel) variable;
            }
            else if (37 == variableId) {
                setPresenter((LogbookViewModel) variable);
            }
            else if (1 == variableId) {
                setActivity((MinevelActivity) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
