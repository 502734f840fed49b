/*
 * Binds a log-detail screen's views to a LogMediaViewModel, a metric flag, a units object and an
 * activity, plus two included layouts: a toolbar and a share popup. Setters and LiveData callbacks
 * only OR bits into mDirtyFlags under a lock and request a rebind. executeBindings later takes and
 * clears those bits, reads only the LiveData whose bits are set, formats depth, temperature, time
 * and date text, and writes only the views those bits affect. The metric flag, through extra
 * derived bits, picks whether the metric or imperial strings are formatted and shown. Every pass
 * ends by running the included bindings' pending work.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.callback.ClickHandler
import app.callback.ClickListener
import settings.AppSettings
import app.logbook2.LogMediaViewModel
import app.logbook2.MediaListAdapter
import app.logbook2.ScrollState
import app.units.AppUtils
import app.diver.BindingAdapters as ViewAdapters
import com.ao.minevel.R
import com.ao.minevel.data.Entity.Logbook
import com.ao.minevel.data.Entity.LogbookType
import com.ao.minevel.ui.feature.logbook.logdetail.LogDetailActivity
import com.ao.minevel.ui.feature.logbook.logdetail.LogDetailGraphView
import com.ao.minevel.ui.feature.logbook.logdetail.LogDetailRecyclerView

/**
 * Receives the 48-slot view array filled by mapBindings and hands the typed views at fixed slots
 * to the base class. Slots 0 to 19 come from the layout's tagged views and includes; slots 20 to
 * 47 come from viewIndexes.
 */
class LogDetailBinding3 private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : LogDetailBindingBase(
    bindingComponent,
    view,
    bindings[6] as ConstraintLayout?,
    bindings[8] as TextView?,
    bindings[7] as TextView?,
    bindings[43] as ImageView?,
    bindings[44] as ImageView?,
    bindings[10] as LinearLayout?,
    bindings[1] as ConstraintLayout?,
    bindings[16] as RecyclerView?,
    bindings[11] as TextView?,
    bindings[13] as TextView?,
    bindings[12] as TextView?,
    bindings[14] as LogDetailGraphView?,
    bindings[45] as LogDetailRecyclerView?,
    bindings[46] as ConstraintLayout?,
    bindings[18] as ToolbarLayoutBinding?,
    bindings[2] as TextView?,
    bindings[3] as TextView?,
    bindings[4] as TextView?,
    bindings[5] as TextView?,
    bindings[28] as TextView?,
    bindings[33] as TextView?,
    bindings[42] as View?
), ClickHandler {

    /**
     * Public entry point: mapBindings walks the inflated view tree once, filling 48 slots using
     * the id-to-slot table and the include table below, before the private constructor reads them.
     */
    constructor(
        view: View,
        bindingComponent: DataBindingComponent?
    ) : this(
        bindingComponent,
        view,
        ViewDataBinding.mapBindings(bindingComponent, view, 48, includedLayouts, viewIndexes)
    )

    /**
     * Shared lookup tables read by mapBindings; they are built once, when the class is first used.
     */
    companion object {
        // Maps a view id to its array slot, for views found by id rather than by binding tag.
        @JvmField
        val viewIndexes: SparseIntArray = SparseIntArray()

        // Holds, per parent slot, which layouts are included and the slot each included binding
        // lands in.
        @JvmField
        val includedLayouts: ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(48)

        init {
            viewIndexes.put(R.id.app_bar_layout, 20)
            viewIndexes.put(R.id.chart_container, 21)
            viewIndexes.put(R.id.content_toolbar, 22)
            viewIndexes.put(R.id.content_view, 23)
            viewIndexes.put(R.id.data_subtitle_container, 24)
            viewIndexes.put(R.id.duration_container, 25)
            viewIndexes.put(R.id.duration_text, 26)
            viewIndexes.put(R.id.elevation_container, 27)
            viewIndexes.put(R.id.elevation_spacer, 28)
            viewIndexes.put(R.id.elevation_text, 29)
            viewIndexes.put(R.id.fixedElevation, 30)
            viewIndexes.put(R.id.guidelineDuration, 31)
            viewIndexes.put(R.id.guidelineElevation, 32)
            viewIndexes.put(R.id.guide_line_header, 33)
            viewIndexes.put(R.id.guide_line_temp, 34)
            viewIndexes.put(R.id.header_info_container, 35)
            viewIndexes.put(R.id.info_space, 36)
            viewIndexes.put(R.id.level_text, 37)
            viewIndexes.put(R.id.level_text_value, 38)
            viewIndexes.put(R.id.line, 39)
            viewIndexes.put(R.id.location_text, 40)
            viewIndexes.put(R.id.locator_text, 41)
            viewIndexes.put(R.id.log_detail_graph, 42)
            viewIndexes.put(R.id.media_image_view, 43)
            viewIndexes.put(R.id.media_video_view, 44)
            viewIndexes.put(R.id.recyclerview, 45)
            viewIndexes.put(R.id.stats_container, 46)
            viewIndexes.put(R.id.toolbar_back_button, 47)

            // The view at slot 1 includes the share popup layout, whose binding lands in slot 19
            // and is read back as sharePopupBinding.
            includedLayouts.setIncludes(1,
                arrayOf("include_log_detail_share_btm_popup"),
                intArrayOf(19),
                intArrayOf(R.layout.include_log_detail_share_btm_popup)
            )
            // The view at slot 9 includes the toolbar layout, whose binding lands in slot 18 and
            // is passed to the base class as the ToolbarLayoutBinding.
            includedLayouts.setIncludes(9, arrayOf("toolbar_log_detail"), intArrayOf(18), intArrayOf(R.layout.toolbar_log_detail))
        }
    }

    /**
     * Bit set of what must be rebound. It starts with every bit set, and the init block's
     * invalidateAll replaces that with 0x2000, the full-refresh bit that every mask in
     * executeBindings includes.
     */
    @JvmField
    var mDirtyFlags = -1L
    /**
     * Binding of the included share popup, taken from slot 19; it gets the view model and is
     * executed after this binding's own work.
     */
    @JvmField
    val sharePopupBinding: ItemRowBinding
    @JvmField
    val appbarLayout: LinearLayout
    @JvmField
    val cardView: RelativeLayout
    @JvmField
    val contentView: FrameLayout
    /**
     * Click listener created with this binding as its ClickHandler; executeBindings attaches it to
     * divingTimeText.
     */
    @JvmField
    val toggleCallback: ClickListener

    init {
        // The bound views carried binding tags so mapBindings could find them; those tags are
        // cleared once each view has been taken from its slot.
        this.rootLayout.tag = null
        this.endText.tag = null
        this.startText.tag = null
        this.statsLayout.tag = null
        this.graphLayout.tag = null
        this.recyclerView.tag = null
        this.locationText.tag = null
        this.idText.tag = null
        this.tempText.tag = null
        this.graphView.tag = null
        (bindings[0] as FrameLayout).tag = null
        // Registering the included binding as contained links it to this binding, so its rebinds
        // run within this binding's passes.
        this.sharePopupBinding = bindings[19] as ItemRowBinding
        this.setContainedBinding(this.sharePopupBinding)
        this.appbarLayout = bindings[15] as LinearLayout
        this.appbarLayout.tag = null
        this.cardView = bindings[17] as RelativeLayout
        this.cardView.tag = null
        this.contentView = bindings[9] as FrameLayout
        this.contentView.tag = null
        this.setContainedBinding(this.toolbarBinding)
        this.dateText.tag = null
        this.durationText.tag = null
        this.maxDepthText.tag = null
        this.divingTimeText.tag = null
        // Ties the root view to this binding; the closing invalidateAll then schedules the first
        // full pass.
        this.setRootTag(view)
        this.toggleCallback =
            ClickListener(this, 1)
        invalidateAll()
    }

    // Toggles the popup visibility held by the view model
    override fun onClick(sourceId: Int, view: View) {
        val viewModel = this.viewModel
        if (viewModel != null) {
            val popupVisible = viewModel.isShareMode
            val value = popupVisible.value
            popupVisible.value = !value!!
        }
    }

    /**
     * Reads this binding's flags under the same lock the setters use, and only then asks the two
     * included bindings. Any pending work in either of them counts as pending here too.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return if (toolbarBinding.hasPendingBindings()) {
            true
        } else {
            sharePopupBinding.hasPendingBindings()
        }
    }

    /**
     * Sets only the 0x2000 bit. Every group mask in executeBindings contains it, so the next pass
     * recomputes every value and rewires the click listener. The included bindings are invalidated
     * as well.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 8192L
        }
        toolbarBinding.invalidateAll()
        sharePopupBinding.invalidateAll()
        requestRebind()
    }

    public override fun executeBindings() {
        // Takes the flags and clears them in one locked step. A change that arrives while the
        // views are being written sets fresh bits and triggers another pass, so it is not lost.
        var dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        val viewModel = this.viewModel
        val units = this.units
        val metric = this.isMetric
        var popupVisibility = 0
        var logStartTime: String? = null
        var dateValue: String? = null
        var durationValue: String? = null
        var pointTimeValue: String? = null
        var mediaItems: MutableLiveData<*>? = null
        var logId: String? = null
        var isFree = false
        var logEndTime: String? = null
        var logbook: Logbook? = null
        var expandedVisibility = 0
        var scrollStateData: LiveData<*>? = null
        var toolbarElevation = 0f
        var scrollState: ScrollState? = null
        var bottomSheetVisible = false
        var headerVisibility = 0
        var logbookData: LiveData<*>? = null
        // 0x22ff covers full refresh (0x2000), a new view model (0x200) and the eight LiveData
        // bits 0x1 to 0x80. Each inner block adds one LiveData bit to 0x2200, for example 0x2201
        // for isScrolled.
        if ((dirtyFlags and 0x22ffL) != 0L) {
            if ((dirtyFlags and 0x2201L) != 0L) {
                val headerVisibleData = viewModel?.isScrolled
                // Registration index 0 ties this LiveData to onFieldChange case 0. Re-registering
                // on each pass moves the observer when the view model is replaced.
                updateLiveDataRegistration(0, headerVisibleData)
                // safeUnbox turns a null view model, null LiveData or null value into false, so
                // the header is then GONE.
                val headerVisible = ViewDataBinding.safeUnbox(headerVisibleData?.value as Boolean?)
                dirtyFlags = dirtyFlags or if (headerVisible) 0x800000L else 0x400000L
                headerVisibility = if (headerVisible) View.VISIBLE else View.GONE
            }
            if ((dirtyFlags and 0x2202L) != 0L) {
                val bottomSheetData = viewModel?.bottomSheetVisible
                updateLiveDataRegistration(1, bottomSheetData)
                // A null source gives false, which is passed to setVisible for cardView further
                // down.
                bottomSheetVisible = ViewDataBinding.safeUnbox(bottomSheetData?.value as Boolean?)
            }
            if ((dirtyFlags and 0x2204L) != 0L) {
                val popupData = viewModel?.isShareMode
                updateLiveDataRegistration(2, popupData)
                // Index 2 is the isShareMode LiveData, the same value onClick flips; its
                // visibility is later applied to rootLayout.
                val popupVisible = ViewDataBinding.safeUnbox(popupData?.value as Boolean?)
                dirtyFlags = dirtyFlags or if (popupVisible) 0x20000L else 0x10000L
                popupVisibility = if (popupVisible) View.VISIBLE else View.GONE
            }
            if ((dirtyFlags and 0x2208L) != 0L) {
                val expandedData = viewModel?.expanded
                updateLiveDataRegistration(3, expandedData)
                val expanded = ViewDataBinding.safeUnbox(expandedData?.value as Boolean?)
                dirtyFlags = dirtyFlags or if (expanded) 0x8000L else 0x4000L
                expandedVisibility = if (expanded) View.VISIBLE else View.GONE
            }
            if ((dirtyFlags and 0x2210L) != 0L) {
                // The LiveData object itself is kept, because bindMediaList below receives the
                // LiveData and not its list value.
                mediaItems = viewModel?.mediaItems
                updateLiveDataRegistration(4, mediaItems)
                mediaItems?.value as List<*>?
            }
            if ((dirtyFlags and 0x2220L) != 0L) {
                val elevationData = viewModel?.toolbarElevation
                updateLiveDataRegistration(5, elevationData)
                // A null value unboxes to 0f, so contentView then gets zero elevation.
                toolbarElevation = ViewDataBinding.safeUnbox(elevationData?.value as Float?)
            }
            if ((dirtyFlags and 0x2240L) != 0L) {
                scrollStateData = viewModel?.state
                updateLiveDataRegistration(6, scrollStateData)
                scrollState = scrollStateData?.value as ScrollState?
                val time = scrollState?.elapsedTime ?: 0
                // Splits the elapsed time into two zero-padded parts by 60, for example 125
                // becomes "02:05". A null state gives "00:00".
                pointTimeValue = String.format("%02d:%02d", time / 60, time % 60)
            }
            if ((dirtyFlags and 0x2280L) != 0L) {
                logbookData = viewModel?.logbookLiveData
                updateLiveDataRegistration(7, logbookData)
                // With no logbook, divingTime stays 0, so the duration reads "0min". Start, end
                // and id stay null, and isFree is false.
                logbook = logbookData?.value as Logbook?
                var divingTime = 0
                var logbookType: LogbookType? = null
                var startDate: String? = null
                if (logbook != null) {
                    logStartTime = logbook.logStartTime
                    logbookType = logbook.logbookType
                    divingTime = logbook.divingTime
                    startDate = logbook.startDate
                    logEndTime = logbook.logEndTime
                    logId = logbook.logId
                }
                isFree = logbookType == LogbookType.FREE
                // For example, a divingTime of 45 gives "45min".
                durationValue = String.format("%dmin", divingTime)
                // Keeps the text before the first space of startDate and turns its dashes into
                // dots. getFromArray gives null when the array is empty, for example when
                // startDate is only spaces, and dateValue is then null.
                val dateParts = startDate?.split(" ")?.dropLastWhile { it.isEmpty() }?.toTypedArray()
                val datePart = if (dateParts != null) ViewDataBinding.getFromArray(dateParts, 0) else null
                dateValue = datePart?.replace("-", ".")
            }
        }
        // metric selects meters and °C, otherwise feet and °F
        var isMetric = false
        // 0x36c0 is every input a unit-dependent string rests on: full refresh, metric, units,
        // view model, state (0x40) and logbook (0x80). A null metric unboxes to false, which
        // selects imperial.
        if ((dirtyFlags and 0x36c0L) != 0L) {
            isMetric = ViewDataBinding.safeUnbox(metric)
            if ((dirtyFlags and 0x3640L) != 0L) {
                // For point values, metric adds 0x2000000 and 0x80000 (depth in m, temperature in
                // °C). Imperial adds 0x1000000 and 0x40000 (depth in ft, temperature in °F). Only
                // the chosen pair is formatted below.
                dirtyFlags = dirtyFlags or if (isMetric) 0x2080000L else 0x1040000L
            }
            if ((dirtyFlags and 0x3680L) != 0L) {
                // For max depth, metric adds 0x200000 (m) and imperial adds 0x100000 (ft).
                dirtyFlags = dirtyFlags or if (isMetric) 0x200000L else 0x100000L
            }
        }
        var depth = 0f
        var temperature = 0f
        var maxDepth = 0f
        var depthMetricValue: String? = null
        var maxDepthMetricValue: String? = null
        var temperatureCelsiusValue: String? = null
        if ((dirtyFlags and 0x33c0000L) != 0L) {
            // The state is fetched again here because a change only to metric or units (0x1000 or
            // 0x400) skips the first group, which would leave scrollStateData and scrollState
            // null.
            if ((dirtyFlags and 0x30c0000L) != 0L) {
                if (viewModel != null) {
                    scrollStateData = viewModel.state
                }
                updateLiveDataRegistration(6, scrollStateData)
                if (scrollStateData != null) {
                    scrollState = scrollStateData.value as ScrollState?
                }
                if ((dirtyFlags and 0x3000000L) != 0L) {
                    // A null state gives depth 0f. toInt cuts off the fraction, so 12.9 becomes
                    // "12m".
                    depth = scrollState?.depth ?: 0f
                    if ((dirtyFlags and 0x2000000L) != 0L) {
                        depthMetricValue = String.format("%dm", depth.toInt())
                    }
                }
                if ((dirtyFlags and 0xc0000L) != 0L) {
                    temperature = scrollState?.temperature ?: 0f
                    if ((dirtyFlags and 0x80000L) != 0L) {
                        temperatureCelsiusValue = String.format("%d\u00b0C", temperature.toInt())
                    }
                }
            }
            // The logbook is fetched again for the same reason: a change only to units or metric
            // does not run the 0x2280 block.
            if ((dirtyFlags and 0x300000L) != 0L) {
                if (viewModel != null) {
                    logbookData = viewModel.logbookLiveData
                }
                updateLiveDataRegistration(7, logbookData)
                if (logbookData != null) {
                    logbook = logbookData.value as Logbook?
                }
                maxDepth = logbook?.maxDepth ?: 0f
                if ((dirtyFlags and 0x200000L) != 0L) {
                    maxDepthMetricValue = String.format("%dm", maxDepth.toInt())
                }
            }
        }
        // 0x1140000 means at least one imperial string was selected above.
        var maxDepthFeetValue: String? = null
        var temperatureFahrenheitValue: String? = null
        var depthFeetValue: String? = null
        if ((dirtyFlags and 0x1140000L) != 0L) {
            if ((dirtyFlags and 0x100000L) != 0L) {
                // Meters divided by 0.3048 gives feet, with the result cut to an int. For example,
                // 30m gives 98.4, which shows as "98ft".
                maxDepthFeetValue = String.format("%dft", (if (units != null) maxDepth / 0.3048f else 0f).toInt())
            }
            temperatureFahrenheitValue = if ((dirtyFlags and 0x40000L) != 0L)
                // The Fahrenheit result is cut to an int, not rounded, before "°F" is appended.
                String.format("%d\u00b0F", (if (units != null) AppUtils.celsiusToFahrenheit(temperature) else 0f).toInt())
            else null
            depthFeetValue = if ((dirtyFlags and 0x1000000L) != 0L)
                String.format("%dft", (if (units != null) depth / 0.3048f else 0f).toInt())
            else null
        }
        // Computed once and reused, so the values are chosen and the text is written under the
        // same condition.
        val pointFlags = dirtyFlags and 0x3640L
        var depthValue: String? = null
        var temperatureValue: String? = null
        if (pointFlags != 0L) {
            // Only the string for the current unit was formatted; the other one is still null and
            // is never chosen.
            temperatureValue = if (isMetric) temperatureCelsiusValue else temperatureFahrenheitValue
            depthValue = if (isMetric) depthMetricValue else depthFeetValue
        }
        val maxDepthFlags = dirtyFlags and 0x3680L
        val maxDepthValue = if (maxDepthFlags != 0L) {
            if (isMetric) maxDepthMetricValue else maxDepthFeetValue
        } else null
        // Each write below repeats the mask of the group that computed its value, so a view is
        // touched only when its inputs changed or after a full refresh.
        if ((dirtyFlags and 0x2204L) != 0L) {
            rootLayout.visibility = popupVisibility
        }
        // Logbook changes update the start and end times, date and duration text. They also pass
        // logId and isFree to AppSettings.showLogChart for graphView.
        if ((dirtyFlags and 0x2280L) != 0L) {
            TextViewBindingAdapter.setText(endText, logEndTime)
            TextViewBindingAdapter.setText(startText, logStartTime)
            AppSettings.showLogChart(graphView, logId, isFree)
            TextViewBindingAdapter.setText(dateText, dateValue)
            TextViewBindingAdapter.setText(durationText, durationValue)
        }
        if ((dirtyFlags and 0x2208L) != 0L) {
            statsLayout.visibility = expandedVisibility
        }
        if ((dirtyFlags and 0x2210L) != 0L) {
            // Passes the LiveData, which is null when there is no view model, to bindMediaList.
            MediaListAdapter.bindMediaList(recyclerView, mediaItems)
        }
        if (pointFlags != 0L) {
            TextViewBindingAdapter.setText(locationText, depthValue)
            TextViewBindingAdapter.setText(tempText, temperatureValue)
        }
        if ((dirtyFlags and 0x2240L) != 0L) {
            TextViewBindingAdapter.setText(idText, pointTimeValue)
        }
        // 0x3000 is full refresh or a new metric flag; the raw nullable Boolean is passed on
        // unchanged.
        if ((dirtyFlags and 0x3000L) != 0L) {
            toolbarBinding.setEnabledState(metric)
        }
        // Both included bindings get the same view model whenever it is replaced or on a full
        // refresh.
        if ((dirtyFlags and 0x2200L) != 0L) {
            sharePopupBinding.setItem(viewModel)
            toolbarBinding.setItemState(viewModel)
        }
        if ((dirtyFlags and 0x2201L) != 0L) {
            appbarLayout.visibility = headerVisibility
        }
        if ((dirtyFlags and 0x2202L) != 0L) {
            ViewAdapters.setVisible(cardView, bottomSheetVisible)
        }
        // View elevation only exists from API level 21, so older devices skip this write.
        if ((dirtyFlags and 0x2220L) != 0L && ViewDataBinding.getBuildSdkInt() >= 21) {
            contentView.elevation = toolbarElevation
        }
        if (maxDepthFlags != 0L) {
            TextViewBindingAdapter.setText(maxDepthText, maxDepthValue)
        }
        // Bit 0x2000 is set only by invalidateAll, so the listener is attached on full refreshes
        // and not on every pass.
        if ((dirtyFlags and 0x2000L) != 0L) {
            divingTimeText.setOnClickListener(toggleCallback)
        }
        // The included bindings run their own pending work after this binding has passed them new
        // values in this pass.
        ViewDataBinding.executeBindingsOn(toolbarBinding)
        ViewDataBinding.executeBindingsOn(sharePopupBinding)
    }

    /**
     * localFieldId is the index given to updateLiveDataRegistration: 0 to 7 map to the view
     * model's LiveData in that order, and 8 is the toolbar binding. It returns true only when a
     * bit was set, which tells the caller that a rebind is needed.
     */
    public override fun onFieldChange(
        localFieldId: Int,
        variable: Any?,
        fieldId: Int
    ): Boolean {
        return when (localFieldId) {
            0 -> {
                variable as MutableLiveData<*>?
                onHeaderVisibleChanged(fieldId)
            }
            1 -> {
                variable as MutableLiveData<*>?
                onBottomSheetChanged(fieldId)
            }
            2 -> {
                variable as MutableLiveData<*>?
                onChartDataChanged(fieldId)
            }
            3 -> {
                variable as MutableLiveData<*>?
                onExpandedChanged(fieldId)
            }
            4 -> {
                variable as MutableLiveData<*>?
                onSeriesChanged(fieldId)
            }
            5 -> {
                variable as MutableLiveData<*>?
                onAscentRateChanged(fieldId)
            }
            6 -> {
                variable as MutableLiveData<*>?
                onDepthChanged(fieldId)
            }
            7 -> {
                variable as MutableLiveData<*>?
                onLogbookChanged(fieldId)
            }
            8 -> {
                variable as ToolbarLayoutBinding?
                var changed = false
                // Only a change with fieldId 0 sets 0x100; any other field id is ignored and
                // reports no change.
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x100L
                        changed = true
                    }
                }
                changed
            }
            else -> false
        }
    }

    /**
     * Called for registration 0 (isScrolled). Only fieldId 0 marks the 0x1 bit. The handlers below
     * follow the same pattern for bits 0x2 to 0x80.
     */
    fun onHeaderVisibleChanged(variableId: Int): Boolean {
        if (variableId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    fun onBottomSheetChanged(variableId: Int): Boolean {
        if (variableId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    /**
     * Registration 2 is isShareMode, so this marks the popup and rootLayout visibility as dirty.
     */
    fun onChartDataChanged(variableId: Int): Boolean {
        if (variableId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
            }
            return true
        }
        return false
    }

    fun onExpandedChanged(variableId: Int): Boolean {
        if (variableId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x8L
            }
            return true
        }
        return false
    }

    fun onSeriesChanged(variableId: Int): Boolean {
        if (variableId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x10L
            }
            return true
        }
        return false
    }

    /**
     * Registration 5 is toolbarElevation, so bit 0x20 reruns only the elevation block.
     */
    fun onAscentRateChanged(variableId: Int): Boolean {
        if (variableId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x20L
            }
            return true
        }
        return false
    }

    /**
     * Bit 0x40 reaches three places: the elapsed-time text, and through 0x3640 the depth and
     * temperature strings.
     */
    fun onDepthChanged(variableId: Int): Boolean {
        if (variableId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x40L
            }
            return true
        }
        return false
    }

    /**
     * Bit 0x80 reaches the logbook texts and chart, and through 0x3680 the max depth string.
     */
    fun onLogbookChanged(variableId: Int): Boolean {
        if (variableId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x80L
            }
            return true
        }
        return false
    }

    /**
     * Dispatches by variable id and returns false for ids this layout does not declare, so a
     * caller can tell the variable was not applied.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        when (variableId) {
            1 ->
                {
                    this.setActivity(variable as LogDetailActivity?)
                }
            19 ->
                {
                    this.setMetric(variable as Boolean?)
                }
            34 ->
                {
                    // Units has no setter call here; it sets 0x400, which feeds the imperial masks
                    // 0x3640 and 0x3680.
                    this.units = variable as AppUtils?
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x400L
                    }
                    notifyPropertyChanged(34)
                    super.requestRebind()
                }
            37 ->
                {
                    this.setViewModel(variable as LogMediaViewModel?)
                }
            else -> variableSet = false
        }
        return variableSet
    }

    override fun setActivity(activity_: LogDetailActivity?) {
        this.activity = activity_
        synchronized(this) {
            // No mask in executeBindings contains 0x800, so setting the activity alone updates no
            // view.
            mDirtyFlags = mDirtyFlags or 0x800L
        }
        notifyPropertyChanged(1)
        super.requestRebind()
    }

    override fun setMetric(metric_: Boolean?) {
        this.isMetric = metric_
        synchronized(this) {
            // 0x1000 triggers the unit reselection (0x36c0) and the toolbar's enabled state
            // (0x3000).
            mDirtyFlags = mDirtyFlags or 0x1000L
        }
        notifyPropertyChanged(19)
        super.requestRebind()
    }

    override fun setViewModel(viewModel_: LogMediaViewModel?) {
        this.viewModel = viewModel_
        synchronized(this) {
            // A new view model sets 0x200, which every LiveData block checks, so all eight
            // LiveData are read again and re-registered.
            mDirtyFlags = mDirtyFlags or 0x200L
        }
        notifyPropertyChanged(37)
        super.requestRebind()
    }

    /**
     * Passes the owner on to both included bindings so their LiveData observers follow the same
     * lifecycle as this binding's.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        this.toolbarBinding.lifecycleOwner = lifecycleOwner
        this.sharePopupBinding.lifecycleOwner = lifecycleOwner
    }
}
