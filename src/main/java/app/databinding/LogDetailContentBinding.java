/*
 * Binds a log detail layout to a media view model, a unit helper and a metric flag, and drives two
 * included layouts, a toolbar and a share popup. Setters and LiveData callbacks only OR bits into
 * mDirtyFlags under the object lock and request a rebind. executeBindings later snapshots and
 * clears that mask, reads the model's loading, media, elevation and logbook LiveData, derives
 * date, duration, depth and temperature text, and writes only the views whose bits were set. Each
 * pass ends by running both nested bindings, which invalidateAll, hasPendingBindings and
 * setLifecycleOwner also reach into.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.ao.minevel.data.Entity.Logbook;
import com.ao.minevel.data.Entity.LogbookType;
import com.ao.minevel.ui.feature.logbook.logdetail.LogDetailGraphView;

import java.util.List;

import app.binding.GraphBindingAdapters;
import app.units.AppUtils;
import app.logbook2.LogMediaViewModel;
import app.logbook2.MediaListAdapter;
import app.util.Helpers;

public final class LogDetailContentBinding extends LogDetailBinding2  {

    /**
     * Describes two includes: slot 0 holds the share popup layout at slot 12, and slot 1 holds the
     * toolbar layout at slot 11, so mapBindings puts nested bindings into those slots instead of
     * raw views.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Sized to the same 21 slots that mapBindings fills; slots 13 to 20 come from
        // sViewsWithIds below.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(0, 
            new String[] {"include_log_detail_share_btm_popup"},
            new int[] {12},
            new int[] {com.ao.minevel.R.layout.include_log_detail_share_btm_popup});
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_log_detail"},
            new int[] {11},
            new int[] {com.ao.minevel.R.layout.toolbar_log_detail});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.ao.minevel.R.id.constraintLayout7, 13);
        sViewsWithIds.put(com.ao.minevel.R.id.locationText, 14);
        sViewsWithIds.put(com.ao.minevel.R.id.dateText, 15);
        sViewsWithIds.put(com.ao.minevel.R.id.textView6, 16);
        sViewsWithIds.put(com.ao.minevel.R.id.detailBtn, 17);
        sViewsWithIds.put(com.ao.minevel.R.id.textView8, 18);
        sViewsWithIds.put(com.ao.minevel.R.id.divisor, 19);
        sViewsWithIds.put(com.ao.minevel.R.id.content_prev_ibtn, 20);
    }
    /**
     * Every bit starts set, so a pass is reported pending until the constructor's invalidateAll
     * narrows the mask to 0x100. Bits: 0x1 loading, 0x2 media items, 0x4 toolbar elevation, 0x8
     * logbook LiveData, 0x10 model, 0x20 units, 0x40 id 1, 0x80 metric flag, 0x100 full
     * invalidate. executeBindings adds 0x200 to 0x1000 locally to choose unit strings, and 0x2000
     * or 0x4000 for the loading state.
     */
    public long mDirtyFlags = -1L;
    public final ItemRowBinding shareBottomPopupBinding;
    public final ToolbarLayoutBinding toolbarBinding;

    public LogDetailContentBinding(View root, DataBindingComponent bindingComponent) {
        // mapBindings walks the view tree from root and returns 21 slots holding views and, at 11
        // and 12, the two nested bindings.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private LogDetailContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts each slot to the type the superclass expects; a slot holding another view type
        // throws ClassCastException here.
        super(bindingComponent, root, (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[2],
                (TextView) bindings[6], (RecyclerView) bindings[10], (LogDetailGraphView) bindings[9],
                (TextView) bindings[8], (TextView) bindings[5], (TextView) bindings[7],
                (FrameLayout) bindings[1], (View) bindings[20]);
        // These tags only served mapBindings in locating the views, so they are cleared once each
        // view is held in a field.
        this.dateText.setTag(null);
        this.endText.setTag(null);
        this.startText.setTag(null);
        this.durationText.setTag(null);
        this.recyclerView.setTag(null);
        this.graphView.setTag(null);
        this.maxDepthText.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.shareBottomPopupBinding = (ItemRowBinding) bindings[12];
        // Registering the included binding as contained hands its rebind requests up to this
        // binding.
        setContainedBinding(this.shareBottomPopupBinding);
        this.toolbarBinding = (ToolbarLayoutBinding) bindings[11];
        setContainedBinding(this.toolbarBinding);
        this.locationText.setTag(null);
        this.tempText.setTag(null);
        this.toolbarLayout.setTag(null);
        // Links the root view back to this binding so the binding can be looked up from the view.
        setRootTag(root);
        // Must run after both nested bindings are assigned, because invalidateAll calls into them
        // and would throw NullPointerException on a null field.
        invalidateAll();
    }

    /**
     * Serves local field 1, which executeBindings registers to model.getMediaItems(), and sets 0x2
     * so the next pass rebinds the media list. fieldId 0 is the whole-value change id; any other
     * id returns false, and only a true return makes the base class request a rebind.
     */
    public final boolean onLogbookTimeChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Serves local field 0, the model's loading LiveData, and sets 0x1 so the recycler's
     * visibility is recomputed.
     */
    public final boolean onLogbookDataChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Serves local field 2, the toolbar elevation LiveData, and sets 0x4.
     */
    public final boolean onLogbookSummaryChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Sets 0x40, notifies property 1 and requests a pass itself, since its caller is setVariable
     * and not onFieldChange.
     */
    public final void markLogbookChanged() {
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The nested bindings are checked after this object's own mask, outside its lock, so a
        // change pending only in the toolbar or the share popup still counts.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        if (shareBottomPopupBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x100 lies inside every top-level mask executeBindings tests, so the next pass
                // recomputes and rewrites all bound views; both nested bindings are invalidated as
                // well.
                mDirtyFlags = 256L;
        }
        toolbarBinding.invalidateAll();
        shareBottomPopupBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 37 stores the value as the model, and a value of another type throws
        // ClassCastException. Bit 0x10 makes the next pass re-read all four LiveData from the new
        // model and hand it to both nested bindings.
        if (37 == variableId) {
            mModel = (LogMediaViewModel) variable;
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            notifyPropertyChanged(37);
            super.requestRebind();
        }
        else if (34 == variableId) {
            setUnits((AppUtils) variable);
        }
        else if (1 == variableId) {
            Helpers.checkIsNull(variable);
            markLogbookChanged();
        }
        else if (19 == variableId) {
            setMetric((Boolean) variable);
        }
        else {
            // Any other id returns false, so the caller knows this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x20 lies in mask 0x1b8, so a new unit helper rebuilds the depth and temperature text on
     * the next pass.
     */
    public final void setUnits(@Nullable AppUtils Units) {
        this.mUnits = Units;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    /**
     * Bit 0x80 lies in masks 0x1b8 and 0x180, so a new flag rebuilds the unit text and is also
     * passed to the toolbar binding.
     */
    public final void setMetric(@Nullable Boolean Metric) {
        this.mIsMetric = Metric;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passing the same owner down lets the nested bindings observe their LiveData on the same
        // lifecycle as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
        shareBottomPopupBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the indexes given to updateLiveDataRegistration in
        // executeBindings: 0 loading, 1 media items, 2 toolbar elevation, 3 logbook.
        switch (localFieldId) {
            case 0 :
                return onLogbookDataChanged(fieldId);
            case 1 :
                return onLogbookTimeChanged(fieldId);
            case 2 :
                return onLogbookSummaryChanged(fieldId);
            case 3 :
                // A logbook LiveData change sets 0x8, which re-enters the logbook block on the
                // next pass.
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x8L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear happen under the lock, so a change arriving mid-pass sets fresh bits
        // and triggers another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read once into locals, so the whole pass works from one set of values.
        LogMediaViewModel model = mModel;
        AppUtils units = mUnits;
        Boolean isMetric = mIsMetric;
        float fallbackTemp = 0.0F;
        String modelLogbookLogStartTime;
        String logbookDivingTimeCalendar2Seconds;
        String logbookDateField;
        int uIRVisibility;
        String modelLogbookFullLocation;
        String modelLogbookLogEndTime;
        boolean logbookLogbookTypeFREE;
        String modelLogbookLogId;
        LiveData<Logbook> modelLogbook;
        Logbook modelLogbookComAoDiverdoidDataEntityLogbook;
        float modelElevation;
        MutableLiveData modelMediaItems;

        // 0x11f covers full invalidate, a new model and the four LiveData bits; when none are set,
        // the else branch leaves every model-derived value at null, 0 or false.
        if ((dirtyFlags & 0x11fL) != 0) {
            long loadingDirtyFlags = dirtyFlags & 0x111L;
            if (loadingDirtyFlags != 0) {
                LiveData<Boolean> modelLoading;
                if (model != null) {
                    // read model.loading
                    modelLoading = model.getLoading();
                } else {
                    modelLoading = null;
                }
                // Re-registering index 0 on each pass moves the observer onto the current
                // LiveData, or drops it when the model is null; safeUnbox turns a null value into
                // false.
                updateLiveDataRegistration(0, modelLoading);
                // read safeUnbox(model.loading.getValue())
                boolean modelLoadingGetValueUnboxed = ViewDataBinding.safeUnbox(modelLoading != null ? modelLoading.getValue() : null);
                if (loadingDirtyFlags != 0) {
                    // Example: loading true gives View.VISIBLE and adds 0x4000; false or no value
                    // gives View.GONE and adds 0x2000.
                    if (modelLoadingGetValueUnboxed) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
                // read safeUnbox(model.loading.getValue()) ? View.VISIBLE : View.GONE
                uIRVisibility = modelLoadingGetValueUnboxed ? View.VISIBLE : View.GONE;
            } else {
                uIRVisibility = 0;
            }

            if ((dirtyFlags & 0x112L) != 0) {
                if (model != null) {
                    // read model.mediaItems
                    modelMediaItems = model.getMediaItems();
                } else {
                    modelMediaItems = null;
                }
                // Index 1 observes the media list, so each new list value sets 0x2 through
                // onFieldChange.
                updateLiveDataRegistration(1, modelMediaItems);
                if (modelMediaItems != null) {
                    List mediaItemsValue = (List) modelMediaItems.getValue();
                }
            } else {
                modelMediaItems = null;
            }

            if ((dirtyFlags & 0x114L) != 0) {
                LiveData<Float> modelElevationLiveData;
                if (model != null) {
                    // read model.elevation
                    modelElevationLiveData = model.getToolbarElevation();
                } else {
                    modelElevationLiveData = null;
                }
                updateLiveDataRegistration(2, modelElevationLiveData);
                // A missing model or unset value yields an elevation of 0.0.
                modelElevation = ViewDataBinding.safeUnbox(modelElevationLiveData != null ? modelElevationLiveData.getValue() : null);
            } else {
                modelElevation = 0.0F;
            }

            if ((dirtyFlags & 0x118L) != 0) {
                if (model != null) {
                    // read model.logbook
                    modelLogbook = model.getLogbookLiveData();
                } else {
                    modelLogbook = null;
                }
                // Index 3 observes the logbook, so each new Logbook value sets 0x8 and re-enters
                // this block.
                updateLiveDataRegistration(3, modelLogbook);
                if (modelLogbook != null) {
                    // read model.logbook.getValue()
                    modelLogbookComAoDiverdoidDataEntityLogbook = modelLogbook.getValue();
                } else {
                    modelLogbookComAoDiverdoidDataEntityLogbook = null;
                }
                int modelLogbookDivingTime;
                LogbookType modelLogbookLogbookType;
                String modelLogbookDate;
                // Example: a divingTime of 45 formats as "45min" below; with no logbook the time
                // is 0 and the text is "0min".
                if (modelLogbookComAoDiverdoidDataEntityLogbook != null) {
                    modelLogbookLogStartTime = modelLogbookComAoDiverdoidDataEntityLogbook.getLogStartTime();
                    modelLogbookDivingTime = modelLogbookComAoDiverdoidDataEntityLogbook.getDivingTime();
                    modelLogbookLogbookType = modelLogbookComAoDiverdoidDataEntityLogbook.getLogbookType();
                    modelLogbookDate = modelLogbookComAoDiverdoidDataEntityLogbook.getStartDate();
                    modelLogbookFullLocation = modelLogbookComAoDiverdoidDataEntityLogbook.getFullLocation();
                    modelLogbookLogEndTime = modelLogbookComAoDiverdoidDataEntityLogbook.getLogEndTime();
                    modelLogbookLogId = modelLogbookComAoDiverdoidDataEntityLogbook.getLogId();
                } else {
                    modelLogbookDivingTime = 0;
                    modelLogbookLogbookType = null;
                    modelLogbookDate = null;
                    modelLogbookLogStartTime = null;
                    modelLogbookFullLocation = null;
                    modelLogbookLogEndTime = null;
                    modelLogbookLogId = null;
                }
                // read String.format("%dmin", model.logbook.getValue().getDivingTime())
                logbookDivingTimeCalendar2Seconds = String.format("%dmin", modelLogbookDivingTime);
                // True only for LogbookType.FREE, and false for a null type; it is passed to
                // GraphBindingAdapters.setLogId with the log id.
                logbookLogbookTypeFREE = modelLogbookLogbookType == LogbookType.FREE;
                String[] modelLogbookDateSplit;
                // The date text keeps what precedes the first space and turns each '-' into '.',
                // so "a-b-c d" becomes "a.b.c"; a null start date gives null text.
                if (modelLogbookDate != null) {
                    // read model.logbook.getValue().getStartDate().split(" ")
                    modelLogbookDateSplit = modelLogbookDate.split(" ");
                } else {
                    modelLogbookDateSplit = null;
                }
                String modelLogbookDateSplitField0;
                if (modelLogbookDateSplit != null) {
                    // read model.logbook.getValue().getStartDate().split(" ")[0]
                    modelLogbookDateSplitField0 = ViewDataBinding.getFromArray(modelLogbookDateSplit, 0);
                } else {
                    modelLogbookDateSplitField0 = null;
                }
                // read model.logbook.getValue().getStartDate().split(" ")[0].replace("-", ".")
                logbookDateField = modelLogbookDateSplitField0 != null ? modelLogbookDateSplitField0.replace("-", ".") : null;
            } else {
                // Reached when another bit changed but not the logbook; these nulls are never
                // written, because the logbook views are set only under the same 0x118 mask.
                logbookDivingTimeCalendar2Seconds = null;
                logbookDateField = null;
                modelLogbookComAoDiverdoidDataEntityLogbook = null;
                modelLogbookLogId = null;
                modelLogbookLogStartTime = null;
                modelLogbook = null;
                modelLogbookFullLocation = null;
                modelLogbookLogEndTime = null;
                logbookLogbookTypeFREE = false;
            }
        } else {
            modelElevation = 0.0F;
            logbookDivingTimeCalendar2Seconds = null;
            logbookDateField = null;
            modelLogbookComAoDiverdoidDataEntityLogbook = null;
            modelLogbookLogId = null;
            modelLogbookLogStartTime = null;
            modelMediaItems = null;
            modelLogbook = null;
            modelLogbookFullLocation = null;
            modelLogbookLogEndTime = null;
            uIRVisibility = 0;
            logbookLogbookTypeFREE = false;
        }

        // Mask 0x1b8 means full invalidate, model, units, metric flag or logbook change; a null
        // flag unboxes to false and so selects feet and Fahrenheit.
        long isMetricDirtyFlags = dirtyFlags & 0x1b8L;
        boolean isMetricSafeUnboxIsMetric;
        if (isMetricDirtyFlags != 0) {
            // read safeUnbox(isMetric)
            isMetricSafeUnboxIsMetric = ViewDataBinding.safeUnbox(isMetric);
            if (isMetricDirtyFlags != 0) {
                // True adds 0x1000 (meter depth) and 0x400 (Celsius); false adds 0x800 (feet) and
                // 0x200 (Fahrenheit). These bits only steer the blocks below and are never stored
                // back.
                if (isMetricSafeUnboxIsMetric) {
                    dirtyFlags |= 0x1400L;
                } else {
                    dirtyFlags |= 0xa00L;
                }
            }
        } else {
            isMetricSafeUnboxIsMetric = false;
        }

        float logbookMaxDepth;
        float logbookBottomTemp;
        String stringFormatLogbookMaxDepthMeters;
        String stringFormatLogbookBottomTempCelsius;
        // The logbook is fetched and registered again because the earlier block ran only under
        // 0x118. Example: after setMetric alone the mask is 0x80, so the first block is skipped
        // and modelLogbook stays null. But 0x1b8 still matches and adds the unit bits, so this
        // block must read the Logbook itself.
        if ((dirtyFlags & 0x1e00L) != 0) {
            if (model != null) {
                // read model.logbook
                modelLogbook = model.getLogbookLiveData();
            }
            updateLiveDataRegistration(3, modelLogbook);
            if (modelLogbook != null) {
                // read model.logbook.getValue()
                modelLogbookComAoDiverdoidDataEntityLogbook = modelLogbook.getValue();
            }
            if ((dirtyFlags & 0x1800L) != 0) {
                if (modelLogbookComAoDiverdoidDataEntityLogbook != null) {
                    // read model.logbook.getValue().getMaxDepth()
                    logbookMaxDepth = modelLogbookComAoDiverdoidDataEntityLogbook.getMaxDepth();
                } else {
                    logbookMaxDepth = 0.0F;
                }
                // Depth is truncated, not rounded: 12.7 gives "12m".
                if ((dirtyFlags & 0x1000L) != 0) {
                    // read String.format("%dm", model.logbook.getValue().getMaxDepth())
                    stringFormatLogbookMaxDepthMeters = String.format("%dm", (int) logbookMaxDepth);
                } else {
                    stringFormatLogbookMaxDepthMeters = null;
                }
            } else {
                logbookMaxDepth = 0.0F;
                stringFormatLogbookMaxDepthMeters = null;
            }
            if ((dirtyFlags & 0x600L) != 0) {
                if (modelLogbookComAoDiverdoidDataEntityLogbook != null) {
                    // read model.logbook.getValue().getBottomTemp()
                    logbookBottomTemp = modelLogbookComAoDiverdoidDataEntityLogbook.getBottomTemp();
                } else {
                    logbookBottomTemp = 0.0F;
                }
                // Temperature is truncated the same way: 24.9 gives "24°C".
                if ((dirtyFlags & 0x400L) != 0) {
                    // read String.format("%d°C", model.logbook.getValue().getBottomTemp())
                    stringFormatLogbookBottomTempCelsius = String.format("%d\u00b0C", (int) logbookBottomTemp);
                } else {
                    stringFormatLogbookBottomTempCelsius = null;
                }
            } else {
                logbookBottomTemp = 0.0F;
                stringFormatLogbookBottomTempCelsius = null;
            }
        } else {
            logbookMaxDepth = 0.0F;
            logbookBottomTemp = 0.0F;
            stringFormatLogbookBottomTempCelsius = null;
            stringFormatLogbookMaxDepthMeters = null;
        }

        String stringFormatLogbookMaxDepth;
        String stringFormatLogbookBottomTempFahrenheit;
        if ((dirtyFlags & 0xa00L) != 0) {
            // Feet are depth / 0.3048, truncated: 10 m gives 32.8 and so "32ft"; with no unit
            // helper the text is "0ft".
            if ((dirtyFlags & 0x800L) != 0) {
                // meters to feet
                stringFormatLogbookMaxDepth = String.format("%dft", (int) (units != null ? logbookMaxDepth / 0.3048F : 0.0F));
            } else {
                stringFormatLogbookMaxDepth = null;
            }
            // Fahrenheit goes through the unit helper's conversion; with no helper it prints
            // fallbackTemp, giving "0°F".
            if ((dirtyFlags & 0x200L) != 0) {
                // read String.format("%d°F", units.celsiusToFahrenheit(model.logbook.getValue().getBottomTemp()))
                stringFormatLogbookBottomTempFahrenheit = String.format("%d\u00b0F", (int) (units != null ? units.celsiusToFahrenheit(logbookBottomTemp) : fallbackTemp));
            } else {
                stringFormatLogbookBottomTempFahrenheit = null;
            }
        } else {
            stringFormatLogbookMaxDepth = null;
            stringFormatLogbookBottomTempFahrenheit = null;
        }

        // Uses the same 0x1b8 test as the metric choice, so the depth and temperature views are
        // written exactly when a unit choice was made.
        long unitTextDirtyFlags = dirtyFlags & 0x1b8L;
        String stringFormatLogbookBottomTemp;
        if (unitTextDirtyFlags != 0) {
            stringFormatLogbookBottomTemp = isMetricSafeUnboxIsMetric ? stringFormatLogbookBottomTempCelsius : stringFormatLogbookBottomTempFahrenheit;
            // In metric mode the depth text becomes the meter string; otherwise it keeps the feet
            // string built above.
            if (isMetricSafeUnboxIsMetric) {
                stringFormatLogbookMaxDepth = stringFormatLogbookMaxDepthMeters;
            }
        } else {
            stringFormatLogbookMaxDepth = null;
            stringFormatLogbookBottomTemp = null;
        }

        // Mask 0x118 means full invalidate, a new model or a new logbook value; only then are the
        // logbook texts and the graph rewritten.
        if ((dirtyFlags & 0x118L) != 0) {
            TextViewBindingAdapter.setText(this.dateText, logbookDateField);
            TextViewBindingAdapter.setText(this.endText, modelLogbookLogEndTime);
            TextViewBindingAdapter.setText(this.startText, modelLogbookLogStartTime);
            TextViewBindingAdapter.setText(this.durationText, logbookDivingTimeCalendar2Seconds);
            GraphBindingAdapters.setLogId(this.graphView, modelLogbookLogId, logbookLogbookTypeFREE, true, true, true);
            TextViewBindingAdapter.setText(this.locationText, modelLogbookFullLocation);
        }
        // The same recyclerView receives both the loading visibility and, below, the media list.
        if ((dirtyFlags & 0x111L) != 0) {
            this.recyclerView.setVisibility(uIRVisibility);
        }
        if ((dirtyFlags & 0x112L) != 0) {
            MediaListAdapter.bindMediaList(this.recyclerView, modelMediaItems);
        }
        if (unitTextDirtyFlags != 0) {
            TextViewBindingAdapter.setText(this.maxDepthText, stringFormatLogbookMaxDepth);
            TextViewBindingAdapter.setText(this.tempText, stringFormatLogbookBottomTemp);
        }
        // Runs on a full invalidate or a new metric flag; the boxed value, null included, goes to
        // the toolbar binding unchanged.
        if ((dirtyFlags & 0x180L) != 0) {
            toolbarBinding.setEnabledState(isMetric);
        }
        // Only a full invalidate or a new model passes the model down to both nested bindings.
        if ((dirtyFlags & 0x110L) != 0) {
            shareBottomPopupBinding.setItem(model);
            toolbarBinding.setItemState(model);
        }
        // api target 21
        if ((dirtyFlags & 0x114L) != 0 && ViewDataBinding.getBuildSdkInt() >= 21) {
            // View.setElevation exists only from API 21, so on older builds the value is computed
            // but not applied.
            this.toolbarLayout.setElevation(modelElevation);
        }
        // The nested bindings run last in the same pass, so values handed to them above take
        // effect before this pass returns.
        executeBindingsOn(toolbarBinding);
        executeBindingsOn(shareBottomPopupBinding);
    }
}
