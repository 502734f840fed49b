/*
 * Fills a layout of text views and a seek bar from a DivingSettingsViewModel: a nitrox label and
 * seek-bar value, a gas depth label, a time label, ten depth labels and ten time values. Each of
 * eight LiveData sources is registered under a local field id whose change sets one dirty bit;
 * setting the model sets 0x100 and invalidateAll sets 0x800, and every update mask includes both.
 * executeBindings snapshots the flags, reads only the sources whose bits are set, picks metric or
 * imperial depth labels from the unit system, and writes each view group only under the mask that
 * covers its inputs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.ao.minevel.R;
import com.ao.minevel.customAnimationBtn.VerticalSeekBar;
import com.ao.minevel.data.Entity.UnitSystem;
import com.ao.minevel.ui.base.MinevelActivity;

import java.util.ArrayList;

import app.ui.renewmain.ReNewMainViewModel;
import app.data.config.DivingSettingsViewModel;

public final class UnitsDetailBindingImpl extends SeekBarBindingBase  {

    /**
     * Maps ids of views that carry no binding expression to array slots 25 to 31, after the root
     * at 0 and the 24 tagged views, so mapBindings can hand them to the superclass constructor.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imperialTitle, 25);
        sViewsWithIds.put(R.id.imperialColumn, 26);
        sViewsWithIds.put(R.id.rightSeekBar, 27);
        sViewsWithIds.put(R.id.leftSeekBar, 28);
        sViewsWithIds.put(R.id.gasColumn, 29);
        sViewsWithIds.put(R.id.gasSeekBar, 30);
        sViewsWithIds.put(R.id.metricColumn, 31);
    }
    // views
    @NonNull
    public final android.widget.TextView mboundView1;
    /**
     * Depth label 5; mboundView5 to mboundView14 show depth labels 0 to 9 in order, taken from the
     * metric or imperial list.
     */
    @NonNull
    public final android.widget.TextView mboundView10;
    @NonNull
    public final android.widget.TextView mboundView11;
    @NonNull
    public final android.widget.TextView mboundView12;
    @NonNull
    public final android.widget.TextView mboundView13;
    @NonNull
    public final android.widget.TextView mboundView14;
    @NonNull
    public final android.widget.TextView mboundView15;
    @NonNull
    public final android.widget.TextView mboundView16;
    @NonNull
    public final android.widget.TextView mboundView17;
    @NonNull
    public final android.widget.TextView mboundView18;
    /**
     * Time value 4; mboundView15 to mboundView24 show entries 0 to 9 of the time values list as
     * text.
     */
    @NonNull
    public final android.widget.TextView mboundView19;
    /**
     * Gas depth label: the depth entry at the gas index with a slash appended.
     */
    @NonNull
    public final android.widget.TextView mboundView2;
    @NonNull
    public final android.widget.TextView mboundView20;
    @NonNull
    public final android.widget.TextView mboundView21;
    @NonNull
    public final android.widget.TextView mboundView22;
    @NonNull
    public final android.widget.TextView mboundView23;
    @NonNull
    public final android.widget.TextView mboundView24;
    /**
     * Time label entry selected by the gas index.
     */
    @NonNull
    public final android.widget.TextView mboundView3;
    @NonNull
    public final android.widget.TextView mboundView5;
    @NonNull
    public final android.widget.TextView mboundView6;
    @NonNull
    public final android.widget.TextView mboundView7;
    @NonNull
    public final android.widget.TextView mboundView8;
    @NonNull
    public final android.widget.TextView mboundView9;

    public UnitsDetailBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // 32 is the slot count, indices 0 to 31, covering the root, the tagged views and the seven
        // id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, null, sViewsWithIds));
    }
    private UnitsDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 27, 28 and 30 are id-only views from sViewsWithIds and slot 4 is a tagged view;
        // their order here must match the superclass constructor's parameters.
        super(bindingComponent, root
            , (TextView) bindings[27]
            , (TextView) bindings[28]
            , (VerticalSeekBar) bindings[4]
            , (VerticalSeekBar) bindings[30]
            );
        ((RelativeLayout) bindings[0]).setTag(null);
        // Each tagged view is kept in a field and the layout tag that mapBindings used to locate
        // it is cleared.
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.TextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (android.widget.TextView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (android.widget.TextView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (android.widget.TextView) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView23 = (android.widget.TextView) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView24 = (android.widget.TextView) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.leftSeekBar.setTag(null);
        // Stores this binding on the root view, where DataBindingUtil.getBinding looks it up.
        setRootTag(root);
        // Runs after the field initializer that set all bits, replacing them with 0x800 so the
        // first pass refreshes every view group.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x800 is in every group mask, so one full pass
                // recomputes all views whatever other bits were set.
                mDirtyFlags = 0x800L;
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
        // Ids 1 and 30 are accepted and cast but not kept, so they never affect the views; any
        // other id returns false. A value of the wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (37 == variableId) {
            setViewModel((DivingSettingsViewModel) variable);
        }
        else if (1 == variableId) {
            MinevelActivity activity = (MinevelActivity) variable;
        }
        else if (30 == variableId) {
            ReNewMainViewModel mainViewModel = (ReNewMainViewModel) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable DivingSettingsViewModel ViewModel) {
        // mSettingsViewModel belongs to SeekBarBindingBase; executeBindings reads it once per
        // pass.
        this.mSettingsViewModel = ViewModel;
        synchronized(this) {
            // 0x100 is in every group mask, so a new model forces all sources to be re-read and
            // re-registered.
            mDirtyFlags |= 0x100L;
        }
        // Tells property listeners that variable 37, the id setVariable routes here, changed.
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the index passed to updateLiveDataRegistration in executeBindings:
        // 0 imperial depth labels, 1 nitrox label, 2 time values, 3 nitrox, 4 time labels, 5
        // metric depth labels, 6 gas index, 7 unit system. Each case sets bit 1 shifted left by
        // that id; returning true makes ViewDataBinding request a rebind, false requests none.
        switch (localFieldId) {
            case 0 :
                return onNameChanged(fieldId);
            case 1 :
                return onListChanged(fieldId);
            case 2 :
                return onValueChanged(fieldId);
            case 3 :
                return onTitleChanged(fieldId);
            case 4 :
                return onUnitChanged(fieldId);
            case 5 :
                return onEnabledChanged(fieldId);
            case 6 :
                return onCountChanged(fieldId);
            case 7 :
                // field id 0 means the whole LiveData value changed
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x80L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }
    /**
     * Imperial depth label list (field 0) changed: sets 0x1, which lies in masks 0x9e1 and 0x9a1,
     * so both the gas depth label and the ten depth labels are redone.
     */
    public final boolean onNameChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Nitrox label (field 1): 0x2, used only by mask 0x902 for mboundView1.
     */
    public final boolean onListChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Time values list (field 2): 0x4, covered by mask 0x904 for the ten time texts.
     */
    public final boolean onValueChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Nitrox value (field 3): 0x8, covered by mask 0x908 for the seek bar default.
     */
    public final boolean onTitleChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Time labels list (field 4): 0x10, covered by mask 0x950 for mboundView3.
     */
    public final boolean onUnitChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Metric depth label list (field 5): 0x20, in masks 0x9e1 and 0x9a1 like the imperial list.
     */
    public final boolean onEnabledChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Gas index (field 6): 0x40, in 0x950 and 0x9e1 but not 0x9a1, so the ten depth labels are not
     * redone when only the index moves.
     */
    public final boolean onCountChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and zeroed under the lock; a change that arrives while views are being
        // written sets fresh bits and triggers another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once; a null model leaves every source null, so texts become null and the nitrox
        // value 0.
        DivingSettingsViewModel viewModel = this.mSettingsViewModel;
        String nitroxLabelValue = null;
        LiveData gasIndex = null;
        Integer gasIndexValue = null;
        int nitroxValue = 0;
        boolean isMetric = false;
        String timeLabel = null;
        String timeValue0 = null;
        String timeValue1 = null;
        String timeValue2 = null;
        String timeValue3 = null;
        String timeValue4 = null;
        String timeValue5 = null;
        String timeValue6 = null;
        String timeValue7 = null;
        String timeValue8 = null;
        String timeValue9 = null;

        // 0x9ff covers all eight source bits, 0x100 and 0x800; with none set, no source is read or
        // re-registered.
        if ((dirtyFlags & 0x9ffL) != 0) {
            if ((dirtyFlags & 0x902L) != 0) {
                LiveData nitroxLabel = viewModel != null ? viewModel.getNitroxLabel() : null;
                // Registers an observer on this LiveData under field 1, replacing any earlier one,
                // and null removes it; the id must match the case in onFieldChange.
                updateLiveDataRegistration(1, nitroxLabel);
                if (nitroxLabel != null) {
                    nitroxLabelValue = (String) nitroxLabel.getValue();
                }
            }
            if ((dirtyFlags & 0x904L) != 0) {
                LiveData timeValues = viewModel != null ? viewModel.getTimeValues() : null;
                updateLiveDataRegistration(2, timeValues);
                // The list must hold at least ten entries or get throws IndexOutOfBoundsException;
                // a null entry gives null text. Example: a list starting [10, 20, ...] gives
                // timeValue0 "10" and timeValue1 "20".
                ArrayList timeValuesValue = timeValues != null ? (ArrayList) timeValues.getValue() : null;
                if (timeValuesValue != null) {
                    Integer item5 = (Integer) timeValuesValue.get(5);
                    Integer item9 = (Integer) timeValuesValue.get(9);
                    Integer item7 = (Integer) timeValuesValue.get(7);
                    Integer item0 = (Integer) timeValuesValue.get(0);
                    Integer item2 = (Integer) timeValuesValue.get(2);
                    Integer item4 = (Integer) timeValuesValue.get(4);
                    Integer item6 = (Integer) timeValuesValue.get(6);
                    Integer item8 = (Integer) timeValuesValue.get(8);
                    Integer item1 = (Integer) timeValuesValue.get(1);
                    Integer item3 = (Integer) timeValuesValue.get(3);
                    timeValue0 = item0 != null ? item0.toString() : null;
                    timeValue1 = item1 != null ? item1.toString() : null;
                    timeValue2 = item2 != null ? item2.toString() : null;
                    timeValue3 = item3 != null ? item3.toString() : null;
                    timeValue4 = item4 != null ? item4.toString() : null;
                    timeValue5 = item5 != null ? item5.toString() : null;
                    timeValue6 = item6 != null ? item6.toString() : null;
                    timeValue7 = item7 != null ? item7.toString() : null;
                    timeValue8 = item8 != null ? item8.toString() : null;
                    timeValue9 = item9 != null ? item9.toString() : null;
                }
            }
            if ((dirtyFlags & 0x908L) != 0) {
                LiveData nitrox = viewModel != null ? viewModel.getNitrox() : null;
                updateLiveDataRegistration(3, nitrox);
                // safeUnbox turns null into 0, so a missing value sets the seek bar default to 0.
                nitroxValue = ViewDataBinding.safeUnbox(nitrox != null ? (Integer) nitrox.getValue() : null);
            }
            // Time labels and gas index share mask 0x950 because the label is looked up by the
            // index. Example: index 2 picks the third entry; a null index unboxes to 0, and an
            // index past the list end throws.
            if ((dirtyFlags & 0x950L) != 0) {
                LiveData timeLabels;
                if (viewModel != null) {
                    timeLabels = viewModel.getTimeLabels();
                    // gasIndex is held outside this block so the gas depth step below can reuse
                    // it.
                    gasIndex = viewModel.getGasIndex();
                } else {
                    gasIndex = null;
                    timeLabels = null;
                }
                updateLiveDataRegistration(4, timeLabels);
                updateLiveDataRegistration(6, gasIndex);
                ArrayList timeLabelsValue = timeLabels != null ? (ArrayList) timeLabels.getValue() : null;
                if (gasIndex != null) {
                    gasIndexValue = (Integer) gasIndex.getValue();
                }
                int gasIndexPosition = ViewDataBinding.safeUnbox(gasIndexValue);
                if (timeLabelsValue != null) {
                    timeLabel = (String) timeLabelsValue.get(gasIndexPosition);
                }
            }
            // The unit system decides which depth list is used; a null model, LiveData or value
            // makes isMetric false, so imperial is the fallback.
            if ((dirtyFlags & 0x9e1L) != 0) {
                LiveData unitSystem = viewModel != null ? viewModel.getUnitSystem() : null;
                updateLiveDataRegistration(7, unitSystem);
                isMetric = (unitSystem != null ? (UnitSystem) unitSystem.getValue() : null) == UnitSystem.METRIC;
                    // Chooses the gas depth source: bit 0x2000 for metric, 0x1000 for imperial.
                    // Only one is set, so only the chosen list is later read for the gas label.
                    if((dirtyFlags & 0x9e1L) != 0) {
                        if(isMetric) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }
                    // request the depth labels of the selected unit system only
                    if ((dirtyFlags & 0x9a1L) != 0) {
                        if (isMetric) {
                                // Sets the ten per-index bits of the chosen list: metric uses
                                // 0x8000 and every other bit up to 0x200000000, imperial 0x4000 up
                                // to 0x100000000. The blocks below test these bits one entry at a
                                // time.
                                dirtyFlags |= 0x2aaaa8000L;
                        }
                        else {
                                dirtyFlags |= 0x155554000L;
                        }
                    }
            }
        }

        ArrayList imperialDepthLabelsValue = null;
        String imperialDepthLabel0 = null;
        String imperialDepthLabel1 = null;
        String imperialDepthLabel2 = null;
        String imperialDepthLabel3 = null;
        String imperialDepthLabel4 = null;
        String imperialDepthLabel5 = null;
        String imperialDepthLabel6 = null;
        String imperialDepthLabel7 = null;
        String imperialDepthLabel8 = null;
        String imperialDepthLabel9 = null;
        // 0x155555000 is the ten imperial per-index bits plus 0x1000, so the imperial list is read
        // for the rows or for the gas label, and only when imperial was chosen.
        if ((dirtyFlags & 0x155555000L) != 0) {
            LiveData imperialDepthLabels = viewModel != null ? viewModel.getImperialDepthLabels() : null;
            // Field 0, matched by onNameChanged; while metric is selected this block is skipped
            // and the registration is left as it was.
            updateLiveDataRegistration(0, imperialDepthLabels);
            if (imperialDepthLabels != null) {
                imperialDepthLabelsValue = (ArrayList) imperialDepthLabels.getValue();
            }
            if (imperialDepthLabelsValue != null) {
                // Each entry is read only when its own bit is set, e.g. 0x4000000 for entry 0 and
                // 0x4000 for entry 8; the list must reach index 9.
                if ((dirtyFlags & 0x400000L) != 0) {
                    imperialDepthLabel7 = (String) imperialDepthLabelsValue.get(7);
                }
                if ((dirtyFlags & 0x100000L) != 0) {
                    imperialDepthLabel5 = (String) imperialDepthLabelsValue.get(5);
                }
                if ((dirtyFlags & 0x10000000L) != 0) {
                    imperialDepthLabel2 = (String) imperialDepthLabelsValue.get(2);
                }
                if ((dirtyFlags & 0x4000000L) != 0) {
                    imperialDepthLabel0 = (String) imperialDepthLabelsValue.get(0);
                }
                if ((dirtyFlags & 0x1000000L) != 0) {
                    imperialDepthLabel9 = (String) imperialDepthLabelsValue.get(9);
                }
                if ((dirtyFlags & 0x100000000L) != 0) {
                    imperialDepthLabel6 = (String) imperialDepthLabelsValue.get(6);
                }
                if ((dirtyFlags & 0x40000000L) != 0) {
                    imperialDepthLabel4 = (String) imperialDepthLabelsValue.get(4);
                }
                if ((dirtyFlags & 0x40000L) != 0) {
                    imperialDepthLabel3 = (String) imperialDepthLabelsValue.get(3);
                }
                if ((dirtyFlags & 0x10000L) != 0) {
                    imperialDepthLabel1 = (String) imperialDepthLabelsValue.get(1);
                }
                if ((dirtyFlags & 0x4000L) != 0) {
                    imperialDepthLabel8 = (String) imperialDepthLabelsValue.get(8);
                }
            }
        }

        ArrayList metricDepthLabelsValue = null;
        String metricDepthLabel0 = null;
        String metricDepthLabel1 = null;
        String metricDepthLabel2 = null;
        String metricDepthLabel3 = null;
        String metricDepthLabel4 = null;
        String metricDepthLabel5 = null;
        String metricDepthLabel6 = null;
        String metricDepthLabel7 = null;
        String metricDepthLabel8 = null;
        String metricDepthLabel9 = null;
        if ((dirtyFlags & 0x2aaaaa000L) != 0) {
            LiveData metricDepthLabels = viewModel != null ? viewModel.getMetricDepthLabels() : null;
            // Field 5, matched by onEnabledChanged; skipped while imperial is selected.
            updateLiveDataRegistration(5, metricDepthLabels);
            if (metricDepthLabels != null) {
                metricDepthLabelsValue = (ArrayList) metricDepthLabels.getValue();
            }
            if (metricDepthLabelsValue != null) {
                // Same pattern as the imperial list: 0x8000000 selects entry 0, 0x8000 entry 8,
                // 0x200000000 entry 6.
                if ((dirtyFlags & 0x2000000L) != 0) {
                    metricDepthLabel9 = (String) metricDepthLabelsValue.get(9);
                }
                if ((dirtyFlags & 0x8000000L) != 0) {
                    metricDepthLabel0 = (String) metricDepthLabelsValue.get(0);
                }
                if ((dirtyFlags & 0x200000L) != 0) {
                    metricDepthLabel5 = (String) metricDepthLabelsValue.get(5);
                }
                if ((dirtyFlags & 0x800000L) != 0) {
                    metricDepthLabel7 = (String) metricDepthLabelsValue.get(7);
                }
                if ((dirtyFlags & 0x80000000L) != 0) {
                    metricDepthLabel4 = (String) metricDepthLabelsValue.get(4);
                }
                if ((dirtyFlags & 0x20000000L) != 0) {
                    metricDepthLabel2 = (String) metricDepthLabelsValue.get(2);
                }
                if ((dirtyFlags & 0x8000L) != 0) {
                    metricDepthLabel8 = (String) metricDepthLabelsValue.get(8);
                }
                if ((dirtyFlags & 0x200000000L) != 0) {
                    metricDepthLabel6 = (String) metricDepthLabelsValue.get(6);
                }
                if ((dirtyFlags & 0x80000L) != 0) {
                    metricDepthLabel3 = (String) metricDepthLabelsValue.get(3);
                }
                if ((dirtyFlags & 0x20000L) != 0) {
                    metricDepthLabel1 = (String) metricDepthLabelsValue.get(1);
                }
            }
        }

        String metricGasDepthLabel = null;
        String imperialGasDepthLabel = null;
        // Runs when either gas bit is set. gasIndex is fetched again because the 0x950 block may
        // not have run, for example when only the unit system changed.
        if ((dirtyFlags & 0x3000L) != 0) {
            if (viewModel != null) {
                gasIndex = viewModel.getGasIndex();
            }
            updateLiveDataRegistration(6, gasIndex);
            // A null index unboxes to 0. Example: index 3 with metric entry 3 "12" gives "12/"; a
            // null list yields "null/" through string concatenation.
            int gasIndexPosition = ViewDataBinding.safeUnbox(gasIndex != null ? (Integer) gasIndex.getValue() : gasIndexValue);
            if ((dirtyFlags & 0x2000L) != 0) {
                metricGasDepthLabel = (metricDepthLabelsValue != null ? (String) metricDepthLabelsValue.get(gasIndexPosition) : null) + "/";
            }
            if ((dirtyFlags & 0x1000L) != 0) {
                imperialGasDepthLabel = (imperialDepthLabelsValue != null ? (String) imperialDepthLabelsValue.get(gasIndexPosition) : null) + "/";
            }
        }

        String gasDepthLabel = null;
        // Uses the same mask as the unit system block, so isMetric has been computed whenever this
        // picks a label.
        if ((dirtyFlags & 0x9e1L) != 0) {
            gasDepthLabel = isMetric ? metricGasDepthLabel : imperialGasDepthLabel;
        }

        String depthLabel0 = null;
        String depthLabel1 = null;
        String depthLabel2 = null;
        String depthLabel3 = null;
        String depthLabel4 = null;
        String depthLabel5 = null;
        String depthLabel6 = null;
        String depthLabel7 = null;
        String depthLabel8 = null;
        String depthLabel9 = null;
        // Mask 0x9a1 leaves out the gas index bit, so these ten labels change only with the unit
        // system, either depth list, the model or a full invalidate.
        if ((dirtyFlags & 0x9a1L) != 0) {
            depthLabel0 = isMetric ? metricDepthLabel0 : imperialDepthLabel0;
            depthLabel1 = isMetric ? metricDepthLabel1 : imperialDepthLabel1;
            depthLabel2 = isMetric ? metricDepthLabel2 : imperialDepthLabel2;
            depthLabel3 = isMetric ? metricDepthLabel3 : imperialDepthLabel3;
            depthLabel4 = isMetric ? metricDepthLabel4 : imperialDepthLabel4;
            depthLabel5 = isMetric ? metricDepthLabel5 : imperialDepthLabel5;
            depthLabel6 = isMetric ? metricDepthLabel6 : imperialDepthLabel6;
            depthLabel7 = isMetric ? metricDepthLabel7 : imperialDepthLabel7;
            depthLabel8 = isMetric ? metricDepthLabel8 : imperialDepthLabel8;
            depthLabel9 = isMetric ? metricDepthLabel9 : imperialDepthLabel9;
        }

        // Each view group below is written under the same mask that computed its values, so
        // untouched groups keep their text; TextViewBindingAdapter.setText also skips a view whose
        // text is already equal.
        if ((dirtyFlags & 0x902L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, nitroxLabelValue);
        }
        if ((dirtyFlags & 0x9a1L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView10, depthLabel5);
            TextViewBindingAdapter.setText(this.mboundView11, depthLabel6);
            TextViewBindingAdapter.setText(this.mboundView12, depthLabel7);
            TextViewBindingAdapter.setText(this.mboundView13, depthLabel8);
            TextViewBindingAdapter.setText(this.mboundView14, depthLabel9);
            TextViewBindingAdapter.setText(this.mboundView5, depthLabel0);
            TextViewBindingAdapter.setText(this.mboundView6, depthLabel1);
            TextViewBindingAdapter.setText(this.mboundView7, depthLabel2);
            TextViewBindingAdapter.setText(this.mboundView8, depthLabel3);
            TextViewBindingAdapter.setText(this.mboundView9, depthLabel4);
        }
        if ((dirtyFlags & 0x904L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView15, timeValue0);
            TextViewBindingAdapter.setText(this.mboundView16, timeValue1);
            TextViewBindingAdapter.setText(this.mboundView17, timeValue2);
            TextViewBindingAdapter.setText(this.mboundView18, timeValue3);
            TextViewBindingAdapter.setText(this.mboundView19, timeValue4);
            TextViewBindingAdapter.setText(this.mboundView20, timeValue5);
            TextViewBindingAdapter.setText(this.mboundView21, timeValue6);
            TextViewBindingAdapter.setText(this.mboundView22, timeValue7);
            TextViewBindingAdapter.setText(this.mboundView23, timeValue8);
            TextViewBindingAdapter.setText(this.mboundView24, timeValue9);
        }
        if ((dirtyFlags & 0x9e1L) != 0) {
            // Written under 0x9e1, the same mask that chose the metric or imperial gas bit.
            TextViewBindingAdapter.setText(this.mboundView2, gasDepthLabel);
        }
        if ((dirtyFlags & 0x950L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, timeLabel);
        }
        if ((dirtyFlags & 0x908L) != 0) {
            // Sets the superclass seek bar's default to the nitrox value, 0 when the model or
            // value is null.
            this.leftSeekBar.setDefaultValue(nitroxValue);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
