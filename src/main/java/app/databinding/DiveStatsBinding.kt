/*
 * Binds a dive summary screen to a DivingSettingsViewModel. Each LiveData field of the model that
 * it observes sets one bit in a shared dirty mask when it changes, and executeBindings later turns
 * those bits into text, colours, visibility and graph values on the views. The model arrives
 * through setSummaryModel, or through setVariable with id 37, and a new model marks every section
 * for recompute. Two click listeners write a DiveMode back into the model, and the binding picks
 * that change up again through its dive mode registration. After construction, every change to the
 * mask happens under a lock on this binding, and views are changed only inside executeBindings.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.MutableLiveData
import app.diver.BindingAdapters as CustomBindingAdapter
import app.callback.ClickHandler
import app.callback.ClickListener as Listener
import app.data.config.DiveComMainFragment
import app.data.config.DiveMode
import app.data.config.DivingSettingsViewModel
import app.ui.renewmain.ReNewMainViewModel
import com.ao.minevel.customAnimationBtn.DivingRecordGraph
import com.ao.minevel.ui.base.MinevelActivity

/**
 * Casts slots of the bindings array into typed views, so each index here and in init must match
 * the slot mapBindings put that view in; a wrong index fails with ClassCastException at
 * construction. It also implements ClickHandler so that row clicks reach onClick.
 */
class DiveStatsBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<out Any?>
) : SummaryBinding(
    bindingComponent, root,
    bindings[1] as LinearLayout, bindings[17] as LinearLayout, bindings[5] as LinearLayout,
    bindings[32] as LinearLayout, bindings[13] as LinearLayout, bindings[10] as LinearLayout,
    bindings[45] as RelativeLayout,
    bindings[18] as TextView, bindings[21] as TextView, bindings[24] as TextView, bindings[27] as TextView,
    bindings[30] as TextView, bindings[33] as TextView, bindings[35] as TextView, bindings[37] as TextView,
    bindings[39] as TextView, bindings[41] as TextView, bindings[14] as TextView, bindings[11] as TextView,
    bindings[16] as TextView, bindings[15] as TextView, bindings[12] as TextView
), ClickHandler {

    /**
     * mapBindings walks root and fills an array of 46 slots (indices 0 to 45), using sViewsWithIds
     * to place the views it finds by id; the private constructor then casts those slots.
     */
    constructor(root: View, bindingComponent: DataBindingComponent?) : this(
        bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 46, null, sViewsWithIds)
    )

    // dirty flag
    @JvmField
    var mDirtyFlags = -1L
    /* flag mapping
        flag 0 (0x1L): summaryModel.latestLogbook
        flag 1 (0x2L): summaryModel.logbookNames
        flag 2 (0x4L): summaryModel.topNames
        flag 3 (0x8L): summaryModel.logbookList
        flag 4 (0x10L): summaryModel.busyState
        flag 5 (0x20L): summaryModel.subtitles
        flag 6 (0x40L): summaryModel.currentLogbook
        flag 7 (0x80L): summaryModel.diveMode
        flag 8 (0x100L): summaryModel
        flag 12 (0x1000L): invalidate all
    flag mapping end*/

    // views
    @JvmField
    val depthGraphPrimary: DivingRecordGraph
    /**
     * Its text colour and shadow follow BREATH_HOLD, like breathHoldLabel and durationLabel, but
     * its text is never set in this class.
     */
    @JvmField
    val depthLabel: TextView
    @JvmField
    val depthPanel: RelativeLayout
    @JvmField
    val breathHoldGraphPrimary: DivingRecordGraph
    @JvmField
    val breathHoldPanel: RelativeLayout
    @JvmField
    val maxDepthGraphSecondary: DivingRecordGraph
    @JvmField
    val maxDepthPanel: RelativeLayout
    @JvmField
    val timeGraphPrimary: DivingRecordGraph
    @JvmField
    val timePanel: RelativeLayout
    @JvmField
    val breathHoldLabel: TextView
    @JvmField
    val timeGraphSecondary: DivingRecordGraph
    @JvmField
    val timeGraphTertiary: DivingRecordGraph
    @JvmField
    val depthGraphSecondary: DivingRecordGraph
    @JvmField
    val depthGraphTertiary: DivingRecordGraph
    @JvmField
    val durationLabel: TextView
    @JvmField
    val breathHoldGraphSecondary: DivingRecordGraph
    @JvmField
    val breathHoldGraphTertiary: DivingRecordGraph
    /**
     * Shown only when firstDive holds true, while notesPanel is shown in the opposite case.
     */
    @JvmField
    val statsContainer: LinearLayout
    /**
     * Its colour and shadow follow MAX_DEPTH, like maxDepthUnitLabel and breathHoldValue.
     */
    @JvmField
    val maxDepthValue: TextView
    @JvmField
    val maxDepthUnitLabel: TextView
    @JvmField
    val breathHoldValue: TextView
    @JvmField
    val notesPanel: RelativeLayout
    // listeners
    @JvmField
    val mCallback177: Listener
    /**
     * mCallback176 is attached to row3 and carries source id 2, which onClick maps to MAX_DEPTH;
     * mCallback177 is attached to row1 and carries id 1, which onClick maps to BREATH_HOLD.
     */
    @JvmField
    val mCallback176: Listener

    /**
     * Clears the tag that mapBindings relied on in each view, stores the remaining views and
     * builds both listeners, all before invalidateAll, because the pass it requests attaches those
     * listeners and writes to every view.
     */
    init {
        this.row1.setTag(null)
        this.row2.setTag(null)
        this.row3.setTag(null)
        this.row4.setTag(null)
        this.row5.setTag(null)
        this.row6.setTag(null)
        (bindings[0] as RelativeLayout).setTag(null)
        this.depthGraphPrimary = bindings[19] as DivingRecordGraph
        this.depthGraphPrimary.setTag(null)
        this.depthLabel = bindings[2] as TextView
        this.depthLabel.setTag(null)
        this.depthPanel = bindings[20] as RelativeLayout
        this.depthPanel.setTag(null)
        this.breathHoldGraphPrimary = bindings[22] as DivingRecordGraph
        this.breathHoldGraphPrimary.setTag(null)
        this.breathHoldPanel = bindings[23] as RelativeLayout
        this.breathHoldPanel.setTag(null)
        this.maxDepthGraphSecondary = bindings[25] as DivingRecordGraph
        this.maxDepthGraphSecondary.setTag(null)
        this.maxDepthPanel = bindings[26] as RelativeLayout
        this.maxDepthPanel.setTag(null)
        this.timeGraphPrimary = bindings[28] as DivingRecordGraph
        this.timeGraphPrimary.setTag(null)
        this.timePanel = bindings[29] as RelativeLayout
        this.timePanel.setTag(null)
        this.breathHoldLabel = bindings[3] as TextView
        this.breathHoldLabel.setTag(null)
        this.timeGraphSecondary = bindings[31] as DivingRecordGraph
        this.timeGraphSecondary.setTag(null)
        this.timeGraphTertiary = bindings[34] as DivingRecordGraph
        this.timeGraphTertiary.setTag(null)
        this.depthGraphSecondary = bindings[36] as DivingRecordGraph
        this.depthGraphSecondary.setTag(null)
        this.depthGraphTertiary = bindings[38] as DivingRecordGraph
        this.depthGraphTertiary.setTag(null)
        this.durationLabel = bindings[4] as TextView
        this.durationLabel.setTag(null)
        this.breathHoldGraphSecondary = bindings[40] as DivingRecordGraph
        this.breathHoldGraphSecondary.setTag(null)
        this.breathHoldGraphTertiary = bindings[42] as DivingRecordGraph
        this.breathHoldGraphTertiary.setTag(null)
        this.statsContainer = bindings[43] as LinearLayout
        this.statsContainer.setTag(null)
        this.maxDepthValue = bindings[6] as TextView
        this.maxDepthValue.setTag(null)
        this.maxDepthUnitLabel = bindings[7] as TextView
        this.maxDepthUnitLabel.setTag(null)
        this.breathHoldValue = bindings[8] as TextView
        this.breathHoldValue.setTag(null)
        this.notesPanel = bindings[9] as RelativeLayout
        this.notesPanel.setTag(null)
        this.labelDepth.setTag(null)
        this.labelTemp.setTag(null)
        this.valueTemp.setTag(null)
        this.labelTime.setTag(null)
        this.valueTime.setTag(null)
        this.labelPressure.setTag(null)
        this.valuePressure.setTag(null)
        this.labelGas.setTag(null)
        this.valueGas.setTag(null)
        this.labelMix.setTag(null)
        this.valueMix.setTag(null)
        this.labelRate.setTag(null)
        this.valueRate.setTag(null)
        this.labelNote.setTag(null)
        this.valueNote.setTag(null)
        setRootTag(root)
        // listeners
        mCallback177 = Listener(this, 1)
        mCallback176 = Listener(this, 2)
        // Replaces the initial -1 mask with only the invalidate-all bit. Every section mask
        // includes that bit, so the first pass fills every view and attaches the listeners.
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so other pending bits are dropped; 0x1000 alone already
                // selects every section in executeBindings.
                mDirtyFlags = 0x1000L
        }
        // Called outside the lock; the rebind itself then runs executeBindings.
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            // Any set bit counts as pending, including the initial -1 mask.
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Routes variables by id. Id 37 sets the summary model. Ids 1, 30 and 25 return true after a
     * cast that only checks the type: null passes, and any other type throws ClassCastException.
     * Every other id returns false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean  {
        var variableSet = true
        if (37 == variableId) {
            setSummaryModel(variable as DivingSettingsViewModel?)
        }
        else if (1 == variableId) {
            variable as MinevelActivity?
        }
        else if (30 == variableId) {
            variable as ReNewMainViewModel?
        }
        else if (25 == variableId) {
            variable as DiveComMainFragment?
        }
        else {
            variableSet = false
        }
            return variableSet
    }

    override fun setSummaryModel(summaryModel: DivingSettingsViewModel?) {
        this.summaryModel = summaryModel
        synchronized(this) {
            // 0x100 is part of every section mask in executeBindings, so a new model, or null,
            // recomputes every value and moves all eight LiveData registrations over to the new
            // model's fields.
            mDirtyFlags = mDirtyFlags or 0x100L
        }
        // Uses the same id 37 that setVariable accepts for this model.
        notifyPropertyChanged(37)
        super.requestRebind()
    }

    /**
     * localFieldId is the id that executeBindings passed to updateLiveDataRegistration, from 0 for
     * previousLogbook up to 7 for diveMode. A true result means a dirty bit was set. Unknown ids
     * return false.
     */
    public override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        return  when (localFieldId) {
            0 -> {
                observable as MutableLiveData<*>?
                onChangeLatestLogbook(fieldId)
            }
            1 -> {
                observable as MutableLiveData<*>?
                onChangeLogbookNames(fieldId)
            }
            2 -> {
                observable as MutableLiveData<*>?
                onChangeTopNames(fieldId)
            }
            3 -> {
                observable as MutableLiveData<*>?
                onChangeLogbookList(fieldId)
            }
            4 -> {
                observable as MutableLiveData<*>?
                onChangeBusyState(fieldId)
            }
            5 -> {
                observable as MutableLiveData<*>?
                onChangeSubtitles(fieldId)
            }
            6 -> {
                observable as MutableLiveData<*>?
                onChangeCurrentLogbook(fieldId)
            }
            7 -> {
                // The dive mode case is handled inline but follows the same rule as the helpers:
                // only fieldId 0 sets 0x80.
                observable as MutableLiveData<*>?
                var changed = false
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x80L
                        changed = true
                    }
                }
                changed
            }
            else -> false
        }
    }

    // field id 0 means the whole observable changed
    fun onChangeLatestLogbook(fieldId: Int): Boolean {
        // Any other field id leaves the mask unchanged and returns false, so no rebind is counted
        // for it.
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        return true
    }
    /**
     * Sets 0x2, which selects the placeholderLabels section and its ten name text views.
     */
    fun onChangeLogbookNames(fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        return true
    }
    /**
     * Sets 0x4, which selects the logScaleLabels section feeding labelRate and valueNote.
     */
    fun onChangeTopNames(fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        return true
    }
    /**
     * Sets 0x8, which selects the logbookList section: ten graph values and four panel
     * visibilities.
     */
    fun onChangeLogbookList(fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x8L
        }
        return true
    }
    /**
     * Sets 0x10, which selects the firstDive section that toggles statsContainer and notesPanel.
     */
    fun onChangeBusyState(fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x10L
        }
        return true
    }
    /**
     * Sets 0x20, which selects the timeScaleTempLabels section feeding three text views.
     */
    fun onChangeSubtitles(fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x20L
        }
        return true
    }
    /**
     * Sets 0x40, which selects the currentLogbook section feeding breathHoldLabel and
     * durationLabel.
     */
    fun onChangeCurrentLogbook(fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x40L
        }
        return true
    }

    /**
     * Takes a snapshot of the dirty bits, recomputes only the sections those bits select, then
     * writes to the views. Each section uses the same mask to compute its values and to apply
     * them, so a skipped section never writes its default nulls and zeros over views that are
     * already filled.
     */
    public override fun executeBindings() {
        var dirtyFlags = 0L
        // Copies and clears the mask under the lock, so a change reported while this pass runs
        // lands in a fresh mask and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        // Read once so that every section in this pass sees the same model, even if
        // setSummaryModel runs at the same time.
        val summaryModel = this.summaryModel
        var latestDepthText: String? = null
        var latestBreathHoldText: String? = null
        var logbookName0: String? = null
        var logbookName1: String? = null
        var logbookName2: String? = null
        var logbookName3: String? = null
        var logbookName4: String? = null
        var topName1: String? = null
        var topName2: String? = null
        var hasSecond = false
        var hasThird = false
        var hasFourth = false
        var hasFifth = false
        var timeValue0 = 0
        var timeValue1 = 0
        var timeValue2 = 0
        var timeValue3 = 0
        var timeValue4 = 0
        var depthValue0 = 0
        var depthValue1 = 0
        var depthValue2 = 0
        var depthValue3 = 0
        var depthValue4 = 0
        var isBusy = false
        var isIdle = false
        var subtitle0: String? = null
        var subtitle1: String? = null
        var subtitle2: String? = null
        var currentDepthText: String? = null
        var currentBreathHoldText: String? = null
        var isBreathHold = false
        var isMaxDepth = false
        var depthLabelColor = 0
        var breathHoldLabelColor = 0
        var durationLabelColor = 0
        var maxDepthValueColor = 0
        var maxDepthUnitLabelColor = 0
        var breathHoldValueColor = 0
        var breathHoldShadowRadius = 0f
        var maxDepthShadowRadius = 0f
        // 0x11ff covers bits 0 to 8 plus invalidate-all, and each inner test adds 0x1100 to its
        // own bit. Example: if only logbookList changed, the mask is 0x8; 0x8 and 0x1108 gives a
        // non-zero result, while 0x8 and 0x1101 gives zero, so only the graph section runs.
        if ((dirtyFlags and 0x11ffL) != 0L) {
            if ((dirtyFlags and 0x1101L) != 0L) {
                val latestLogbookData = summaryModel?.previousLogbook
                // Registering under id 0 routes changes of previousLogbook into onFieldChange(0,
                // ...). Repeating the call on every recompute keeps the registration pointed at
                // the current model's LiveData.
                updateLiveDataRegistration(0, latestLogbookData)
                val latestLogbook = latestLogbookData?.value
                var maxDepth = 0f
                var maxBreathHoldTime = 0
                // A missing logbook is formatted as depth 0f and time 0; with no model, both texts
                // stay null and the views are cleared.
                if (latestLogbook != null) {
                    maxDepth = latestLogbook.maxDepth
                    maxBreathHoldTime = latestLogbook.maxBreathHoldTime
                }
                if (summaryModel != null) {
                    latestDepthText = summaryModel.formatDepth(maxDepth)
                    latestBreathHoldText = DivingSettingsViewModel.formatTimeUnpadded(maxBreathHoldTime)
                }
            }
            if ((dirtyFlags and 0x1102L) != 0L) {
                val logbookNamesData = summaryModel?.placeholderLabels
                updateLiveDataRegistration(1, logbookNamesData)
                val logbookNames = logbookNamesData?.value
                // Entries 0 to 4 are read whenever the value is non-null; a null value leaves all
                // five names null, which clears their text views.
                if (logbookNames != null) {
                    logbookName2 = logbookNames.get(2)
                    logbookName0 = logbookNames.get(0)
                    logbookName4 = logbookNames.get(4)
                    logbookName3 = logbookNames.get(3)
                    logbookName1 = logbookNames.get(1)
                }
            }
            if ((dirtyFlags and 0x1104L) != 0L) {
                val topNamesData = summaryModel?.logScaleLabels
                updateLiveDataRegistration(2, topNamesData)
                val topNames = topNamesData?.value
                // Only entries 1 and 2 are read here.
                if (topNames != null) {
                    topName2 = topNames.get(2)
                    topName1 = topNames.get(1)
                }
            }
            if ((dirtyFlags and 0x1108L) != 0L) {
                val logbookListData = summaryModel?.logbookList
                updateLiveDataRegistration(3, logbookListData)
                val logbookList = logbookListData?.value
                // Indexes 0 to 4 are read whatever the size. A missing or null entry falls back to
                // depth 0f and time 0 before being turned into graph values.
                val logbook3 = logbookList?.getOrNull(3)
                val logbook1 = logbookList?.getOrNull(1)
                val logbook0 = logbookList?.getOrNull(0)
                val logbook2 = logbookList?.getOrNull(2)
                val logbook4 = logbookList?.getOrNull(4)
                // The size is 0 when the model, the LiveData or its value is absent, which hides
                // all four panels.
                val size = logbookList?.size ?: 0
                var maxDepth3 = 0f
                var maxBreathHoldTime3 = 0
                if (logbook3 != null) {
                    maxDepth3 = logbook3.maxDepth
                    maxBreathHoldTime3 = logbook3.maxBreathHoldTime
                }
                var maxDepth1 = 0f
                var maxBreathHoldTime1 = 0
                if (logbook1 != null) {
                    maxDepth1 = logbook1.maxDepth
                    maxBreathHoldTime1 = logbook1.maxBreathHoldTime
                }
                var maxDepth0 = 0f
                var maxBreathHoldTime0 = 0
                if (logbook0 != null) {
                    maxBreathHoldTime0 = logbook0.maxBreathHoldTime
                    maxDepth0 = logbook0.maxDepth
                }
                var maxDepth2 = 0f
                var maxBreathHoldTime2 = 0
                if (logbook2 != null) {
                    maxBreathHoldTime2 = logbook2.maxBreathHoldTime
                    maxDepth2 = logbook2.maxDepth
                }
                var maxDepth4 = 0f
                var maxBreathHoldTime4 = 0
                if (logbook4 != null) {
                    maxBreathHoldTime4 = logbook4.maxBreathHoldTime
                    maxDepth4 = logbook4.maxDepth
                }
                // Example: a size of 3 makes hasSecond and hasThird true and hasFourth and
                // hasFifth false, so depthPanel and breathHoldPanel show while maxDepthPanel and
                // timePanel hide. Entry 0 has no panel flag.
                hasFourth = size > 3
                hasSecond = size > 1
                hasFifth = size > 4
                hasThird = size > 2
                // Without a model, every percent value stays 0, even when logbooks exist.
                if (summaryModel != null) {
                    depthValue3 = summaryModel.depthToPercent(maxDepth3)
                    timeValue3 = summaryModel.minutesToPercent(maxBreathHoldTime3)
                    depthValue1 = summaryModel.depthToPercent(maxDepth1)
                    timeValue1 = summaryModel.minutesToPercent(maxBreathHoldTime1)
                    timeValue0 = summaryModel.minutesToPercent(maxBreathHoldTime0)
                    depthValue0 = summaryModel.depthToPercent(maxDepth0)
                    timeValue2 = summaryModel.minutesToPercent(maxBreathHoldTime2)
                    depthValue2 = summaryModel.depthToPercent(maxDepth2)
                    timeValue4 = summaryModel.minutesToPercent(maxBreathHoldTime4)
                    depthValue4 = summaryModel.depthToPercent(maxDepth4)
                }
            }
            if ((dirtyFlags and 0x1110L) != 0L) {
                val busyStateData = summaryModel?.firstDive
                updateLiveDataRegistration(4, busyStateData)
                // safeUnbox turns a null Boolean into false, so with no value isBusy is false and
                // isIdle is true.
                isBusy = ViewDataBinding.safeUnbox(busyStateData?.value)
                isIdle = ViewDataBinding.safeUnbox(!isBusy)
            }
            if ((dirtyFlags and 0x1120L) != 0L) {
                val subtitlesData = summaryModel?.timeScaleTempLabels
                updateLiveDataRegistration(5, subtitlesData)
                val subtitles = subtitlesData?.value
                // Only entries 0 to 2 are read, and they are applied in the order 0, 2, 1.
                if (subtitles != null) {
                    subtitle1 = subtitles.get(1)
                    subtitle2 = subtitles.get(2)
                    subtitle0 = subtitles.get(0)
                }
            }
            if ((dirtyFlags and 0x1140L) != 0L) {
                val currentLogbookData = summaryModel?.currentLogbook
                updateLiveDataRegistration(6, currentLogbookData)
                val currentLogbook = currentLogbookData?.value
                var maxDepth = 0f
                var maxBreathHoldTime = 0
                if (currentLogbook != null) {
                    maxDepth = currentLogbook.maxDepth
                    maxBreathHoldTime = currentLogbook.maxBreathHoldTime
                }
                if (summaryModel != null) {
                    currentDepthText = summaryModel.formatDepth(maxDepth)
                    currentBreathHoldText = DivingSettingsViewModel.formatTimeUnpadded(maxBreathHoldTime)
                }
            }
            // A null mode, or any mode other than these two, leaves both flags false.
            val diveModeFlags = dirtyFlags and 0x1180L
            if (diveModeFlags != 0L) {
                val diveModeData = summaryModel?.diveMode
                updateLiveDataRegistration(7, diveModeData)
                val diveMode = diveModeData?.value
                isBreathHold = diveMode == DiveMode.BREATH_HOLD
                isMaxDepth = diveMode == DiveMode.MAX_DEPTH
                if (diveModeFlags != 0L) {
                    dirtyFlags = dirtyFlags or (if (isBreathHold) 336609280L else 168304640L)
                }
                if ((dirtyFlags and 0x1180L) != 0L) {
                    dirtyFlags = dirtyFlags or (if (isMaxDepth) 21299200L else 10649600L)
                }
                // the selected mode's labels get the highlight colour and a text shadow
                breathHoldLabelColor = ViewDataBinding.getColorFromResource(breathHoldLabel, if (isBreathHold) 2131100918 else 2131099686)
                depthLabelColor = ViewDataBinding.getColorFromResource(depthLabel, if (isBreathHold) 2131100918 else 2131099686)
                breathHoldShadowRadius = if (isBreathHold) 5.0f else 0.0f
                durationLabelColor = ViewDataBinding.getColorFromResource(durationLabel, if (isBreathHold) 2131100918 else 2131099686)
                // The three value views follow MAX_DEPTH, while the three labels above follow
                // BREATH_HOLD. When neither mode is set, all six take the second resource id and a
                // shadow radius of 0.
                maxDepthValueColor = ViewDataBinding.getColorFromResource(maxDepthValue, if (isMaxDepth) 2131100918 else 2131099686)
                breathHoldValueColor = ViewDataBinding.getColorFromResource(breathHoldValue, if (isMaxDepth) 2131100918 else 2131099686)
                maxDepthUnitLabelColor = ViewDataBinding.getColorFromResource(maxDepthUnitLabel, if (isMaxDepth) 2131100918 else 2131099686)
                maxDepthShadowRadius = if (isMaxDepth) 5.0f else 0.0f
            }
        }
        // Listeners are attached only when the invalidate-all bit is set, which init ensures for
        // the first pass. A new model needs no reattachment, because onClick reads
        // this.summaryModel at click time.
        if ((dirtyFlags and 0x1000L) != 0L) {
                    this.row1.setOnClickListener(this.mCallback177)
                    this.row3.setOnClickListener(this.mCallback176)
        }
        // Rows 2 and 6 show for BREATH_HOLD and rows 4 and 5 for MAX_DEPTH; row1 and row3 are not
        // toggled here.
        if ((dirtyFlags and 0x1180L) != 0L) {
                    CustomBindingAdapter.setVisible(this.row2, isBreathHold)
                    CustomBindingAdapter.setVisible(this.row4, isMaxDepth)
                    CustomBindingAdapter.setVisible(this.row5, isMaxDepth)
                    CustomBindingAdapter.setVisible(this.row6, isBreathHold)
                    this.depthLabel.setTextColor(depthLabelColor)
                    // depthLabel takes breathHoldShadowRadius, so its shadow follows BREATH_HOLD
                    // just as its colour does.
                    TextViewBindingAdapter.setShadowRadius(this.depthLabel, breathHoldShadowRadius)
                    this.breathHoldLabel.setTextColor(breathHoldLabelColor)
                    TextViewBindingAdapter.setShadowRadius(this.breathHoldLabel, breathHoldShadowRadius)
                    this.durationLabel.setTextColor(durationLabelColor)
                    TextViewBindingAdapter.setShadowRadius(this.durationLabel, breathHoldShadowRadius)
                    this.maxDepthValue.setTextColor(maxDepthValueColor)
                    TextViewBindingAdapter.setShadowRadius(this.maxDepthValue, maxDepthShadowRadius)
                    this.maxDepthUnitLabel.setTextColor(maxDepthUnitLabelColor)
                    TextViewBindingAdapter.setShadowRadius(this.maxDepthUnitLabel, maxDepthShadowRadius)
                    this.breathHoldValue.setTextColor(breathHoldValueColor)
                    TextViewBindingAdapter.setShadowRadius(this.breathHoldValue, maxDepthShadowRadius)
        }
        // Graphs take values in list order: the first five views get time percents for entries 0
        // to 4, and the next five get depth percents for entries 0 to 4. The panels depend on
        // entries 1 to 4 being present.
        if ((dirtyFlags and 0x1108L) != 0L) {
                    this.depthGraphPrimary.setDefaultValue(timeValue0)
                    CustomBindingAdapter.setPanelVisible(this.depthPanel, hasSecond)
                    this.breathHoldGraphPrimary.setDefaultValue(timeValue1)
                    CustomBindingAdapter.setPanelVisible(this.breathHoldPanel, hasThird)
                    this.maxDepthGraphSecondary.setDefaultValue(timeValue2)
                    CustomBindingAdapter.setPanelVisible(this.maxDepthPanel, hasFourth)
                    this.timeGraphPrimary.setDefaultValue(timeValue3)
                    CustomBindingAdapter.setPanelVisible(this.timePanel, hasFifth)
                    this.timeGraphSecondary.setDefaultValue(timeValue4)
                    this.timeGraphTertiary.setDefaultValue(depthValue0)
                    this.depthGraphSecondary.setDefaultValue(depthValue1)
                    this.depthGraphTertiary.setDefaultValue(depthValue2)
                    this.breathHoldGraphSecondary.setDefaultValue(depthValue3)
                    this.breathHoldGraphTertiary.setDefaultValue(depthValue4)
        }
        if ((dirtyFlags and 0x1140L) != 0L) {
                    // The current logbook's time goes to breathHoldLabel, and its depth text goes
                    // to durationLabel.
                    TextViewBindingAdapter.setText(this.breathHoldLabel, currentBreathHoldText)
                    TextViewBindingAdapter.setText(this.durationLabel, currentDepthText)
        }
        if ((dirtyFlags and 0x1110L) != 0L) {
                    // Exactly one of statsContainer and notesPanel is made visible.
                    CustomBindingAdapter.setVisible(this.statsContainer, isBusy)
                    CustomBindingAdapter.setVisible(this.notesPanel, isIdle)
        }
        if ((dirtyFlags and 0x1101L) != 0L) {
                    // Text from previousLogbook, registered under id 0: the depth text goes to
                    // maxDepthUnitLabel and the time text goes to breathHoldValue.
                    TextViewBindingAdapter.setText(this.maxDepthUnitLabel, latestDepthText)
                    TextViewBindingAdapter.setText(this.breathHoldValue, latestBreathHoldText)
        }
        if ((dirtyFlags and 0x1102L) != 0L) {
                    // Five names fill ten views: labelDepth through valueTime take entries 0 to 4,
                    // then labelPressure through labelMix take entries 0 to 4 again.
                    TextViewBindingAdapter.setText(this.labelDepth, logbookName0)
                    TextViewBindingAdapter.setText(this.labelTemp, logbookName1)
                    TextViewBindingAdapter.setText(this.valueTemp, logbookName2)
                    TextViewBindingAdapter.setText(this.labelTime, logbookName3)
                    TextViewBindingAdapter.setText(this.valueTime, logbookName4)
                    TextViewBindingAdapter.setText(this.labelPressure, logbookName0)
                    TextViewBindingAdapter.setText(this.valuePressure, logbookName1)
                    TextViewBindingAdapter.setText(this.labelGas, logbookName2)
                    TextViewBindingAdapter.setText(this.valueGas, logbookName3)
                    TextViewBindingAdapter.setText(this.labelMix, logbookName4)
        }
        if ((dirtyFlags and 0x1120L) != 0L) {
                    TextViewBindingAdapter.setText(this.valueMix, subtitle0)
                    TextViewBindingAdapter.setText(this.valueRate, subtitle2)
                    TextViewBindingAdapter.setText(this.labelNote, subtitle1)
        }
        if ((dirtyFlags and 0x1104L) != 0L) {
                    // labelRate gets entry 2 and valueNote gets entry 1.
                    TextViewBindingAdapter.setText(this.labelRate, topName2)
                    TextViewBindingAdapter.setText(this.valueNote, topName1)
        }
    }

    /**
     * Writes the chosen mode into the model's diveMode LiveData. The binding sees the new value
     * through its id 7 registration, which sets 0x80 and restyles the rows and labels on the next
     * pass. With no model, a click does nothing. Because LiveData setValue must run on the main
     * thread, these writes depend on clicks arriving there.
     */
    override fun onClick(sourceId: Int, callbackArg_0: View?) {
        when(sourceId) {
            1 -> {
                val summaryModel = this.summaryModel
                if (summaryModel != null) {
                    summaryModel.diveMode.value = DiveMode.BREATH_HOLD
                }
            }
            2 -> {
                val summaryModel = this.summaryModel
                if (summaryModel != null) {
                    summaryModel.diveMode.value = DiveMode.MAX_DEPTH
                }
            }
        }
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            // Keys are view ids and values are slots in the bindings array, so mapBindings stores
            // these two views at slots 44 and 45; slot 45 is the RelativeLayout handed to
            // SummaryBinding.
            sViewsWithIds.put(2131363332, 44)
            sViewsWithIds.put(2131362970, 45)
        }
    }
}
