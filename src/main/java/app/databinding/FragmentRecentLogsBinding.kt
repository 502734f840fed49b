/*
 * Keeps a recent-logs screen in step with a LogbookViewModel3 and a float LiveData. Setters and
 * LiveData callbacks OR bits into mDirtyFlags under the object's lock and ask for a rebind.
 * executeBindings later takes and clears those bits in one step and touches only the views whose
 * bits were set. The logs drive rootLayout's visibility and the adapter's items, and the float
 * value drives emptyView's elevation.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.logbook.LogGroupAdapter
import app.logbook.LogbookViewModel3
import com.ao.minevel.ui.feature.logbook.RecentLogsFragment

class FragmentRecentLogsBinding(bindingComponent: Any?, root: View?, rootLayout: ConstraintLayout?, listView: RecyclerView?, swipeRefresh: SwipeRefreshLayout?, loaderView: FrameLayout?) : RefreshListBinding(bindingComponent, root, rootLayout, listView, swipeRefresh, loaderView) {
    /**
     * Bits: 0x1 logs LiveData changed, 0x2 refresh LiveData changed, 0x8 view model replaced, 0x10
     * full rebind. It starts at zero, so nothing is pending until a setter or invalidateAll runs.
     */
    var mDirtyFlags: Long = 0

    override fun setViewModel(ViewModel: LogbookViewModel3?) {
        viewModel = ViewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x8L
        }
        notifyPropertyChanged(37)
        super.requestRebind()
    }

    override fun setRefreshState(refreshState: MutableLiveData<*>?) {
        updateLiveDataRegistration(1, refreshState)
        this.refreshState = refreshState
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(8)
        super.requestRebind()
    }

    public override fun executeBindings() {
        var dirtyFlags: Long = 0
        // The bits are read and cleared in one locked step, so a change that arrives during the
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val viewModel = this.viewModel
        val refreshState = this.refreshState
        // 0x19 covers the logs LiveData, a new view model and a full rebind. For example, flags
        // 0x2 from a refresh change skip this block and leave the list untouched.
        val logsFlags = dirtyFlags and 0x19L
        var emptyLayoutVisibility = 0
        val viewModelLogsLivedata = if (logsFlags != 0L && viewModel != null) viewModel.logsLiveData else null
        if (logsFlags != 0L) {
            updateLiveDataRegistration(0, viewModelLogsLivedata)
            val viewModelLogsLivedataGetValue = if (viewModelLogsLivedata != null) viewModelLogsLivedata.getValue() else null
            // A null list counts as empty, so rootLayout keeps visibility 0 (VISIBLE) and becomes
            // GONE only when there is at least one log.
            val logsEmpty = (if (viewModelLogsLivedataGetValue != null) viewModelLogsLivedataGetValue.size else 0) == 0
            if (logsFlags != 0L) {
                dirtyFlags = if (logsEmpty) {
                    dirtyFlags or 0x40L
                } else {
                    dirtyFlags or 0x20L
                }
            }
            if (!logsEmpty) {
                emptyLayoutVisibility = View.GONE
            }
        }
        val refreshFlags = 0x12L and dirtyFlags
        // safeUnbox turns a missing refresh value into 0f. The cast fails if the LiveData holds
        // something other than a Float.
        val refreshValue = if (refreshFlags != 0L) ViewDataBinding.safeUnbox(if (refreshState != null) refreshState.getValue() as Float? else null) else 0.0f
        if (dirtyFlags and 0x19L != 0L) {
            rootLayout.setVisibility(emptyLayoutVisibility)
            // Items are replaced only when the RecyclerView already has a LogGroupAdapter and the
            // logs are non-null. Otherwise the list keeps its previous contents.
            val adapter: LogGroupAdapter? = listView.getAdapter() as LogGroupAdapter?
            if (adapter != null) {
                val logs = if (viewModelLogsLivedata != null) viewModelLogsLivedata.getValue() else null
                if (logs != null) {
                    adapter.items = logs.toMutableList()
                    adapter.notifyDataSetChanged()
                }
            }
        }
        if (refreshFlags != 0L && ViewDataBinding.getBuildSdkInt() >= 21) {
            emptyView.setElevation(refreshValue)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // This replaces the bits rather than ORing them. 0x10 alone falls in both the 0x19 and
            // 0x12 masks, so the next pass redoes every binding.
            mDirtyFlags = 0x10L
        }
        requestRebind()
    }

    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): kotlin.Boolean {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 is the logs LiveData
        // and 1 the refresh LiveData. Only fieldId 0 marks anything dirty, and returning true asks
        // for a rebind.
        when (localFieldId) {
            0 -> {
                `object` as MutableLiveData<*>?
                return onFieldZeroChanged(fieldId)
            }
            1 -> {
                `object` as MutableLiveData<*>?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x2L
                    }
                    return true
                }
                return false
            }
        }
        return false
    }

    fun onFieldZeroChanged(fieldId: Int): kotlin.Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): kotlin.Boolean {
        var variableSet = true
        // Id 10 is accepted and checked by the cast but not stored. Ids 37 and 8 go through the
        // setters, and any other id returns false.
        if (10 == variableId) {
            variable as RecentLogsFragment?
        } else if (37 == variableId) {
            setViewModel(variable as LogbookViewModel3?)
        } else if (8 == variableId) {
            @Suppress("UNCHECKED_CAST")
            setRefreshState(variable as MutableLiveData<Float>?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.put(2131362463, 4)
            sViewsWithIds.put(2131363122, 5)
            sViewsWithIds.put(2131361916, 6)
        }
    }
}
