/*
 * Binds six text rows, a unit label and three buttons of a detail screen to an FdTimerViewModel.
 * Six LiveData values are observed in slots 0–5, and each sets one low bit of mDirtyFlags: 0x1
 * first, 0x2 fourth, 0x4 third, 0x8 sixth, 0x10 fifth, 0x20 second. setViewModel sets 0x40 and
 * invalidateAll sets 0x80. executeBindings takes and clears those bits, reads again only the
 * values whose mask is hit, and writes only those views. Button clicks come back through onClick,
 * which passes them on to the view model's cancel, decline and confirm actions.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import app.callback.ClickHandler
import app.callback.ClickListener
import app.diving2.FdTimerViewModel
import com.ao.minevel.R

/**
 * Binds the detail layout into a 53-slot array whose indices are fixed. Slots 0–11 and 44–47 are
 * passed to DetailBinding or taken in init; slots 12–52 come from sViewsWithIds.
 */
class LogDetailBinding private constructor(
    component: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : DetailBinding(
    component,
    view,
    bindings[9] as Button?,
    bindings[11] as Button?,
    bindings[10] as Button?,
    bindings[44] as ImageView?,
    bindings[47] as ConstraintLayout?,
    bindings[37] as LinearLayout?,
    bindings[31] as LinearLayout?,
    bindings[14] as View?,
    bindings[1] as TextView?,
    bindings[16] as View?,
    bindings[2] as TextView?,
    bindings[18] as View?,
    bindings[3] as TextView?,
    bindings[20] as View?,
    bindings[4] as TextView?,
    bindings[22] as View?,
    bindings[5] as TextView?,
    bindings[24] as View?,
    bindings[6] as TextView?,
    bindings[45] as ConstraintLayout?,
    bindings[12] as RelativeLayout?,
    bindings[25] as View?,
    bindings[28] as LinearLayout?,
    bindings[27] as ScrollView?,
    bindings[43] as ConstraintLayout?,
    bindings[49] as TextView?,
    bindings[50] as TextView?,
    bindings[51] as TextView?,
    bindings[52] as TextView?
), ClickHandler {
    // fields
    var mDirtyFlags: Long = -1L

    /**
     * Taken from slot 7 in init. executeBindings sets its width to suit the unit system.
     */
    val rootLayout: RelativeLayout

    /**
     * Taken from slot 8 in init; shows "m" or "ft".
     */
    val unitText: TextView

    /**
     * Each callback is built in init with this binding as handler and a number that matches an
     * onClick case. They are attached to the buttons only on a full invalidation.
     */
    val callback1: ClickListener
    val callback3: ClickListener
    val callback2: ClickListener

    /**
     * mapBindings fills the 53 slots from the layout, using sViewsWithIds for views that have ids
     * but no expressions.
     */
    constructor(view: View, component: DataBindingComponent?) :
        this(component, view, ViewDataBinding.mapBindings(component, view, 53, null, sViewsWithIds))

    /**
     * Clears the tag on each bound view; setRootTag then ties the root view to this binding.
     */
    init {
        primaryButton.setTag(null)
        secondaryButton.setTag(null)
        tertiaryButton.setTag(null)
        (bindings[0] as FrameLayout).setTag(null)
        rootLayout = bindings[7] as RelativeLayout
        rootLayout.setTag(null)
        unitText = bindings[8] as TextView
        unitText.setTag(null)
        textOne.setTag(null)
        textTwo.setTag(null)
        textThree.setTag(null)
        textFour.setTag(null)
        textFive.setTag(null)
        textSix.setTag(null)
        setRootTag(view)
        // The callbacks must be assigned before invalidateAll, because the 0x80 bit it sets makes
        // the next executeBindings attach them to the buttons.
        callback3 = ClickListener(this, 3)
        callback1 = ClickListener(this, 1)
        callback2 = ClickListener(this, 2)
        invalidateAll()
    }

    /**
     * The case numbers match callback1–3. As executeBindings wires them, primaryButton leads to
     * cancel, tertiaryButton to decline and secondaryButton to confirm. With a null view model the
     * click does nothing.
     */
    override fun onClick(sourceId: Int, view: View?) {
        val viewModel = this.viewModel
        when (sourceId) {
            1 -> viewModel?.onCancelClicked()
            2 -> viewModel?.onDeclineClicked()
            3 -> viewModel?.onConfirmClicked()
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Every mask tested in executeBindings includes 0x80, so the next pass reads every
            // value again and also attaches the click listeners again.
            mDirtyFlags = 0x80L
        }
        requestRebind()
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // Only the view model variable is accepted; any other id returns false.
        if (37 == variableId) {
            setViewModel(value as FdTimerViewModel?)
            return true
        }
        return false
    }

    override fun setViewModel(viewModel: FdTimerViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            // 0x40 is in every per-value mask (0xc1 to 0xe0) and in 0xc0, so a new view model
            // causes all six values and the unit settings to be read again. The click listeners
            // are left as they are.
            mDirtyFlags = mDirtyFlags or 0x40L
        }
        notifyPropertyChanged(37)
        super.requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    override fun executeBindings() {
        // Copies and clears the flags in one locked step, so changes made during this pass are
        // kept for the next one.
        var dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        val viewModel = this.viewModel
        // secondText and unitWidth get defaults because only some branches assign them. When no
        // unit bit is set, the width stays 0, but it is then not written either.
        var secondText: String? = null
        var unitWidth = 0.0f
        val firstText: String?
        val fourthText: String?
        val unitLabel: String?
        val thirdText: String?
        val sixthText: String?
        val fifthText: String?
        if ((dirtyFlags and 0xffL) != 0L) {
            // Each block registers its LiveData in its own slot, so the observer follows the
            // current view model. A null view model registers null and leaves the text null.
            if ((dirtyFlags and 0xc1L) != 0L) {
                val firstValue = viewModel?.firstValue
                updateLiveDataRegistration(0, firstValue)
                firstText = firstValue?.value
            } else {
                firstText = null
            }
            // Example: if only fourthValue changed, the flags are 0x2. Only the 0xc2 blocks run,
            // so only textFour is read and rewritten.
            if ((dirtyFlags and 0xc2L) != 0L) {
                val fourthValue = viewModel?.fourthValue
                updateLiveDataRegistration(1, fourthValue)
                fourthText = fourthValue?.value
            } else {
                fourthText = null
            }
            // the unit label and the width of its layout depend on the unit system
            val unitFlags = dirtyFlags and 0xc0L
            if (unitFlags != 0L) {
                // isMetric is called statically, but only when a view model is present; without
                // one the screen falls back to "ft". Metric picks "m" and the first dimension;
                // otherwise it picks "ft" and the second.
                val metric = if (viewModel != null) FdTimerViewModel.isMetric() else false
                if (unitFlags != 0L) {
                    dirtyFlags = dirtyFlags or if (metric) 2560L else 1280L
                }
                unitLabel = if (metric) "m" else "ft"
                unitWidth = if (metric) {
                    rootLayout.resources.getDimension(2131165429)
                } else {
                    rootLayout.resources.getDimension(2131165455)
                }
            } else {
                unitLabel = null
            }
            if ((dirtyFlags and 0xc4L) != 0L) {
                val thirdValue = viewModel?.thirdValue
                updateLiveDataRegistration(2, thirdValue)
                thirdText = thirdValue?.value
            } else {
                thirdText = null
            }
            if ((dirtyFlags and 0xc8L) != 0L) {
                val sixthValue = viewModel?.sixthValue
                updateLiveDataRegistration(3, sixthValue)
                sixthText = sixthValue?.value
            } else {
                sixthText = null
            }
            if ((dirtyFlags and 0xd0L) != 0L) {
                val fifthValue = viewModel?.fifthValue
                updateLiveDataRegistration(4, fifthValue)
                fifthText = fifthValue?.value
            } else {
                fifthText = null
            }
            if ((dirtyFlags and 0xe0L) != 0L) {
                val secondValue = viewModel?.secondValue
                updateLiveDataRegistration(5, secondValue)
                // A null secondValue leaves secondText at its initial null, matching the other
                // five rows.
                if (secondValue != null) {
                    secondText = secondValue.value
                }
            }
        } else {
            // With no tracked bit set, no value is read, and every setText block below is skipped
            // as well.
            firstText = null
            fourthText = null
            unitLabel = null
            thirdText = null
            sixthText = null
            fifthText = null
        }
        if ((dirtyFlags and 0x80L) != 0L) {
            // Runs only on a full invalidation, which init triggers, so the listeners are not set
            // again on each value change.
            primaryButton.setOnClickListener(callback1)
            secondaryButton.setOnClickListener(callback3)
            tertiaryButton.setOnClickListener(callback2)
        }
        if ((dirtyFlags and 0xc0L) != 0L) {
            val layoutParams = rootLayout.layoutParams
            // getDimension returns pixels as a float, and toInt truncates it; for example, 72.75
            // becomes 72.
            layoutParams.width = unitWidth.toInt()
            rootLayout.layoutParams = layoutParams
            TextViewBindingAdapter.setText(unitText, unitLabel)
        }
        if ((dirtyFlags and 0xc1L) != 0L) {
            TextViewBindingAdapter.setText(textOne, firstText)
        }
        if ((dirtyFlags and 0xe0L) != 0L) {
            TextViewBindingAdapter.setText(textTwo, secondText)
        }
        if ((dirtyFlags and 0xc4L) != 0L) {
            TextViewBindingAdapter.setText(textThree, thirdText)
        }
        if ((dirtyFlags and 0xc2L) != 0L) {
            TextViewBindingAdapter.setText(textFour, fourthText)
        }
        if ((dirtyFlags and 0xd0L) != 0L) {
            TextViewBindingAdapter.setText(textFive, fifthText)
        }
        if ((dirtyFlags and 0xc8L) != 0L) {
            TextViewBindingAdapter.setText(textSix, sixthText)
        }
    }

    /**
     * Slot numbers match the updateLiveDataRegistration calls: 0 first, 1 fourth, 2 third, 3
     * sixth, 4 fifth, 5 second. Each slot reacts only to fieldId 0 and sets its own bit; slot 5 is
     * handled inline with bit 0x20.
     */
    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean = when (localFieldId) {
        0 -> onChangeDataZero(fieldId)
        1 -> onChangeDataOne(fieldId)
        2 -> onChangeDataTwo(fieldId)
        3 -> onChangeDataThree(fieldId)
        4 -> onChangeDataFour(fieldId)
        5 -> if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x20L
            }
            true
        } else {
            false
        }
        else -> false
    }

    /**
     * Returning true tells the binding that a rebind is needed; any fieldId other than 0 is
     * ignored.
     */
    fun onChangeDataZero(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1L
            }
            return true
        }
        return false
    }

    fun onChangeDataOne(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 2L
            }
            return true
        }
        return false
    }

    fun onChangeDataTwo(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 4L
            }
            return true
        }
        return false
    }

    fun onChangeDataThree(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 8L
            }
            return true
        }
        return false
    }

    fun onChangeDataFour(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 16L
            }
            return true
        }
        return false
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray().apply {
            // These entries fill slots 12–52 of the bindings array and must stay in line with the
            // indices the primary constructor reads.
            put(2131363055, 12)
            put(2131363037, 13)
            put(2131363036, 14)
            put(2131363040, 15)
            put(2131363039, 16)
            put(2131363043, 17)
            put(2131363042, 18)
            put(2131363046, 19)
            put(2131363045, 20)
            put(2131363049, 21)
            put(2131363048, 22)
            put(2131363052, 23)
            put(2131363051, 24)
            put(2131363056, 25)
            put(2131363199, 26)
            put(2131363200, 27)
            put(2131363198, 28)
            put(2131362310, 29)
            put(2131363149, 30)
            put(2131362546, 31)
            put(2131362114, 32)
            put(2131362143, 33)
            put(2131362142, 34)
            put(2131362141, 35)
            put(2131362144, 36)
            put(2131362502, 37)
            put(2131362113, 38)
            put(2131362148, 39)
            put(2131362147, 40)
            put(2131362145, 41)
            put(2131362149, 42)
            put(2131363395, 43)
            put(2131361981, 44)
            put(2131363054, 45)
            put(2131361960, 46)
            put(2131362183, 47)
            put(2131361965, 48)
            put(R.id.text_surface, 49)
            put(R.id.text_duration, 50)
            put(R.id.text_max, 51)
            put(R.id.text_avg, 52)
        }
    }
}
