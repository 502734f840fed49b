/*
 * Binds a logbook toolbar to a LogMediaViewModel: it shows elapsed time, depth and temperature in
 * metric or imperial units, a like toggle, and a share-mode selection counter with a Done or
 * Cancel label. Five LiveData fields of the view model are observed in numbered slots, and each
 * change sets one low bit of mDirtyFlags. The three setters set higher bits, and invalidateAll
 * sets 0x100. executeBindings snapshots and clears the flags, recomputes only the values whose
 * masks match, adds derived bits for the chosen unit system, and then writes the views. Clicks
 * reach onClick through two ClickListener objects with ids 1 and 2.
 */
package app.databinding

import android.app.Application
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.logbook2.LogMediaViewModel
import app.logbook2.ScrollState
import app.units.AppUtils
import repository.DataRepository
import app.callback.ClickHandler
import app.callback.ClickListener
import com.ao.minevel.R
import com.ao.minevel.data.Entity.Logbook
import kotlinx.coroutines.launch

/**
 * The base receives ten mapped views taken from binding slots 0 to 9, in the order its constructor
 * expects.
 */
class LogbookEditBinding private constructor(bindingComponent: DataBindingComponent?, root: View,
                                             bindings: Array<Any?>) : ToolbarLayoutBinding(bindingComponent, root,
        bindings[8] as ImageButton,
        bindings[3] as ImageButton,
        bindings[9] as ImageButton,
        bindings[4] as ImageButton,
        bindings[5] as TextView,
        bindings[7] as TextView,
        bindings[6] as TextView,
        bindings[0] as ConstraintLayout,
        bindings[1] as TextView,
        bindings[2] as TextView), ClickHandler {
    companion object {
        /**
         * Gives view ids that carry no binding tag fixed slots 8 to 10 in the array that
         * mapBindings builds.
         */
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.close_button, 8)
            sViewsWithIds.put(R.id.menu_button, 9)
            sViewsWithIds.put(R.id.title_sepeator, 10)

        }
    }

    /**
     * Bits 0x1 to 0x10 follow the five observed LiveData fields, 0x20 the item, 0x40 dataSource,
     * 0x80 enabledState and 0x100 a full rebind. Bits from 0x200 up are added inside
     * executeBindings to record branch choices.
     */
    var mDirtyFlags: Long = -1

    /**
     * 11 is the slot count, covering the tagged views in slots 0 to 7 and the three id-mapped
     * ones.
     */
    constructor(root: View, bindingComponent: DataBindingComponent?) : this(
            bindingComponent,
            root,
            ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds)
    )


    init {
        closeButton!!.tag = null
        menuButton!!.tag = null
        captionView!!.tag = null
        hintView!!.tag = null
        titleView!!.tag = null
        container!!.tag = null
        subtitleView!!.tag = null
        counterView!!.tag = null
        setRootTag(root)
    }

    /**
     * Ids 1 and 2 select the like and save branches of onClick; executeBindings attaches these
     * listeners to closeButton and menuButton.
     */
    val likeClickListener = ClickListener(this, 1)
    val saveClickListener = ClickListener(this, 2)

    /**
     * Declared after the listeners, so they exist when the requested full rebind attaches them.
     */
    init {
        invalidateAll()
    }

    /**
     * enabledState chooses the unit system, so its bit 0x80 belongs to the 0x1E8 mask that
     * recomputes the depth and temperature text.
     */
    override fun setEnabledState(value: Boolean?) {
        enabledState = value
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x80L
        }

        notifyPropertyChanged(19)

        super.requestRebind()
    }

    /**
     * A new item sets 0x20, which each per-field mask from 0x121 to 0x130 contains, so all five
     * LiveData slots are re-registered against it.
     */
    override fun setItemState(item: LogMediaViewModel?) {
        this.itemState = item
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x20L
        }
        notifyPropertyChanged(37)
        super.requestRebind()
    }

    /**
     * Handlers 0 to 4 map the LiveData in the same numbered slot to bits 0x1, 0x2, 0x4, 0x8 and
     * 0x10; only fieldId 0 counts as a change.
     */
    fun onChangeDataSource0(id: Int): Boolean {
        when (id) {
            0 -> {
                synchronized(this) { mDirtyFlags = mDirtyFlags or 0x1L }
                return true
            }
            else -> return false
        }
    }

    fun onChangeDataSource1(id: Int): Boolean {
        when (id) {
            0 -> {
                synchronized(this) { mDirtyFlags = mDirtyFlags or 0x2L }
                return true
            }
            else -> return false
        }
    }

    fun onChangeDataSource2(id: Int): Boolean {
        when (id) {
            0 -> {
                synchronized(this) { mDirtyFlags = mDirtyFlags or 0x4L }
                return true
            }
            else -> return false
        }
    }

    fun onChangeDataSource3(id: Int): Boolean {
        when (id) {
            0 -> {
                synchronized(this) { mDirtyFlags = mDirtyFlags or 0x8L }
                return true
            }
            else -> return false
        }
    }

    /**
     * Id 1 flips the like state. The negated value is written to the Logbook entity and to the
     * logLike LiveData, which marks bit 0x10 and reselects closeButton, and the entity is then
     * saved through the repository. Nothing happens when the item, its LiveData or the logbook is
     * null.
     */
    override fun onClick(id: Int, view: View) {
        when(id){
            1->{
                val item = this.itemState
                if (item != null) {
                    val isLiked = item.logLike
                    if (isLiked != null) {
                        val liked = isLiked.value as Boolean
                        val log = item.logbookLiveData.value as Logbook?
                        if (log != null) {
                            val newLiked = !liked
                            log.logLike = newLiked
                            isLiked.value = newLiked
                            DataRepository.getInstance().saveLogbookFlags(log)
                        }
                    }
                }
            }
            // With no media list, or an empty one, only a toast is shown. Otherwise loading is set
            // true and then set false again from a coroutine launched in the view model's scope.
            2->{
                itemState?.let{
                    val media = it.mediaItems.value as Collection<*>?
                    if(media == null || media.isEmpty()){
                        Toast.makeText(it.getApplication<Application>(), R.string.toast_non_saveable_logbook, Toast.LENGTH_LONG).show()
                    } else {
                        it.loading.value = true
                        it.viewModelScope.launch {
                            it.loading.value = false
                        }
                    }
                }
            }
            else->{

            }
        }
    }

    override fun onFieldChange(
        localFieldId: Int,
        `object`: Any?,
        fieldId: Int
    ): Boolean {
        // Local field ids are the slots used by updateLiveDataRegistration in executeBindings: 0
        // isShareMode, 1 allSelected, 2 selectedCount, 3 state, 4 logLike.
        when (localFieldId) {
            0 -> {
                `object` as MutableLiveData<*>?
                return onChangeDataSource0(fieldId)
            }
            1 -> {
                `object` as MutableLiveData<*>?
                return onChangeDataSource1(fieldId)
            }
            2 -> {
                `object` as MutableLiveData<*>?
                return onChangeDataSource2(fieldId)
            }
            3 -> {
                `object` as MutableLiveData<*>?
                return onChangeDataSource3(fieldId)
            }
            4 -> {
                `object` as MutableLiveData<*>?
                return onChangeDataSource4(fieldId)
            }
        }
        return false
    }

    private fun onChangeDataSource4(id: Int): Boolean {
        when (id) {
            0 -> {
                synchronized(this) { mDirtyFlags = mDirtyFlags or 0x10L }
                return true
            }
            else -> return false
        }
    }

    /**
     * Id 37 sets the item, 34 stores dataSource inline with bit 0x40, and 19 sets enabledState;
     * any other id returns false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (37 == variableId) {
            setItemState(variable as LogMediaViewModel?)
        } else if (34 == variableId) {
            dataSource = variable as AppUtils?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x40L
            }
            notifyPropertyChanged(34)
            super.requestRebind()
        } else {
            if (19 != variableId) {
                return false
            }
            setEnabledState(variable as Boolean?)
        }
        return true
    }

    /**
     * 0x100 belongs to 0x13F, to each per-field mask and to 0x1E8, so a full pass recomputes every
     * value. The unit branches then follow from the bits that the 0x1E8 step adds.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x100L
        }
        requestRebind()
    }

    override fun executeBindings() {
        var dirtyFlags: Long = 0
        // Snapshot and clear under the lock, so changes made during this pass are kept for the
        // next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val item = this.itemState
        val dataSource = this.dataSource
        val enabled = this.enabledState

        var likeVisibility = 0
        var countVisibility = 0
        var countText: String? = null
        var scrollStateData: LiveData<ScrollState>? = null
        var scrollState: ScrollState? = null
        var durationText: String? = null
        var isLikedOrNull = false
        var doneText: String? = null
        // 0x13F covers any item-related bit: the five LiveData bits, the item bit 0x20 or a full
        // rebind.
        if ((dirtyFlags and 0x13FL) != 0L) {
            val editingFlags = dirtyFlags and 0x121L
            if (editingFlags != 0L) {
                // In share mode the like button is hidden (8 is GONE) and the count and Done views
                // are shown; otherwise it is the reverse. safeUnbox turns a null value into false.
                val editingData = item?.isShareMode
                updateLiveDataRegistration(0, editingData)
                val itemEditingOrNull = ViewDataBinding.safeUnbox(editingData?.value)
                if (editingFlags != 0L) {
                    dirtyFlags = dirtyFlags or if (itemEditingOrNull) 20480L else 10240L
                }
                likeVisibility = if (itemEditingOrNull) 8 else 0
                countVisibility = if (itemEditingOrNull) 0 else 8
            }
            val allSelectedFlags = dirtyFlags and 0x122L
            if (allSelectedFlags != 0L) {
                val allSelectedData = item?.allSelected
                updateLiveDataRegistration(1, allSelectedData)
                val allSelectedOrNull = ViewDataBinding.safeUnbox(allSelectedData?.value)
                if (allSelectedFlags != 0L) {
                    dirtyFlags = dirtyFlags or if (allSelectedOrNull) 1024L else 512L
                }
                // When all items are selected, the label offers Cancel; otherwise it reads Done.
                doneText = if (allSelectedOrNull) "Cancel" else "Done"
            }
            if ((dirtyFlags and 0x124L) != 0L) {
                val selectedCount = item?.selectedCount
                updateLiveDataRegistration(2, selectedCount)
                // For example, a selected count of 3 gives "3 images".
                countText = String.format("%d images", selectedCount?.value)
            }
            if ((dirtyFlags and 0x128L) != 0L) {
                scrollStateData = item?.state
                updateLiveDataRegistration(3, scrollStateData)
                scrollState = scrollStateData?.value
                // A missing state counts as zero. For example, 125 elapsed seconds give 125 / 60 =
                // 2 and 125 % 60 = 5, shown as 02:05.
                val diveTime = scrollState?.elapsedTime ?: 0
                val seconds = diveTime % 60
                durationText = String.format("%02d:%02d", diveTime / 60, seconds)
            }
            if ((dirtyFlags and 0x130L) != 0L) {
                val isLiked = item?.logLike
                updateLiveDataRegistration(4, isLiked)
                isLikedOrNull = ViewDataBinding.safeUnbox(isLiked?.value)
            }
        }
        // enabled selects metric units (meters, Celsius) over imperial ones
        val enabledReadIntegral = dirtyFlags and 0x1E8L
        var metric = false
        if (enabledReadIntegral != 0L) {
            metric = ViewDataBinding.safeUnbox(enabled)
            if (enabledReadIntegral != 0L) {
                // Metric adds 0x50000 (Celsius 0x40000 and meters 0x10000); imperial adds 0x28000
                // (Fahrenheit 0x20000 and feet 0x8000). For example, enabledState true with a
                // state change gives 0x8, then 0x50000, so only the metric strings are built.
                dirtyFlags = dirtyFlags or if (metric) 0x50000L else 0x28000L
            }
        }
        var temperature = 0f
        var depth = 0f
        var celsiusText: String? = null
        var metersText: String? = null
        // The state is read again here because a unit switch alone (0x80) skips the 0x128 branch
        // above but still needs the current depth and temperature.
        if ((dirtyFlags and 0x78000L) != 0L) {
            if (item != null) {
                scrollStateData = item.state
            }
            updateLiveDataRegistration(3, scrollStateData)
            if (scrollStateData != null) {
                scrollState = scrollStateData.value
            }
            if ((dirtyFlags and 0x60000L) != 0L) {
                temperature = scrollState?.temperature ?: 0f
                if ((dirtyFlags and 0x40000L) != 0L) {
                    // toInt drops the fraction, so a temperature of 18.7 shows as 18°C.
                    celsiusText = String.format("%d\u00b0C", temperature.toInt())
                }
            }
            if ((dirtyFlags and 0x18000L) != 0L) {
                depth = scrollState?.depth ?: 0f
                if ((dirtyFlags and 0x10000L) != 0L) {
                    metersText = String.format("%dm", depth.toInt())
                }
            }
        }
        var fahrenheitText: String? = null
        var feetText: String? = null
        if ((dirtyFlags and 0x28000L) != 0L) {
            if ((dirtyFlags and 0x20000L) != 0L) {
                fahrenheitText = String.format("%d\u00b0F",
                    (if (dataSource != null) AppUtils.celsiusToFahrenheit(temperature) else 0f).toInt())
            }
            // Feet divide meters by 0.3048, so a depth of 10 gives 32.8 and shows as 32ft. Without
            // a dataSource, both imperial values are 0.
            feetText = if ((dirtyFlags and 0x8000L) != 0L) String.format("%dft",
                (if (dataSource != null) depth / 0.3048f else 0f).toInt()) else null
        }
        // Same mask as the unit switch above, so both texts are chosen again whenever the units,
        // item, state or dataSource change.
        val unitTextFlags = 0x1E8L and dirtyFlags
        var depthText: String? = null
        var temperatureText: String? = null
        if (unitTextFlags != 0L) {
            depthText = if (metric) metersText else feetText
            temperatureText = if (!metric) fahrenheitText else celsiusText
        }
        // The listeners are attached only on a full rebind, since they never change.
        if ((0x100L and dirtyFlags) != 0L) {
            this.closeButton!!.setOnClickListener(this.likeClickListener)
            this.menuButton!!.setOnClickListener(this.saveClickListener)
        }
        if ((dirtyFlags and 0x121L) != 0L) {
            this.closeButton!!.visibility = likeVisibility
            this.subtitleView!!.visibility = countVisibility
            this.counterView!!.visibility = countVisibility
        }
        // closeButton shows the like state through its selected flag.
        if ((0x130L and dirtyFlags) != 0L) {
            this.closeButton!!.isSelected = isLikedOrNull
        }
        if (unitTextFlags != 0L) {
            TextViewBindingAdapter.setText(this.captionView, depthText)
            TextViewBindingAdapter.setText(this.titleView, temperatureText)
        }
        if ((0x128L and dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.hintView, durationText)
        }
        if ((dirtyFlags and 0x124L) != 0L) {
            TextViewBindingAdapter.setText(this.subtitleView, countText)
        }
        if ((dirtyFlags and 0x122L) != 0L) {
            TextViewBindingAdapter.setText(this.counterView, doneText)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }
}
