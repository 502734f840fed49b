/*
 * Keeps a list screen in step with a LogbookViewModel2 and a separate float LiveData. Setters and
 * LiveData callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits under the object's lock and updates just the affected views. Bit 0x1
 * marks a change in the model's likedLogs, 0x2 the float LiveData, 0x8 a new model and 0x10 a full
 * invalidation. The likedLogs group drives the container's visibility and the list adapter's
 * items; the float group drives the snackBar elevation.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.logbook.LogItemAdapter
import app.logbook.LogbookViewModel2
import com.ao.minevel.ui.feature.logbook.BookmarkLogsFragment

class BookmarkLogsBinding(
    bindingComponent: Any?,
    view: View,
    fragment: ConstraintLayout?,
    likeList: RecyclerView?,
    root: FrameLayout?
) : ListScreenBinding2(bindingComponent, view, fragment, likeList, root) {
    /**
     * Pending-change bits, read and written only inside synchronized(this), so a setter and
     * executeBindings never interleave their updates to it.
     */
    var mDirtyFlags: Long = 0L

    override fun setModel(item: LogbookViewModel2?) {
        this.model = item
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 8L
        }
        notifyPropertyChanged(37)
        super.requestRebind()
    }

    override fun setLiveData(value: MutableLiveData<*>?) {
        // Registers the new LiveData in observer slot 1, so its later changes reach onFieldChange
        // with localFieldId 1, which sets bit 0x2 again.
        updateLiveDataRegistration(1, value)
        this.liveData = value
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(8)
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

    override fun invalidateAll() {
        synchronized(this) {
            // This replaces the bits rather than ORing them. 0x10 is in both masks executeBindings
            // tests (0x19 and 0x12), so one pass refreshes every bound view.
            mDirtyFlags = 0x10L
        }
        requestRebind()
    }

    /**
     * Slot 0 is likedLogs, registered in executeBindings, and slot 1 is the float LiveData,
     * registered in setLiveData. Only fieldId 0 counts as a change; any other slot or field id
     * returns false, so no rebind follows.
     */
    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        if (localFieldId != 0) {
            var changed = false
            if (localFieldId != 1) {
                return false
            }
            if (fieldId == 0) {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x2L
                    changed = true
                }
            }
            return changed
        }
        return onChangeViewModelItems(fieldId)
    }

    fun onChangeViewModelItems(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        when (variableId) {
            // the fragment variable is declared in the layout but not bound
            10 -> value as BookmarkLogsFragment?
            37 -> setModel(value as LogbookViewModel2?)
            8 -> {
                @Suppress("UNCHECKED_CAST")
                setLiveData(value as MutableLiveData<Float>?)
            }
            else -> return false
        }
        return true
    }

    override fun executeBindings() {
        // Copies and clears the flags in one locked step, so a change that arrives during this
        // pass sets fresh bits for the next one.
        var dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        val item = this.model
        val float = this.liveData
        // 0x19 is likedLogs (0x1), model (0x8) or full invalidation (0x10); only then is likedLogs
        // read from the model.
        val dirtyFlags_1 = dirtyFlags and 0x19L
        var visibility = 0
        val likedLogs = if (dirtyFlags_1 != 0L) item?.likedLogs else null

        if (dirtyFlags_1 != 0L) {
            // Registering again on each pass moves the observer to whatever likedLogs the current
            // model holds, and clears it when the model is null.
            updateLiveDataRegistration(0, likedLogs)
            val value = likedLogs?.value
            // A null model, null likedLogs or null list value all count as empty.
            val empty = (value?.size ?: 0) == 0

            if (dirtyFlags_1 != 0L) {
                dirtyFlags = dirtyFlags or (if (empty) 0x40L else 0x20L)
            }

            // Example: three liked logs give GONE. An empty or missing list keeps visibility 0,
            // which is View.VISIBLE, so the container shows only when there is nothing to list.
            if (!empty) {
                visibility = View.GONE
            }
        }

        val dirtyFlags_2 = dirtyFlags and 0x12L
        // 0x12 is the float LiveData (0x2) or full invalidation. safeUnbox turns a null value into
        // 0f.
        val elevation = if (dirtyFlags_2 != 0L) ViewDataBinding.safeUnbox(float?.value as Float?) else 0.0f

        if ((dirtyFlags and 0x19L) != 0L) {
            container.visibility = visibility

            // The adapter is fed only if one is already attached and the list value is non-null;
            // otherwise its items stay as they were. notifyDataSetChanged redraws the whole list.
            val adapter = list.adapter as LogItemAdapter?
            if (adapter != null) {
                val value = likedLogs?.value
                if (value != null) {
                    adapter.items = value
                    adapter.notifyDataSetChanged()
                }
            }
        }

        // View elevation exists only from API 21, so older builds skip this step.
        if (dirtyFlags_2 != 0L && ViewDataBinding.getBuildSdkInt() >= 21) {
            snackBar.elevation = elevation
        }
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray().apply {
            // Maps two layout view ids to binding slots 4 and 5.
            put(2131362463, 4)
            put(2131361916, 5)
        }
    }
}
