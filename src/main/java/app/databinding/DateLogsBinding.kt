/*
 * Binds the views of a calendar log screen to a CalendarViewModel and sends their clicks back to
 * it. A caller sets the view model through setViewModel or setVariable with id 37, which marks
 * dirty bits and requests a rebind. executeBindings then reads only the LiveData values whose bits
 * are set, registers observers on them and pushes those values into the views. Each observed
 * LiveData has a local id, and its change handler ORs one bit into mDirtyFlags, so the next rebind
 * re-reads and reapplies just that value. Clicks reach onClick through numbered ClickListener
 * callbacks, while the two day arrows use StepClickListener instances that change the year on the
 * view model directly.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import app.callback.ClickListener as ClickCallback
import app.callback.ClickHandler
import app.logbook.CalendarViewModel
import app.logbook.DateLogsAdapter
import app.logbook.DatePickedListener
import app.logbook.DatePickerFragment
import app.logbook.FileStatsHolder as StatsMgr
import com.ao.minevel.ui.feature.logbook.DateLogsFragment
import java.util.Calendar

/**
 * The os array is indexed by view slot. Slot 0 is the root, 1 the button layout, 2 the title text,
 * 3 and 4 the two image buttons, 5 the separator, 6 to 17 the twelve text buttons, 18 the
 * RecyclerView, and 19 to 23 are the views listed in sViewsWithIds.
 */
class DateLogsBinding private constructor(
    component: DataBindingComponent?,
    view: View,
    os: Array<Any?>
) : ButtonPanelBinding(
    component,
    view,
    os[6] as Button,
    os[7] as Button,
    os[16] as Button,
    os[17] as Button,
    os[8] as Button,
    os[9] as Button,
    os[10] as Button,
    os[11] as Button,
    os[12] as Button,
    os[13] as Button,
    os[14] as Button,
    os[15] as Button,
    os[1] as ConstraintLayout,
    os[18] as RecyclerView,
    os[2] as TextView
), ClickHandler {
    /**
     * Cached arrow listeners. They stay null until the first bind with a non-null view model, and
     * are then reused on every later bind.
     */
    var mPreviousDayListener: StepClickListener? = null
    var mNextDayListener: StepClickListener? = null
    /**
     * One bit per observed value, plus 0x10000 for the view model and 0x40000 for a full
     * invalidate. Every read and write happens under synchronized(this). The -1 start value is
     * replaced by invalidateAll at the end of init.
     */
    var mDirtyFlags: Long = -1L
    val previousDayButton: ImageButton
    val nextDayButton: ImageButton
    /**
     * Its left margin follows rangeOffset and its width follows rangeWidth; see executeBindings.
     */
    val separatorView: View
    /**
     * Each callback pairs this binding with a source id that onClick switches on. The numbers do
     * not follow button order: backButton gets mCallback2, cancelButton gets mCallback12, and
     * titleText gets mCallback1.
     */
    val mCallback12: ClickCallback
    val mCallback1: ClickCallback
    val mCallback13: ClickCallback
    val mCallback10: ClickCallback
    val mCallback9: ClickCallback
    val mCallback11: ClickCallback
    val mCallback4: ClickCallback
    val mCallback7: ClickCallback
    val mCallback8: ClickCallback
    val mCallback2: ClickCallback
    val mCallback5: ClickCallback
    val mCallback3: ClickCallback
    val mCallback6: ClickCallback

    /**
     * Each text button gets its own tag string. That string is the only per-button value set here,
     * because all twelve buttons pass their own view to onDayClick.
     */
    init {
        backButton.tag = "0"
        saveButton.tag = "1"
        cancelButton.tag = "10"
        resetButton.tag = "11"
        helpButton.tag = "2"
        nextButton.tag = "3"
        prevButton.tag = "4"
        settingsButton.tag = "5"
        shareButton.tag = "6"
        deleteButton.tag = "7"
        editButton.tag = "8"
        doneButton.tag = "9"
        (os[0] as ConstraintLayout).tag = null
        previousDayButton = os[3] as ImageButton
        previousDayButton.tag = null
        nextDayButton = os[4] as ImageButton
        nextDayButton.tag = null
        separatorView = os[5] as View
        separatorView.tag = null
        buttonLayout.tag = null
        itemList.tag = null
        titleText.tag = null
        // Links the root view to this binding so the binding can be found again from the view.
        setRootTag(view)
        // The callbacks are created only after every view field is assigned, because they hold
        // this binding.
        mCallback12 = ClickCallback(this, 12)
        mCallback1 = ClickCallback(this, 1)
        mCallback13 = ClickCallback(this, 13)
        mCallback10 = ClickCallback(this, 10)
        mCallback9 = ClickCallback(this, 9)
        mCallback11 = ClickCallback(this, 11)
        mCallback4 = ClickCallback(this, 4)
        mCallback7 = ClickCallback(this, 7)
        mCallback8 = ClickCallback(this, 8)
        mCallback2 = ClickCallback(this, 2)
        mCallback5 = ClickCallback(this, 5)
        mCallback3 = ClickCallback(this, 3)
        mCallback6 = ClickCallback(this, 6)
        // Sets the 0x40000 bit, so the first pass attaches every click listener and, since that
        // bit is in every mask, also applies every value.
        invalidateAll()
    }

    /**
     * mapBindings fills a 24-slot array. Views with binding expressions land in slots 0 to 18, and
     * the ids in sViewsWithIds fill slots 19 to 23.
     */
    constructor(view: View, component: DataBindingComponent?) : this(
        component,
        view,
        ViewDataBinding.mapBindings(component, view, 24, null, sViewsWithIds)
    )

    /**
     * Bit 0x10000 is part of every read and apply mask in executeBindings, so a new view model
     * causes every value to be re-read and re-registered against the new model.
     */
    override fun setViewModel(v: CalendarViewModel?) {
        mViewModel = v
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 65536
        }
        notifyPropertyChanged(37)
        super.requestRebind()
    }

    /**
     * Handles local field 8, the rangeOffset LiveData. It sets bit 0x100, which drives the
     * separator's left margin. A fieldId of 0 means the whole value changed; any other id is
     * ignored and returns false.
     */
    fun onLeftMarginChanged(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 256
            }
            return true
        }
        return false
    }

    /**
     * Handles local field 14, selectedLogs. Bit 0x4000 refreshes both the button layout's
     * visibility and the adapter's items.
     */
    fun onItemsChanged(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 16384
            }
            return true
        }
        return false
    }

    /**
     * Handles local field 1, rangeWidth. Bit 0x2 drives the separator's width.
     */
    fun onWidthChanged(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 2
            }
            return true
        }
        return false
    }

    /**
     * The flags are copied and cleared under the lock, so a change that arrives during the pass
     * sets a fresh bit for the next pass instead of being lost. For example, if only year changes,
     * onCaptionChanged sets 0x8. Then 0x8 matches 0x50008 alone, only the title is read and set,
     * and every other branch is skipped.
     */
    public override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val viewModel = mViewModel
        // Each local keeps its default unless its bit is set. Each one is applied only under the
        // same mask it is read under, so a default 0 or null is never written over a live value.
        var monthColor0 = 0
        var monthColor1 = 0
        var monthColor2 = 0
        var monthColor3 = 0
        var monthColor4 = 0
        var monthColor5 = 0
        var monthColor6 = 0
        var monthColor7 = 0
        var monthColor8 = 0
        var monthColor9 = 0
        var monthColor10 = 0
        var monthColor11 = 0
        var width = 0
        var leftMargin = 0
        var emptyVisibility = 0
        var yearText: String? = null
        var previousDayListener: StepClickListener? = null
        var nextDayListener: StepClickListener? = null
        var items: LiveData<out MutableList<StatsMgr>>? = null
        // 0x5ffff covers bits 0 to 16 plus 0x40000. If only other bits are set, no LiveData is
        // read at all.
        if ((dirtyFlags and 0x5ffffL) != 0L) {
            if ((dirtyFlags and 0x50002L) != 0L) {
                val widthData = viewModel?.rangeWidth
                // Observes rangeWidth under local id 1, or drops that observer when the view model
                // or its LiveData is null. Later changes come back through onFieldChange(1, ...).
                updateLiveDataRegistration(1, widthData)
                // safeUnbox turns a null value into 0, so a missing width lays the separator out
                // with width 0.
                width = ViewDataBinding.safeUnbox(widthData?.value)
            }
            if ((dirtyFlags and 0x50008L) != 0L) {
                val yearData = viewModel?.year
                updateLiveDataRegistration(3, yearData)
                // This stays null when there is no view model or no year value, and setText with
                // null shows empty text.
                yearText = yearData?.value?.toString()
            }
            // The listeners are built only for a non-null view model. Otherwise both locals stay
            // null, and the apply step below clears the arrows' click listeners.
            if ((dirtyFlags and 0x50000L) != 0L && viewModel != null) {
                previousDayListener = mPreviousDayListener
                if (previousDayListener == null) {
                    previousDayListener = StepClickListener(1)
                    mPreviousDayListener = previousDayListener
                }
                // The view model is reassigned on every matching pass, so a reused listener always
                // acts on the current model.
                previousDayListener.viewModel = viewModel
                nextDayListener = mNextDayListener
                if (nextDayListener == null) {
                    nextDayListener = StepClickListener(0)
                    mNextDayListener = nextDayListener
                }
                nextDayListener.viewModel = viewModel
            }
            // 0x5bef5 combines the twelve color bits (0, 2, 4 to 7, 9 to 13 and 15) with the view
            // model and invalidate bits.
            if ((dirtyFlags and 0x5bef5L) != 0L) {
                val monthColors = viewModel?.monthColors
                if ((dirtyFlags and 0x50001L) != 0L) {
                    // getFromList returns null for a null list or an index outside the list. The
                    // color then unboxes to 0, which is a fully transparent text color.
                    val colorData = if (monthColors != null) ViewDataBinding.getFromList(monthColors, 4) else null
                    // The local ids do not match the list positions: id 0 observes element 4, id 2
                    // element 11, id 4 element 1, and so on. Each pairing must match its handler
                    // in onFieldChange and its apply branch below.
                    updateLiveDataRegistration(0, colorData)
                    monthColor4 = ViewDataBinding.safeUnbox(colorData?.value)
                }
                if ((dirtyFlags and 0x50004L) != 0L) {
                    val colorData = if (monthColors != null) ViewDataBinding.getFromList(monthColors, 11) else null
                    updateLiveDataRegistration(2, colorData)
                    monthColor11 = ViewDataBinding.safeUnbox(colorData?.value)
                }
                if ((dirtyFlags and 0x50010L) != 0L) {
                    val colorData = if (monthColors != null) ViewDataBinding.getFromList(monthColors, 1) else null
                    updateLiveDataRegistration(4, colorData)
                    monthColor1 = ViewDataBinding.safeUnbox(colorData?.value)
                }
                if ((dirtyFlags and 0x50020L) != 0L) {
                    val colorData = if (monthColors != null) ViewDataBinding.getFromList(monthColors, 9) else null
                    updateLiveDataRegistration(5, colorData)
                    monthColor9 = ViewDataBinding.safeUnbox(colorData?.value)
                }
                if ((dirtyFlags and 0x50040L) != 0L) {
                    val colorData = if (monthColors != null) ViewDataBinding.getFromList(monthColors, 6) else null
                    updateLiveDataRegistration(6, colorData)
                    monthColor6 = ViewDataBinding.safeUnbox(colorData?.value)
                }
                if ((dirtyFlags and 0x50080L) != 0L) {
                    val colorData = if (monthColors != null) ViewDataBinding.getFromList(monthColors, 3) else null
                    updateLiveDataRegistration(7, colorData)
                    monthColor3 = ViewDataBinding.safeUnbox(colorData?.value)
                }
                if ((dirtyFlags and 0x50200L) != 0L) {
                    val colorData = if (monthColors != null) ViewDataBinding.getFromList(monthColors, 0) else null
                    updateLiveDataRegistration(9, colorData)
                    monthColor0 = ViewDataBinding.safeUnbox(colorData?.value)
                }
                if ((dirtyFlags and 0x50400L) != 0L) {
                    val colorData = if (monthColors != null) ViewDataBinding.getFromList(monthColors, 8) else null
                    updateLiveDataRegistration(10, colorData)
                    monthColor8 = ViewDataBinding.safeUnbox(colorData?.value)
                }
                if ((dirtyFlags and 0x50800L) != 0L) {
                    val colorData = if (monthColors != null) ViewDataBinding.getFromList(monthColors, 5) else null
                    updateLiveDataRegistration(11, colorData)
                    monthColor5 = ViewDataBinding.safeUnbox(colorData?.value)
                }
                if ((dirtyFlags and 0x51000L) != 0L) {
                    val colorData = if (monthColors != null) ViewDataBinding.getFromList(monthColors, 2) else null
                    updateLiveDataRegistration(12, colorData)
                    monthColor2 = ViewDataBinding.safeUnbox(colorData?.value)
                }
                if ((dirtyFlags and 0x52000L) != 0L) {
                    val colorData = if (monthColors != null) ViewDataBinding.getFromList(monthColors, 7) else null
                    updateLiveDataRegistration(13, colorData)
                    monthColor7 = ViewDataBinding.safeUnbox(colorData?.value)
                }
                if ((dirtyFlags and 0x58000L) != 0L) {
                    val colorData = if (monthColors != null) ViewDataBinding.getFromList(monthColors, 10) else null
                    updateLiveDataRegistration(15, colorData)
                    monthColor10 = ViewDataBinding.safeUnbox(colorData?.value)
                }
            }
            if ((dirtyFlags and 0x50100L) != 0L) {
                val leftMarginData = viewModel?.rangeOffset
                updateLiveDataRegistration(8, leftMarginData)
                leftMargin = ViewDataBinding.safeUnbox(leftMarginData?.value)
            }
            // 0x54000 is bit 0x4000 (selectedLogs) plus the view model and invalidate bits.
            val itemsFlags = dirtyFlags and 0x54000L
            if (itemsFlags != 0L) {
                items = viewModel?.selectedLogs
                updateLiveDataRegistration(14, items)
                val itemValue = items?.value
                // A null list counts as empty, as does a list of size 0. Three logs give empty =
                // false and emptyVisibility GONE.
                val empty = (itemValue?.size ?: 0) == 0
                if (itemsFlags != 0L) {
                    dirtyFlags = dirtyFlags or if (empty) 0x100000L else 0x80000L
                }
                // The empty-state layout is only shown when there are no items
                emptyVisibility = if (empty) View.VISIBLE else View.GONE
            }
        }
        // Only invalidateAll sets 0x40000, so the thirteen click callbacks are attached once per
        // invalidate and not on every value change.
        if ((dirtyFlags and 0x40000L) != 0L) {
            backButton.setOnClickListener(mCallback2)
            saveButton.setOnClickListener(mCallback3)
            cancelButton.setOnClickListener(mCallback12)
            resetButton.setOnClickListener(mCallback13)
            helpButton.setOnClickListener(mCallback4)
            nextButton.setOnClickListener(mCallback5)
            prevButton.setOnClickListener(mCallback6)
            settingsButton.setOnClickListener(mCallback7)
            shareButton.setOnClickListener(mCallback8)
            deleteButton.setOnClickListener(mCallback9)
            editButton.setOnClickListener(mCallback10)
            doneButton.setOnClickListener(mCallback11)
            titleText.setOnClickListener(mCallback1)
        }
        // The colors go to the buttons by list position: back 0, save 1, help 2, next 3, prev 4,
        // settings 5, share 6, delete 7, edit 8, done 9, cancel 10, reset 11.
        if ((dirtyFlags and 0x50200L) != 0L) {
            backButton.setTextColor(monthColor0)
        }
        if ((dirtyFlags and 0x50010L) != 0L) {
            saveButton.setTextColor(monthColor1)
        }
        if ((dirtyFlags and 0x58000L) != 0L) {
            cancelButton.setTextColor(monthColor10)
        }
        if ((dirtyFlags and 0x50004L) != 0L) {
            resetButton.setTextColor(monthColor11)
        }
        if ((dirtyFlags and 0x51000L) != 0L) {
            helpButton.setTextColor(monthColor2)
        }
        if ((dirtyFlags and 0x50080L) != 0L) {
            nextButton.setTextColor(monthColor3)
        }
        if ((dirtyFlags and 0x50001L) != 0L) {
            prevButton.setTextColor(monthColor4)
        }
        if ((dirtyFlags and 0x50800L) != 0L) {
            settingsButton.setTextColor(monthColor5)
        }
        if ((dirtyFlags and 0x50040L) != 0L) {
            shareButton.setTextColor(monthColor6)
        }
        if ((dirtyFlags and 0x52000L) != 0L) {
            deleteButton.setTextColor(monthColor7)
        }
        if ((dirtyFlags and 0x50400L) != 0L) {
            editButton.setTextColor(monthColor8)
        }
        if ((dirtyFlags and 0x50020L) != 0L) {
            doneButton.setTextColor(monthColor9)
        }
        if ((dirtyFlags and 0x50000L) != 0L) {
            // Passing null here clears the listener, so the arrows do nothing while no view model
            // is bound.
            previousDayButton.setOnClickListener(previousDayListener)
            nextDayButton.setOnClickListener(nextDayListener)
        }
        if ((dirtyFlags and 0x50100L) != 0L) {
            val view = separatorView
            // This expects the separator's parent to be a LinearLayout, because the cast throws a
            // ClassCastException otherwise. Assigning layoutParams back makes the view apply the
            // new margin.
            val params = view.layoutParams as LinearLayout.LayoutParams
            params.leftMargin = leftMargin
            view.layoutParams = params
        }
        if ((dirtyFlags and 0x50002L) != 0L) {
            val view = separatorView
            // Plain LayoutParams are enough here, because only the width is changed.
            val params = view.layoutParams
            params.width = width
            view.layoutParams = params
        }
        if ((dirtyFlags and 0x54000L) != 0L) {
            // The button layout takes the empty-state visibility, so it is VISIBLE for no logs and
            // GONE otherwise.
            buttonLayout.visibility = emptyVisibility
            val recyclerView = itemList
            val liveItems = items
            // The adapter is attached elsewhere. If none is attached, or the list value is null,
            // the adapter keeps its previous items.
            val adapter = recyclerView.adapter as DateLogsAdapter?
            if (adapter != null) {
                val value = liveItems?.value
                if (value != null) {
                    adapter.items = value
                    // The whole list is swapped in at once, so the full data set is redrawn.
                    adapter.notifyDataSetChanged()
                }
            }
        }
        if ((dirtyFlags and 0x50008L) != 0L) {
            TextViewBindingAdapter.setText(titleText, yearText)
        }
    }

    /**
     * Reports true while any dirty bit is still set, including the bits set by invalidateAll and
     * setViewModel.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    /**
     * This replaces all the flags rather than ORing into them. That is enough, because 0x40000
     * appears in every apply mask.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 262144
        }
        requestRebind()
    }

    /**
     * Dispatches a LiveData change by the local id it was registered under in executeBindings. A
     * true result marks the binding for a rebind; an unknown id returns false.
     */
    public override fun onFieldChange(localFieldId: Int, localObject: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onFirstValueChanged(fieldId)
            1 -> return onWidthChanged(fieldId)
            2 -> return onTitleChanged(fieldId)
            3 -> return onCaptionChanged(fieldId)
            4 -> return onSummaryChanged(fieldId)
            5 -> return onNameChanged(fieldId)
            6 -> return onFlagChanged(fieldId)
            7 -> return onSubtitleChanged(fieldId)
            8 -> return onLeftMarginChanged(fieldId)
            9 -> return onDayCountChanged(fieldId)
            10 -> return onDateChanged(fieldId)
            11 -> return onMonthChanged(fieldId)
            12 -> return onHeaderChanged(fieldId)
            13 -> return onCaptionChanged2(fieldId)
            14 -> return onItemsChanged(fieldId)
            // Local field 15 is element 10 of monthColors. Bit 0x8000 recolors cancelButton.
            15 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 32768
                    }
                    return true
                }
                return false
            }
            else -> return false
        }
    }

    /**
     * Local field 11 is element 5 of monthColors. Bit 0x800 recolors settingsButton.
     */
    fun onMonthChanged(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 2048
            }
            return true
        }
        return false
    }

    /**
     * Local field 13 is element 7 of monthColors. Bit 0x2000 recolors deleteButton.
     */
    fun onCaptionChanged2(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 8192
            }
            return true
        }
        return false
    }

    /**
     * Local field 7 is element 3 of monthColors. Bit 0x80 recolors nextButton.
     */
    fun onSubtitleChanged(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 128
            }
            return true
        }
        return false
    }

    /**
     * Local field 12 is element 2 of monthColors. Bit 0x1000 recolors helpButton.
     */
    fun onHeaderChanged(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 4096
            }
            return true
        }
        return false
    }

    /**
     * Local field 2 is element 11 of monthColors. Bit 0x4 recolors resetButton.
     */
    fun onTitleChanged(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 4
            }
            return true
        }
        return false
    }

    /**
     * Source 1 is a tap on the title, which opens a year picker. Sources 2 to 13 come from the
     * twelve text buttons. Any other id does nothing.
     */
    override fun onClick(sourceId: Int, view: View) {
        val viewModel: CalendarViewModel?
        when (sourceId) {
            1 -> {
                viewModel = mViewModel
                if (viewModel != null) {
                    // The picker's result is passed to this listener, which is built around the
                    // current view model.
                    val dateListener = DatePickedListener(viewModel)
                    // -1 means no year has been found yet. A title whose text before the first "-"
                    // is not an integer is skipped after its stack trace is printed.
                    var minYear = -1
                    for (statsMgr in viewModel.logs) {
                        try {
                            // For the titles "2021-03-04" and "2023-01-01", the loops yield
                            // minYear 2021 and maxYear 2023.
                            val year = Integer.parseInt(statsMgr.title.split("-")[0])
                            if (minYear == -1 || minYear > year) {
                                minYear = year
                            }
                        } catch (exc2: Exception) {
                            exc2.printStackTrace()
                        }
                    }
                    // This second pass over the same logs with the same parse finds the latest
                    // year.
                    var maxYear = -1
                    for (statsMgr in viewModel.logs) {
                        try {
                            val year = Integer.parseInt(statsMgr.title.split("-")[0])
                            if (maxYear == -1 || maxYear < year) {
                                maxYear = year
                            }
                        } catch (exc3: Exception) {
                            exc3.printStackTrace()
                        }
                    }
                    // No picker opens unless at least one title has an integer year prefix.
                    if (maxYear != -1) {
                        val startYear = if (minYear == -1) Calendar.getInstance().get(Calendar.YEAR) else minYear
                        // The year LiveData must hold a value, and fragmentManager must be set,
                        // because both are read with !!, which throws on null.
                        val selectedYear: Int = viewModel.year.value!!
                        val dateAdapter = DatePickerFragment(selectedYear, startYear, maxYear)
                        dateAdapter.dateListener = dateListener
                        dateAdapter.show(viewModel.fragmentManager!!, "")
                    }
                }
            }
            // All twelve button sources do the same thing: they pass the tapped view to onDayClick
            // only when a view model is bound.
            2 -> {
                viewModel = mViewModel
                if (viewModel != null) {
                    viewModel.onDayClick(view)
                }
            }
            3 -> {
                viewModel = mViewModel
                if (viewModel != null) {
                    viewModel.onDayClick(view)
                }
            }
            4 -> {
                viewModel = mViewModel
                if (viewModel != null) {
                    viewModel.onDayClick(view)
                }
            }
            5 -> {
                viewModel = mViewModel
                if (viewModel != null) {
                    viewModel.onDayClick(view)
                }
            }
            6 -> {
                viewModel = mViewModel
                if (viewModel != null) {
                    viewModel.onDayClick(view)
                }
            }
            7 -> {
                viewModel = mViewModel
                if (viewModel != null) {
                    viewModel.onDayClick(view)
                }
            }
            8 -> {
                viewModel = mViewModel
                if (viewModel != null) {
                    viewModel.onDayClick(view)
                }
            }
            9 -> {
                viewModel = mViewModel
                if (viewModel != null) {
                    viewModel.onDayClick(view)
                }
            }
            10 -> {
                viewModel = mViewModel
                if (viewModel != null) {
                    viewModel.onDayClick(view)
                }
            }
            11 -> {
                viewModel = mViewModel
                if (viewModel != null) {
                    viewModel.onDayClick(view)
                }
            }
            12 -> {
                viewModel = mViewModel
                if (viewModel != null) {
                    viewModel.onDayClick(view)
                }
            }
            13 -> {
                viewModel = mViewModel
                if (viewModel != null) {
                    viewModel.onDayClick(view)
                }
            }
        }
    }

    /**
     * Local field 3 is the year LiveData. Bit 0x8 refreshes the title text.
     */
    fun onCaptionChanged(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 8
            }
            return true
        }
        return false
    }

    /**
     * Local field 0 is element 4 of monthColors. Bit 0x1 recolors prevButton.
     */
    fun onFirstValueChanged(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1
            }
            return true
        }
        return false
    }

    /**
     * Id 37 stores the view model and triggers a rebind. Id 10 must cast to DateLogsFragment and
     * is then reported as handled. Any other id returns false.
     */
    override fun setVariable(variableId: Int, fieldLocalObject: Any?): Boolean {
        val handled: Boolean
        if (37 == variableId) {
            setViewModel(fieldLocalObject as CalendarViewModel?)
            handled = true
        } else if (10 == variableId) {
            fieldLocalObject as DateLogsFragment?
            handled = true
        } else {
            handled = false
        }
        return handled
    }

    /**
     * Local field 5 is element 9 of monthColors. Bit 0x20 recolors doneButton.
     */
    fun onNameChanged(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 32
            }
            return true
        }
        return false
    }

    /**
     * Local field 9 is element 0 of monthColors. Bit 0x200 recolors backButton.
     */
    fun onDayCountChanged(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 512
            }
            return true
        }
        return false
    }

    /**
     * Local field 4 is element 1 of monthColors. Bit 0x10 recolors saveButton.
     */
    fun onSummaryChanged(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 16
            }
            return true
        }
        return false
    }

    /**
     * Local field 6 is element 6 of monthColors. Bit 0x40 recolors shareButton.
     */
    fun onFlagChanged(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 64
            }
            return true
        }
        return false
    }

    /**
     * Local field 10 is element 8 of monthColors. Bit 0x400 recolors editButton.
     */
    fun onDateChanged(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1024
            }
            return true
        }
        return false
    }

    /**
     * This table is shared by every instance and filled once, when the class is loaded.
     */
    companion object {
        // Views without binding expressions, mapped to their index in the bindings array
        @JvmField
        val sViewsWithIds = SparseIntArray()

        /**
         * Each key is a view id and each value a slot in the 24-slot array. The slots 19 to 23 lie
         * past the last slot that the constructor reads.
         */
        init {
            sViewsWithIds.put(2131362463, 19)
            sViewsWithIds.put(2131363209, 20)
            sViewsWithIds.put(2131362049, 21)
            sViewsWithIds.put(2131362341, 22)
            sViewsWithIds.put(2131361916, 23)
        }
    }
}

/**
 * The previous/next buttons of the month strip. step 1 goes one year back, step 0 one year on;
 * the selection and the month highlight are then rebuilt for that year, as a picked year is.
 * viewModel is set by the binding; with none set a tap does nothing.
 */
class StepClickListener(private val step: Int) : View.OnClickListener {
    /**
     * The binding replaces this on every pass where the view model bit is set, so it always points
     * at the current model.
     */
    var viewModel: CalendarViewModel? = null

    override fun onClick(view: View) {
        val model = viewModel ?: return
        // A year holding null also makes the tap do nothing.
        val year = model.year.value ?: return
        // With a year of 2024, the previous arrow (step 1) sets 2023, and the next arrow (step 0)
        // sets 2025.
        model.year.value = if (step == 1) year - 1 else year + 1
        model.updateSelectedLogs()
        model.updateRangeHighlight()
    }
}
