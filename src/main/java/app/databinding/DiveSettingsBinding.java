/*
 * Binds a diving-settings form to a DivingSettingsViewModel. The view model's water type, health
 * condition and unit system LiveData decide which check mark is visible in each option group.
 * Tapping an option writes the matching enum value back through the view model. setViewModel and
 * the LiveData callbacks that arrive through onFieldChange each set a bit in dirtyFlags.
 * executeBindings then takes and clears those bits under the lock, re-reads only the affected
 * LiveData and updates only the affected check marks, while the click listeners made in the
 * constructor are attached on the full rebind that invalidateAll schedules.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.diver.BindingAdapters;
import app.callback.ClickHandler;
import app.callback.ClickListener;
import com.ao.minevel.data.Entity.HealthCondition;
import com.ao.minevel.data.Entity.UnitSystem;
import com.ao.minevel.data.Entity.WaterType;
import com.ao.minevel.ui.base.MinevelActivity;
import app.data.config.DiveComMainFragment;
import app.data.config.DivingSettingsViewModel;
import app.ui.renewmain.ReNewMainViewModel;

public final class DiveSettingsBinding extends EditFormBinding implements ClickHandler {
    /**
     * Maps view ids to slots 19 to 33 of the array that mapBindings builds. The constructor casts
     * views out of fixed positions in that array, both low and high, so any changed entry must
     * keep the matching cast valid.
     */
    public static final SparseIntArray viewIdToIndex;
    // Bit 0: water type, bit 1: health condition, bit 2: unit system, bit 3: view model, bit 7: everything.
    public long dirtyFlags = -1L;
    /**
     * Check marks beside each option; executeBindings shows at most one per group, based on the
     * current LiveData value.
     */
    public final ImageView poorCheck;
    public final ImageView poorCheckAlt;
    public final ImageView manualCheck;
    public final ImageView metricCheck;
    public final ImageView feetCheck;
    public final ImageView seaCheck;
    public final ImageView freshCheck;
    public final ImageView greatCheck;
    public final ImageView normalCheck;
    /**
     * Built once in the constructor and attached to the option rows only on a full rebind, so they
     * never need replacing.
     */
    public final ClickListener freshCallback;
    public final ClickListener seaCallback;
    public final ClickListener feetCallback;
    public final ClickListener poorCallback;
    public final ClickListener greatCallback;
    public final ClickListener poorAltCallback;
    public final ClickListener normalCallback;
    public final ClickListener manualCallback;
    public final ClickListener metricCallback;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdToIndex = sparseIntArray;
        sparseIntArray.put(2131363350, 19);
        sparseIntArray.put(2131362660, 20);
        sparseIntArray.put(2131363309, 21);
        sparseIntArray.put(2131362625, 22);
        sparseIntArray.put(2131362624, 23);
        sparseIntArray.put(2131363297, 24);
        sparseIntArray.put(2131363339, 25);
        sparseIntArray.put(2131363260, 26);
        sparseIntArray.put(2131362602, 27);
        sparseIntArray.put(2131363261, 28);
        sparseIntArray.put(2131363325, 29);
        sparseIntArray.put(2131362223, 30);
        sparseIntArray.put(2131362222, 31);
        sparseIntArray.put(2131363295, 32);
        sparseIntArray.put(2131362620, 33);
    }

    public DiveSettingsBinding(View view, DataBindingComponent dataBindingComponent) {
        // Asks mapBindings for 34 slots, using viewIdToIndex to place the views it finds by id.
        this(view, dataBindingComponent, ViewDataBinding.mapBindings(dataBindingComponent, view, 34, null, viewIdToIndex));
    }

    private DiveSettingsBinding(View view, DataBindingComponent dataBindingComponent, Object[] objArrMapBindings) {
        // Each slot is cast to the view type the parent expects; if the layout has another type at
        // that slot, construction fails here with ClassCastException.
        super(dataBindingComponent, view, (EditText) objArrMapBindings[31], (EditText) objArrMapBindings[30], (LinearLayout) objArrMapBindings[9], (LinearLayout) objArrMapBindings[11], (LinearLayout) objArrMapBindings[27], (LinearLayout) objArrMapBindings[17], (LinearLayout) objArrMapBindings[3], (LinearLayout) objArrMapBindings[5], (LinearLayout) objArrMapBindings[23], (LinearLayout) objArrMapBindings[22], (LinearLayout) objArrMapBindings[13], (LinearLayout) objArrMapBindings[15], (LinearLayout) objArrMapBindings[7], (LinearLayout) objArrMapBindings[1], (TextView) objArrMapBindings[28], (TextView) objArrMapBindings[24], (TextView) objArrMapBindings[21]);
        // Tags are cleared once mapBindings has used them to locate these views.
        this.poorOption.setTag(null);
        this.poorOptionAlt.setTag(null);
        this.feetOption.setTag(null);
        this.freshOption.setTag(null);
        this.greatOption.setTag(null);
        this.manualOption.setTag(null);
        this.metricOption.setTag(null);
        this.normalOption.setTag(null);
        this.seaOption.setTag(null);
        ((RelativeLayout) objArrMapBindings[0]).setTag(null);
        this.poorCheck = (ImageView) objArrMapBindings[10];
        this.poorCheck.setTag(null);
        this.poorCheckAlt = (ImageView) objArrMapBindings[12];
        this.poorCheckAlt.setTag(null);
        this.manualCheck = (ImageView) objArrMapBindings[14];
        this.manualCheck.setTag(null);
        this.metricCheck = (ImageView) objArrMapBindings[16];
        this.metricCheck.setTag(null);
        this.feetCheck = (ImageView) objArrMapBindings[18];
        this.feetCheck.setTag(null);
        this.seaCheck = (ImageView) objArrMapBindings[2];
        this.seaCheck.setTag(null);
        this.freshCheck = (ImageView) objArrMapBindings[4];
        this.freshCheck.setTag(null);
        this.greatCheck = (ImageView) objArrMapBindings[6];
        this.greatCheck.setTag(null);
        this.normalCheck = (ImageView) objArrMapBindings[8];
        this.normalCheck.setTag(null);
        // Marks the root view with this binding so it can be looked up from the view later.
        setRootTag(view);
        // The number given to each listener matches the onClick case for that option. For example,
        // seaCallback is 1 and case 1 sets WaterType.SEA, and feetCallback is 9 and case 9 sets
        // UnitSystem.FEET.
        this.freshCallback = new ClickListener(this, 2);
        this.seaCallback = new ClickListener(this, 1);
        this.feetCallback = new ClickListener(this, 9);
        this.poorCallback = new ClickListener(this, 5);
        this.greatCallback = new ClickListener(this, 3);
        this.poorAltCallback = new ClickListener(this, 6);
        this.normalCallback = new ClickListener(this, 4);
        this.manualCallback = new ClickListener(this, 7);
        this.metricCallback = new ClickListener(this, 8);
        // Schedules the first full bind; until it runs, no option has a listener and the check
        // marks keep their inflated visibility.
        invalidateAll();
    }

    /**
     * Handles a tap on the option whose listener id is i by writing one value to the view model.
     * With no view model set, the tap does nothing, and ids outside 1 to 9 are ignored. Ids 5 and
     * 6 both select HealthCondition.POOR, which matches executeBindings showing both poor check
     * marks from the same flag.
     */
    @Override
    public final void onClick(int i, View view) {
        DivingSettingsViewModel divingSettingsViewModel;
        switch (i) {
            case 1:
                divingSettingsViewModel = this.mViewModel;
                if (!(divingSettingsViewModel != null)) {
                    return;
                }
                divingSettingsViewModel.setSeaType(WaterType.SEA);
                return;
            case 2:
                divingSettingsViewModel = this.mViewModel;
                if (!(divingSettingsViewModel != null)) {
                    return;
                }
                divingSettingsViewModel.setSeaType(WaterType.FRESH);
                return;
            case 3:
                divingSettingsViewModel = this.mViewModel;
                if (!(divingSettingsViewModel != null)) {
                    return;
                }
                divingSettingsViewModel.setHealthCondition(HealthCondition.GREAT);
                return;
            case 4:
                divingSettingsViewModel = this.mViewModel;
                if (!(divingSettingsViewModel != null)) {
                    return;
                }
                divingSettingsViewModel.setHealthCondition(HealthCondition.NORMAL);
                return;
            case 5:
                divingSettingsViewModel = this.mViewModel;
                if (!(divingSettingsViewModel != null)) {
                    return;
                }
                divingSettingsViewModel.setHealthCondition(HealthCondition.POOR);
                return;
            case 6:
                divingSettingsViewModel = this.mViewModel;
                if (!(divingSettingsViewModel != null)) {
                    return;
                }
                divingSettingsViewModel.setHealthCondition(HealthCondition.POOR);
                return;
            case 7:
                divingSettingsViewModel = this.mViewModel;
                if (!(divingSettingsViewModel != null)) {
                    return;
                }
                divingSettingsViewModel.setHealthCondition(HealthCondition.MANUAL);
                return;
            case 8:
                divingSettingsViewModel = this.mViewModel;
                if (!(divingSettingsViewModel != null)) {
                    return;
                }
                divingSettingsViewModel.setUnitSystem(UnitSystem.METRIC);
                return;
            case 9:
                divingSettingsViewModel = this.mViewModel;
                if (!(divingSettingsViewModel != null)) {
                    return;
                }
                divingSettingsViewModel.setUnitSystem(UnitSystem.FEET);
                return;
            default:
                return;
        }
    }

    /**
     * Stores the model before setting bit 3, so the requested rebind reads the new one. Because 8
     * is in the 137, 138 and 140 masks, the next executeBindings re-reads all three LiveData and
     * moves the observers to them. 37 is the variable id that setVariable routes here.
     */
    @Override
    public final void setViewModel(DivingSettingsViewModel divingSettingsViewModel) {
        this.mViewModel = divingSettingsViewModel;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    /**
     * Reached from onFieldChange when the LiveData in observer slot 1 reports a change. Only field
     * id 0 sets bit 1 and returns true; any other id returns false and marks nothing.
     */
    public final boolean onHealthConditionChanged(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        return true;
    }

    /**
     * Same rule for the LiveData in slot 0: field id 0 sets bit 0 and returns true.
     */
    public final boolean onWaterTypeChanged(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        return true;
    }

    /**
     * Copies and clears dirtyFlags inside the lock, so a change that lands while views are
     * updating sets a fresh bit and causes another pass instead of being lost. Each mask is 128
     * plus bit 3 plus one data bit: 137 for water type, 138 for health and 140 for units, and 143
     * is their union.
     */
    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long flags;
        boolean isFresh;
        boolean isSea;
        boolean isPoor;
        boolean isManual;
        boolean isGreat;
        boolean isNormal;
        boolean isMetric;
        boolean isFeet;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DivingSettingsViewModel divingSettingsViewModel = this.mViewModel;
        // Example: a health change leaves flags at 2. 143 & 2 is nonzero, but 137 & 2 and 140 & 2
        // are zero, so only the health LiveData is read and only the health check marks are
        // touched.
        if ((143 & flags) != 0) {
            if ((137 & flags) != 0) {
                // With no view model, the LiveData is null, so the value is null and both flags
                // end up false, hiding both check marks.
                LiveData<WaterType> waterTypeData = divingSettingsViewModel != null ? divingSettingsViewModel.getSeaType() : null;
                // Re-registering on each pass keeps slot 0 observing whatever LiveData the current
                // model returns and drops the previous one. The slot number must match the one
                // onFieldChange tests.
                updateLiveDataRegistration(0, waterTypeData);
                WaterType value = waterTypeData != null ? waterTypeData.getValue() : null;
                isFresh = value == WaterType.FRESH;
                isSea = value == WaterType.SEA;
            } else {
                // These defaults apply only when the matching visibility block below is also
                // skipped, because both use the same mask.
                isFresh = false;
                isSea = false;
            }
            if ((138 & flags) != 0) {
                LiveData<HealthCondition> healthConditionData = divingSettingsViewModel != null ? divingSettingsViewModel.getHealthCondition() : null;
                updateLiveDataRegistration(1, healthConditionData);
                HealthCondition value2 = healthConditionData != null ? healthConditionData.getValue() : null;
                // At most one of these four is true; a null value leaves all four false and hides
                // every health check mark.
                isNormal = value2 == HealthCondition.NORMAL;
                isGreat = value2 == HealthCondition.GREAT;
                isPoor = value2 == HealthCondition.POOR;
                isManual = value2 == HealthCondition.MANUAL;
            } else {
                isPoor = false;
                isManual = false;
                isGreat = false;
                isNormal = false;
            }
            if ((140 & flags) != 0) {
                LiveData<UnitSystem> unitSystemData = divingSettingsViewModel != null ? divingSettingsViewModel.getUnitSystem() : null;
                // Slot 2 here is the slot onFieldChange handles inline with bit 2.
                updateLiveDataRegistration(2, unitSystemData);
                UnitSystem value3 = unitSystemData != null ? unitSystemData.getValue() : null;
                isFeet = value3 == UnitSystem.FEET;
                isMetric = value3 == UnitSystem.METRIC;
            } else {
                isMetric = false;
                isFeet = false;
            }
        } else {
            isFresh = false;
            isSea = false;
            isPoor = false;
            isManual = false;
            isGreat = false;
            isNormal = false;
            isMetric = false;
            isFeet = false;
        }
        // Listeners are attached only when bit 7 is set, which invalidateAll does; they are final,
        // so later passes have nothing new to attach.
        if ((128 & flags) != 0) {
            this.poorOption.setOnClickListener(this.poorCallback);
            this.poorOptionAlt.setOnClickListener(this.poorAltCallback);
            this.feetOption.setOnClickListener(this.feetCallback);
            this.freshOption.setOnClickListener(this.freshCallback);
            this.greatOption.setOnClickListener(this.greatCallback);
            this.manualOption.setOnClickListener(this.manualCallback);
            this.metricOption.setOnClickListener(this.metricCallback);
            this.normalOption.setOnClickListener(this.normalCallback);
            this.seaOption.setOnClickListener(this.seaCallback);
        }
        if ((138 & flags) != 0) {
            // Both poor check marks follow the same flag, so selecting either poor option shows
            // both.
            BindingAdapters.setVisible(this.poorCheck, isPoor);
            BindingAdapters.setVisible(this.poorCheckAlt, isPoor);
            BindingAdapters.setVisible(this.manualCheck, isManual);
            BindingAdapters.setVisible(this.greatCheck, isGreat);
            BindingAdapters.setVisible(this.normalCheck, isNormal);
        }
        if ((140 & flags) != 0) {
            BindingAdapters.setVisible(this.metricCheck, isMetric);
            BindingAdapters.setVisible(this.feetCheck, isFeet);
        }
        if ((flags & 137) != 0) {
            BindingAdapters.setVisible(this.seaCheck, isSea);
            BindingAdapters.setVisible(this.freshCheck, isFresh);
        }
    }

    /**
     * True while any dirty bit is set, so a pending change from setViewModel, a LiveData or
     * invalidateAll is reported until executeBindings clears it.
     */
    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    /**
     * Overwrites the flags rather than ORing them, which loses nothing because 128 is in every
     * mask and forces every section to run.
     */
    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 128;
        }
        requestRebind();
    }

    /**
     * i is the observer slot given to updateLiveDataRegistration: 0 for water type, 1 for health
     * condition and 2 for unit system. In each slot only field id 0 marks a bit dirty, and any
     * other slot or field id returns false.
     */
    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int i, Object obj, int i2) {
        if (i == 0) {
            MutableLiveData<?> waterTypeData = (MutableLiveData<?>) obj;
            return onWaterTypeChanged(i2);
        }
        if (i == 1) {
            MutableLiveData<?> healthConditionData = (MutableLiveData<?>) obj;
            return onHealthConditionChanged(i2);
        }
        if (i != 2) {
            return false;
        }
        MutableLiveData<?> unitSystemData = (MutableLiveData<?>) obj;
        if (i2 != 0) {
            return false;
        }
        // Unit-system changes set bit 2 here directly rather than through a helper.
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        return true;
    }

    /**
     * Id 37 routes to setViewModel. Ids 1, 30 and 25 also return true after a cast that throws
     * ClassCastException for a value of the wrong type. Any other id returns false.
     */
    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int i, Object obj) {
        if (37 == i) {
            setViewModel((DivingSettingsViewModel) obj);
        } else if (1 == i) {
            MinevelActivity minevelActivity = (MinevelActivity) obj;
        } else if (30 == i) {
            ReNewMainViewModel reNewMainViewModel = (ReNewMainViewModel) obj;
        } else if (25 != i) {
            return false;
        } else {
            DiveComMainFragment diveComMainFragment = (DiveComMainFragment) obj;
        }
        return true;
    }
}
