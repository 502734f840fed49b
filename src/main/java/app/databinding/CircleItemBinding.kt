/*
 * Binds a dive plan item to a circle layout: a dive time text, a surface time text, and a stroke
 * circle driven by depth and a millisecond value. Setting the item, or a change in any of its four
 * observed LiveData values, sets a bit in mDirtyFlags and requests a rebind. executeBindings later
 * takes and clears those bits under the object lock and refreshes only the views whose mask
 * matches. The LiveData slots 0 to 3 registered in executeBindings come back through onFieldChange
 * with the same numbers, so the registration order and the bit layout must stay aligned.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ao.minevel.ui.base.MinevelActivity
import com.ao.minevel.ui.feature.divehome.DrawCircleStroke
import app.ui.renewmain.ReNewMainViewModel as DiveInfo
import app.data.config.DivingSettingsViewModel as ScubaPlanViewModel

class CircleItemBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : CircleStrokeBinding(bindingComponent, root, bindings[1] as TextView, bindings[2] as DrawCircleStroke) {
    /**
     * Dirty bits are 0x1 dive time text, 0x2 depth, 0x4 milliseconds, 0x8 surface time text, 0x20
     * item and 0x80 full invalidation; every mask in executeBindings includes 0x20 and 0x80, so a
     * new item or invalidateAll refreshes everything.
     */
    @JvmField
    var mDirtyFlags = -1L

    /**
     * This view comes from slot 3 and shows the surface time; it hides the base class titleView
     * from slot 1, which is reached through super.titleView and shows the dive time.
     */
    @JvmField
    val titleView: TextView

    /**
     * Collects nine views from the inflated root into the array that the primary constructor
     * indexes; slots 4 to 8 are looked up by id through sViewsWithIds.
     */
    constructor(
        root: View,
        bindingComponent: DataBindingComponent?
    ) : this(
        bindingComponent, root, mapBindings(
            bindingComponent,
            root, 9, null, sViewsWithIds
        )
    )

    init {
        // views without bindings are only checked for their type
        bindings[5] as ImageView
        bindings[4] as ConstraintLayout
        bindings[7] as ImageView
        bindings[6] as ConstraintLayout
        bindings[8] as TextView
        // Clears the tags on each bound view and the root before setRootTag marks the root as
        // belonging to this binding.
        super.titleView.setTag(null)
        (bindings[0] as RelativeLayout).setTag(null)
        titleView = bindings[3] as TextView
        titleView.setTag(null)
        strokeView.setTag(null)
        setRootTag(root)
        // invalidateAll replaces the initial -1 with 0x80 alone and schedules the first full
        // binding pass.
        invalidateAll()
    }

    /**
     * Marks bit 0x20, which every mask in executeBindings contains, so all views refresh on the
     * next pass; 37 is the variable id that setVariable routes here.
     */
    override fun setItem(item: ScubaPlanViewModel?) {
        this.mItem = item
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x20L }
        notifyPropertyChanged(37)
        super.requestRebind()
    }

    /**
     * Marks the depth bit 0x2 for LiveData slot 1; only field id 0 counts, and any other id
     * returns false without touching the flags.
     */
    fun onSecondFieldChanged(fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) { mDirtyFlags = mDirtyFlags or 0x2L }
                return true
            }
            else -> return false
        }
    }

    /**
     * Same rule for the milliseconds LiveData in slot 2, which marks bit 0x4.
     */
    fun onThirdFieldChanged(fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) { mDirtyFlags = mDirtyFlags or 0x4L }
                return true
            }
            else -> return false
        }
    }

    /**
     * Same rule for the dive time LiveData in slot 0, which marks bit 0x1.
     */
    fun onFirstFieldChanged(fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) { mDirtyFlags = mDirtyFlags or 1L }
                return true
            }
            else -> return false
        }
    }

    public override fun executeBindings() {
        // Reads and clears the flags in one locked step, so a change that arrives during binding
        // sets fresh bits for the next pass instead of being lost.
        val dirtyFlags: Long = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        val item = this.mItem
        var depth = 0.0f
        val surfaceTime: String?
        val milliseconds: Long
        val diveTime: String?
        if ((0xafL and dirtyFlags) != 0L) {
            if ((dirtyFlags and 0xa1L) != 0L) {
                val diveTimeData: LiveData<*>? = item?.diveTimeText
                // Re-registering slot 0 moves the observer to the current item's LiveData; with a
                // null item nothing is observed and the text becomes null.
                updateLiveDataRegistration(0, diveTimeData)
                diveTime = diveTimeData?.value as String?
            } else {
                diveTime = null
            }
            if ((dirtyFlags and 0xa6L) != 0L) {
                val depthData: LiveData<*>? = item?.depth
                val millisecondsData: LiveData<*>? = item?.milliseconds
                updateLiveDataRegistration(1, depthData)
                updateLiveDataRegistration(2, millisecondsData)
                val depthValue = depthData?.value as Float?
                val millisecondsValue = millisecondsData?.value as Long?
                depth = safeUnbox(depthValue)
                milliseconds = safeUnbox(millisecondsValue)
            } else {
                milliseconds = 0L
            }
            if ((dirtyFlags and 0xa8L) != 0L) {
                val surfaceTimeData: LiveData<*>? = item?.surfaceTimeText
                updateLiveDataRegistration(3, surfaceTimeData)
                surfaceTime = surfaceTimeData?.value as String?
            } else {
                surfaceTime = null
            }
        } else {
            milliseconds = 0L
            surfaceTime = null
            diveTime = null
        }
        // Dive time goes to the base class view from slot 1; surface time below goes to the view
        // from slot 3.
        if ((0xa1L and dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(super.titleView, diveTime)
        }
        if ((dirtyFlags and 0xa8L) != 0L) {
            TextViewBindingAdapter.setText(titleView, surfaceTime)
        }
        if ((dirtyFlags and 0xa6L) != 0L) {
            // the circle animates once both values have been set
            val circle = this.strokeView
            // The first check fires only when bFlo is already true from an earlier pass, and at
            // that moment startFloat still holds the previous depth; the second check runs once
            // both new values are in place.
            circle.secs = milliseconds
            circle.bSec = true
            if (circle.bFlo) {
                circle.startAnimation()
            }
            circle.startFloat = depth
            circle.bFlo = true
            if (circle.bSec) {
                circle.startAnimation()
            }
        }
    }

    /**
     * Pending work is reported whenever any dirty bit is still set.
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
     * Sets only 0x80 and drops any other pending bits, since every mask in executeBindings already
     * covers 0x80.
     */
    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 128L }
        requestRebind()
    }

    /**
     * Slot numbers match the updateLiveDataRegistration calls in executeBindings: 0 dive time, 1
     * depth, 2 milliseconds, 3 surface time. Each slot marks its own dirty bit and returns true
     * only for field id 0.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                val data = `object` as MutableLiveData<*>?
                return onFirstFieldChanged(fieldId)
            }
            1 -> {
                val data = `object` as MutableLiveData<*>?
                return onSecondFieldChanged(fieldId)
            }
            2 -> {
                val data = `object` as MutableLiveData<*>?
                return onThirdFieldChanged(fieldId)
            }
            3 -> {
                val data = `object` as MutableLiveData<*>?
                var changed = true
                if (fieldId == 0) {
                    synchronized(this) { mDirtyFlags = mDirtyFlags or 8L }
                } else {
                    changed = false
                }
                return changed
            }
            else -> return false
        }
    }

    /**
     * Only id 37 changes state; ids 30 and 1 are accepted and return true, and any other id
     * returns false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (30 == variableId) {
            val info = variable as DiveInfo?
        } else if (37 == variableId) {
            setItem(variable as ScubaPlanViewModel?)
        } else if (1 == variableId) {
            val activity = variable as MinevelActivity?
        } else {
            variableSet = false
        }
        return variableSet
    }

    companion object {
        /**
         * Maps view ids to slots 4 to 8 of the binding array for the views that the init block
         * only type-checks; the ids are handed to mapBindings as they are.
         */
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(2131362391, 4)
            sViewsWithIds.put(2131362390, 5)
            sViewsWithIds.put(2131362394, 6)
            sViewsWithIds.put(2131362393, 7)
            sViewsWithIds.put(2131362395, 8)
        }
    }
}
