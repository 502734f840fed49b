/*
 * Binds one media row. The image view shows the media from the callback's itemLiveData, and a
 * selection overlay appears only when that media is selected. A Boolean flag swaps which of two
 * detail views is visible. Setters and LiveData changes OR bits into mDirtyFlags under the
 * object's lock and request a rebind. executeBindings then takes and clears those bits and updates
 * only the views they cover.
 */
package app.databinding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.callback.ClickHandler
import app.callback.ClickListener
import app.databinding.ToggleBinding as MediaItemBindingBase
import app.diver.BindingAdapters
import com.ao.minevel.data.Entity.Media
import app.logbook2.LogDetailViewHolder
import app.logbook2.MediaListAdapter

class MediaItemBinding3(root: View, bindingComponent: DataBindingComponent?) :
    MediaItemBindingBase(bindingComponent, root, 1), ClickHandler {
    /**
     * Bit meanings below: 0x1 itemLiveData content changed, 0x2 Callback set, 0x4 Flag set, 0x8
     * Listener set, 0x10 full invalidation; any non-zero value means a rebind is pending.
     */
    var mDirtyFlags: Long = -1
    val detailsView: View
    val detailsView1: ConstraintLayout
    val mboundView3: ImageView
    val selectionView: ConstraintLayout
    val selectButton: Button
    val mCallback1: ClickListener

    init {
        val bindings = mapBindings(bindingComponent, root, 6, null, null)
        (bindings[0] as ConstraintLayout).tag = null
        detailsView = bindings[1] as View
        detailsView.tag = null
        detailsView1 = bindings[2] as ConstraintLayout
        detailsView1.tag = null
        mboundView3 = bindings[3] as ImageView
        mboundView3.tag = null
        selectionView = bindings[4] as ConstraintLayout
        selectionView.tag = null
        selectButton = bindings[5] as Button
        selectButton.tag = null
        setRootTag(root)
        mCallback1 = ClickListener(this, 1)
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs, so earlier bits are replaced by 0x10, which every
            // section of executeBindings tests, and the next pass refreshes all views.
            mDirtyFlags = 0x10L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (mDirtyFlags != 0L) {
                true
            } else false
        }
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (12 == variableId) {
            setCallback(variable as LogDetailViewHolder?)
        } else if (2 == variableId) {
            setListener(variable as MediaListAdapter?)
        } else if (18 == variableId) {
            setFlag(variable as Boolean?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun setCallback(Callback: LogDetailViewHolder?) {
        mCallback = Callback
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(12)
        super.requestRebind()
    }

    override fun setListener(Listener: MediaListAdapter?) {
        mListener = Listener
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x8L
        }
        notifyPropertyChanged(2)
        super.requestRebind()
    }

    override fun setFlag(Flag: Boolean?) {
        mFlag = Flag
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        notifyPropertyChanged(18)
        super.requestRebind()
    }

    /**
     * Slot 0 is the itemLiveData registered in executeBindings; a change with fieldId 0 sets bit
     * 0x1 so the media section reruns, and any other slot or field id is reported as not handled.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x1L
                    }
                    return true
                }
                return false
            }
        }
        return false
    }

    override fun executeBindings() {
        var itemLiveDataIsSelected = false
        var flagBoolean = false
        var itemLiveData: Media? = null
        var selectionVisibility = 0
        var androidViewViewGONEFlagFalseAndroidViewViewGONE = 0
        var androidViewViewVISIBLEFlagFalseAndroidViewViewVISIBLE = 0
        var dirtyFlags: Long = 0
        // Reading and zeroing the flags together under the lock means a setter that runs during
        // this pass leaves fresh bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val callback = mCallback
        val flag = mFlag
        // 0x13 is 0x1 | 0x2 | 0x10, so the media part reruns when the LiveData content changes,
        // when the Callback changes, or on full invalidation.
        if (dirtyFlags and 0x13L != 0L) {
            // read Callback.itemLiveData
            val callbackItemLiveData = callback?.itemLiveData
            updateLiveDataRegistration(0, callbackItemLiveData)
            itemLiveData = if (callbackItemLiveData != null) callbackItemLiveData.value as Media? else null
            if (itemLiveData != null) {
                // read Callback.itemLiveData.isSelected
                itemLiveDataIsSelected = itemLiveData.isSelected
            }
            if (itemLiveDataIsSelected) {
                dirtyFlags = dirtyFlags or 0x100L
            } else {
                dirtyFlags = dirtyFlags or 0x80L
            }
            // selection overlay is only shown for selected media
            selectionVisibility = if (!itemLiveDataIsSelected) View.INVISIBLE else View.VISIBLE
        }
        // 0x14 is 0x4 | 0x10. safeUnbox turns a null Flag into false, so with Flag unset
        // detailsView is GONE and detailsView1 VISIBLE, and with Flag true it is the reverse.
        if (dirtyFlags and 0x14L != 0L) {
            // read safeUnbox(Flag)
            flagBoolean = ViewDataBinding.safeUnbox(flag)
            if (flagBoolean) {
                dirtyFlags = dirtyFlags or 0x440L
            } else {
                dirtyFlags = dirtyFlags or 0x220L
            }
            // read safeUnbox(Flag) ? View.VISIBLE : View.GONE
            androidViewViewGONEFlagFalseAndroidViewViewGONE = if ((flagBoolean)) View.VISIBLE else View.GONE
            // read safeUnbox(Flag) ? View.GONE : View.VISIBLE
            androidViewViewVISIBLEFlagFalseAndroidViewViewVISIBLE = if ((flagBoolean)) View.GONE else View.VISIBLE
        }
        // Example: after setFlag(true) the flags are 0x4. Since 0x4 and 0x14 is non-zero, both
        // detail views change, while 0x4 and 0x13 is zero, so the image and overlay keep their
        // state.
        if (dirtyFlags and 0x14L != 0L) {
            detailsView.visibility = androidViewViewGONEFlagFalseAndroidViewViewGONE
            detailsView1.visibility = androidViewViewVISIBLEFlagFalseAndroidViewViewVISIBLE
        }
        if (dirtyFlags and 0x13L != 0L) {
            BindingAdapters.setMedia(mboundView3, itemLiveData)
            selectionView.visibility = selectionVisibility
        }
        // The click listener depends on no variable, so it is attached only on full invalidation.
        if (dirtyFlags and 0x10L != 0L) {
            selectButton.setOnClickListener(mCallback1)
        }
    }

    // Toggles the selection of the bound media and updates the selected count.
    override fun onClick(sourceId: Int, callbackArg: View) {
        val listener = mListener
        val callback = mCallback
        // If the adapter or the Callback is missing, the click does nothing. The cast needs the
        // LiveData to hold a Media, and the count update needs selectedCount to already hold a
        // value.
        if (listener != null && callback != null) {
            // read Callback.itemLiveData
            val callbackItemLiveData = callback.itemLiveData
            val media = callbackItemLiveData.value as Media
            media.isSelected = !media.isSelected
            val selected = media.isSelected
            val viewModel = listener.viewModel
            if (selected) {
                viewModel.selectedCount.value = viewModel.selectedCount.value!! + 1
            } else {
                viewModel.selectedCount.value = viewModel.selectedCount.value!! - 1
            }
            // Writing the object back notifies observers, including this binding's slot 0
            // registration, which sets bit 0x1 so the overlay is redrawn for the new selection.
            callbackItemLiveData.value = media
        }
    }

}
