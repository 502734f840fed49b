/*
 * Binds a log media detail screen to a LogMediaViewModel2, turning its LiveData values into view
 * state and sending view clicks back into the view model. Setters, variable assignment and
 * LiveData change callbacks only OR bits into mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits, reads only the values whose bits are set, and updates only
 * the affected views. Each bit maps to one source: 0x1 savingState, 0x2 infoVisible, 0x4
 * chartElevation, 0x8 logbook, 0x10 liked, 0x20 media, 0x40 mViewModel, 0x100 selected, 0x200
 * everything. Three ClickListener instances route clicks to onClick by source id.
 */
package app.databinding

import android.app.Application
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView

import app.diver.BindingAdapters
import app.logbook2.LogMediaViewModel2
import app.logbook2.SaveMediaCoroutine
import app.units.AppUtils
import app.callback.ClickHandler
import app.callback.ClickListener
import com.ao.minevel.data.Entity.Logbook
import com.ao.minevel.ui.feature.logbook.logdetail.LogMediaDetailActivity
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import kotlinx.coroutines.launch
import repository.DataRepository

/**
 * The parent constructor receives views taken from fixed slots of the mapped view array, so these
 * indices must agree with the slot numbers used by mapBindings and sViewsWithIds.
 */
class LogbookDetailBinding private constructor(
    component: DataBindingComponent?,
    view: View,
    objects: Array<Any?>
) : LogMediaDetailBinding(
    component,
    view,
    objects[7] as ConstraintLayout?,
    objects[35] as ImageButton?,
    objects[9] as ImageButton?,
    objects[36] as ImageView?,
    objects[37] as ImageView?,
    objects[10] as ImageButton?,
    objects[38] as RecyclerView?,
    objects[1] as TextView?,
    objects[3] as TextView?,
    objects[5] as TextView?,
    objects[6] as TextView?,
    objects[2] as TextView?,
    objects[4] as TextView?,
    objects[33] as View?
), ClickHandler {

    /**
     * Starts at -1 (all bits set) until invalidateAll in init replaces it with 0x200. Every read
     * and write happens under synchronized(this), because setters and change callbacks may run on
     * a different thread than executeBindings.
     */
    @JvmField
    var mDirtyFlags: Long = -1L

    @JvmField
    val diveInfoLayout: RelativeLayout

    @JvmField
    val chartFrame: FrameLayout

    @JvmField
    val likeListener: ClickListener

    @JvmField
    val favoriteListener: ClickListener

    @JvmField
    val deleteListener: ClickListener

    /**
     * These casts only check the view types of the remaining slots and throw ClassCastException on
     * a mismatch. No reference to those views is kept.
     */
    init {
        objects[13] as AppBarLayout?
        objects[26] as ConstraintLayout?
        objects[30] as ConstraintLayout?
        objects[17] as ConstraintLayout?
        objects[22] as ConstraintLayout?
        objects[14] as CollapsingToolbarLayout?
        objects[15] as LinearLayout?
        objects[16] as ConstraintLayout?
        objects[18] as Space?
        objects[23] as Space?
        objects[27] as Space?
        objects[12] as ConstraintLayout?
        objects[34] as ConstraintLayout?
        objects[19] as TextView?
        objects[21] as TextView?
        objects[28] as TextView?
        objects[29] as TextView?
        objects[31] as TextView?
        objects[32] as TextView?
        objects[25] as TextView?
        objects[20] as TextView?
        objects[24] as TextView?

        rootLayout.setTag(null)
        // Clears the tags carried by the bound views from the layout, so that these views have no
        // tag after binding.
        closeButton.setTag(null)
        deleteButton.setTag(null)
        (objects[0] as FrameLayout).setTag(null)
        diveInfoLayout = objects[11] as RelativeLayout
        diveInfoLayout.setTag(null)
        chartFrame = objects[8] as FrameLayout
        chartFrame.setTag(null)
        dateText.setTag(null)
        timeText.setTag(null)
        sizeText.setTag(null)
        titleText.setTag(null)
        locationText.setTag(null)
        descriptionText.setTag(null)
        // Stores this binding on the root view, so the binding can be looked up again from that
        // view.
        setRootTag(view)
        // The second argument is the source id that onClick receives. titleText gets id 1,
        // closeButton gets id 2 and deleteButton gets id 3 (see executeBindings).
        likeListener = ClickListener(this, 2)
        favoriteListener = ClickListener(this, 1)
        deleteListener = ClickListener(this, 3)
        // Sets only the 0x200 bit. Every mask in executeBindings includes that bit, so the first
        // pass reads and applies every value.
        invalidateAll()
    }

    /**
     * Maps the inflated view tree into 39 slots. sViewsWithIds supplies slots 12 to 38 from view
     * ids, and the parent and init read their views from this array.
     */
    constructor(view: View, component: DataBindingComponent?) :
            this(component, view, ViewDataBinding.mapBindings(component, view, 39, null, sViewsWithIds))

    // Click ids: 1 toggles the info panel, 2 toggles the like state, 3 starts saving the selected media
    override fun onClick(sourceId: Int, view: View) {
        // Does nothing while mMedia is unset or the source id is unknown.
        if (sourceId != 1) {
            if (sourceId != 2) {
                if (sourceId == 3) {
                    val viewModel = mMedia
                    if (viewModel != null) {
                        val mediaFiles = viewModel.mediaList.value
                        // A null or empty mediaList shows a long Toast instead of saving. Nothing
                        // is launched in that case.
                        if (mediaFiles != null && !mediaFiles.isEmpty()) {
                            // savingState is set to true before the coroutine starts. Its observer
                            // therefore rebinds diveInfoLayout visibility through the 0x1 bit
                            // while the save runs.
                            viewModel.savingState.setValue(true)
                            viewModel.viewModelScope.launch {
                                SaveMediaCoroutine(viewModel).run()
                            }
                        } else {
                            Toast.makeText(viewModel.getApplication<Application>(), 2131886730, Toast.LENGTH_LONG).show()
                        }
                    }
                }
            } else {
                val viewModel = mMedia
                if (viewModel != null) {
                    val liked = viewModel.liked
                    if (liked != null) {
                        // The !! throws NullPointerException if liked has no value yet. A null
                        // logbook leaves both the flag and the LiveData untouched.
                        val booleanValue: Boolean = liked.value!!
                        val logbook = viewModel.logbook.value
                        if (logbook != null) {
                            val newLiked = !booleanValue
                            logbook.logLike = newLiked
                            liked.setValue(newLiked)
                            // Updates the entity and the LiveData first, then persists the flags
                            // through the repository.
                            DataRepository.getInstance().saveLogbookFlags(logbook)
                        }
                    }
                }
            }
        } else {
            val viewModel = mMedia
            if (viewModel != null) {
                val infoVisible = viewModel.infoVisible
                val value = infoVisible.value
                // Flips infoVisible. It throws if the LiveData has never been given a value.
                infoVisible.setValue(!value!!)
            }
        }
    }

    override fun setSelected(selected: Boolean?) {
        mSelected = selected
        // setSelected, setMedia and the AppUtils branch of setVariable share the same order: store
        // the field, OR its bit under the lock, notify the property id, then request a rebind.
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x100L
        }
        notifyPropertyChanged(19)
        super.requestRebind()
    }

    override fun setMedia(media: LogMediaViewModel2?) {
        mMedia = media
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x20L
        }
        notifyPropertyChanged(37)
        super.requestRebind()
    }

    /**
     * Invoked for local field 1, the infoVisible registration. A change reported with fieldId 0
     * marks bit 0x2 and returns true. Any other fieldId returns false and schedules nothing.
     */
    fun onChangeMediaFileNames(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 2L
                return true
            }
        }
        return false
    }

    fun onChangeMediaSavingState(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1L
                return true
            }
        }
        return false
    }

    public override fun executeBindings() {
        var dirtyFlags = 0L
        // The flags are copied and zeroed in one locked step. A change that arrives while binding
        // runs sets fresh bits and triggers another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val viewModel = mMedia
        val appUtils = mViewModel
        val selected = mSelected
        var logbookValue: Logbook? = null
        var dateString: String? = null
        var liked = false
        var durationString: String? = null
        var logbookData: LiveData<Logbook>? = null
        var infoVisibility = 0
        var elevation = 0.0f
        var saving = false
        var fullLocation: String? = null
        // 0x23f covers the five LiveData bits, media (0x20) and the full-rebind bit (0x200). The
        // inner masks pair one source bit with 0x220, so replacing the view model rereads every
        // LiveData.
        if ((dirtyFlags and 0x23fL) != 0L) {
            if ((dirtyFlags and 0x221L) != 0L) {
                val savingState: LiveData<Boolean>? = viewModel?.savingState
                // Registration index 0 is what onFieldChange later reports as localFieldId 0. Each
                // updateLiveDataRegistration index below pairs with the matching branch there.
                updateLiveDataRegistration(0, savingState)
                saving = ViewDataBinding.safeUnbox(savingState?.value)
            }
            val infoFlags = dirtyFlags and 0x222L
            if (infoFlags != 0L) {
                val infoVisible: LiveData<Boolean>? = viewModel?.infoVisible
                updateLiveDataRegistration(1, infoVisible)
                val visible = ViewDataBinding.safeUnbox(infoVisible?.value)
                if (infoFlags != 0L) {
                    // These branch bits (0x400 visible, 0x800 hidden) go only into the local copy
                    // and steer nothing later in this pass.
                    dirtyFlags = dirtyFlags or (if (visible) 2048L else 1024L)
                }
                infoVisibility = if (!visible) View.GONE else View.VISIBLE
            }
            if ((dirtyFlags and 0x224L) != 0L) {
                val chartElevation: LiveData<Float>? = viewModel?.chartElevation
                updateLiveDataRegistration(2, chartElevation)
                elevation = ViewDataBinding.safeUnbox(chartElevation?.value)
            }
            if ((dirtyFlags and 0x228L) != 0L) {
                logbookData = viewModel?.logbook
                updateLiveDataRegistration(3, logbookData)
                logbookValue = logbookData?.value
                var divingTime = 0
                var startDate: String? = null
                if (logbookValue != null) {
                    fullLocation = logbookValue.fullLocation
                    divingTime = logbookValue.divingTime
                    startDate = logbookValue.startDate
                }
                // A null logbook still yields a duration string, for example "0min". A divingTime
                // of 45 gives "45min".
                durationString = String.format("%dmin", divingTime)
                // Keeps only the part before the first space and turns dashes into dots, so "x-y
                // z" becomes "x.y". A null startDate leaves dateText null.
                val dateParts = startDate?.split(" ".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()
                val firstPart: String? = if (dateParts != null) ViewDataBinding.getFromArray(dateParts, 0) else null
                dateString = firstPart?.replace("-", ".")
            }
            if ((dirtyFlags and 0x230L) != 0L) {
                val likedData: LiveData<Boolean>? = viewModel?.liked
                updateLiveDataRegistration(4, likedData)
                liked = ViewDataBinding.safeUnbox(likedData?.value)
            }
        }
        // The selected value chooses the unit branch: true adds 0xa000 (metric depth 0x8000 and
        // Celsius 0x2000), and false or null adds 0x5000 (feet 0x4000 and Fahrenheit 0x1000).
        val selectedFlags = dirtyFlags and 0x368L
        var metricUnits = false
        if (selectedFlags != 0L) {
            metricUnits = ViewDataBinding.safeUnbox(selected)
            if (selectedFlags != 0L) {
                dirtyFlags = if (metricUnits) dirtyFlags or 0xa000L else dirtyFlags or 0x5000L
            }
        }
        var maxDepth = 0.0f
        var bottomTemp = 0.0f
        var metricDepth: String? = null
        var celsiusTemp: String? = null
        // Rereads the logbook here as well, because a pass caused only by selected or mViewModel
        // skips the block above and would otherwise have no logbook value.
        if ((dirtyFlags and 0xf000L) != 0L) {
            if (viewModel != null) {
                logbookData = viewModel.logbook
            }
            updateLiveDataRegistration(3, logbookData)
            if (logbookData != null) {
                logbookValue = logbookData.value
            }
            if ((dirtyFlags and 0xc000L) != 0L) {
                if (logbookValue != null) {
                    maxDepth = logbookValue.maxDepth
                }
                if ((dirtyFlags and 0x8000L) != 0L) {
                    // toInt truncates, so a maxDepth of 30.9 shows "30m". A missing logbook shows
                    // "0m".
                    metricDepth = String.format("%dm", maxDepth.toInt())
                }
            }
            if ((dirtyFlags and 0x3000L) != 0L) {
                if (logbookValue != null) {
                    bottomTemp = logbookValue.bottomTemp
                }
                if ((dirtyFlags and 0x2000L) != 0L) {
                    celsiusTemp = String.format("%d\u00b0C", bottomTemp.toInt())
                }
            }
        }
        var depthString: String? = null
        var fahrenheitTemp: String? = null
        if ((dirtyFlags and 0x5000L) != 0L) {
            if ((dirtyFlags and 0x4000L) != 0L) {
                // Converts metres to feet. For example, 30.0 / 0.3048 = 98.4, shown as "98ft". If
                // mViewModel is null, the string is "0ft" no matter the depth.
                depthString = String.format("%dft", (if (appUtils != null) maxDepth / 0.3048f else 0.0f).toInt())
            }
            fahrenheitTemp = if ((dirtyFlags and 0x1000L) != 0L)
                String.format("%d\u00b0F", (if (appUtils != null) AppUtils.celsiusToFahrenheit(bottomTemp) else 0.0f).toInt())
            else null
        }
        val unitFlags = dirtyFlags and 0x368L
        var tempString: String? = null
        if (unitFlags != 0L) {
            // Without the metric flag, depthString keeps the feet string computed above.
            tempString = if (metricUnits) celsiusTemp else fahrenheitTemp
            if (metricUnits) {
                depthString = metricDepth
            }
        } else {
            depthString = null
        }
        if ((dirtyFlags and 0x222L) != 0L) {
            rootLayout.setVisibility(infoVisibility)
        }
        // Listeners are attached only on a full rebind (0x200), which in this class only
        // invalidateAll sets. They stay attached afterwards.
        if ((dirtyFlags and 0x200L) != 0L) {
            closeButton.setOnClickListener(likeListener)
            deleteButton.setOnClickListener(deleteListener)
            titleText.setOnClickListener(favoriteListener)
        }
        if ((dirtyFlags and 0x230L) != 0L) {
            closeButton.setSelected(liked)
        }
        if ((dirtyFlags and 0x221L) != 0L) {
            BindingAdapters.setVisible(diveInfoLayout, saving)
        }
        // setElevation is only called when the platform SDK level is 21 or higher.
        if ((dirtyFlags and 0x224L) != 0L && ViewDataBinding.getBuildSdkInt() >= 21) {
            chartFrame.setElevation(elevation)
        }
        if ((dirtyFlags and 0x228L) != 0L) {
            TextViewBindingAdapter.setText(dateText, dateString)
            TextViewBindingAdapter.setText(timeText, durationString)
            TextViewBindingAdapter.setText(locationText, fullLocation)
        }
        if (unitFlags != 0L) {
            TextViewBindingAdapter.setText(sizeText, depthString)
            TextViewBindingAdapter.setText(descriptionText, tempString)
        }
    }

    fun onChangeShareTargets(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 8L
                return true
            }
        }
        return false
    }

    fun onChangeMediaDetail(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 4L
                return true
            }
        }
        return false
    }

    /**
     * Returns true while any bit is set, including bits added after the last executeBindings.
     */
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
            mDirtyFlags = 512L
        }
        requestRebind()
    }

    /**
     * Routes a LiveData change to its dirty bit by registration index: 0 to 0x1, 1 to 0x2, 2 to
     * 0x4, 3 to 0x8 and 4 to 0x10. Only fieldId 0 marks the binding dirty. An unknown index
     * returns false.
     */
    public override fun onFieldChange(localFieldId: Int, source: Any?, fieldId: Int): Boolean {
        if (localFieldId != 0) {
            var changed = true
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    if (localFieldId != 3) {
                        if (localFieldId != 4) {
                            return false
                        }
                        // Only a type check on the source. The result is discarded.
                        source as MutableLiveData<*>?
                        if (fieldId == 0) {
                            synchronized(this) {
                                mDirtyFlags = mDirtyFlags or 0x10L
                            }
                        } else {
                            changed = false
                        }
                        return changed
                    }
                    source as MutableLiveData<*>?
                    return onChangeShareTargets(fieldId)
                }
                source as MutableLiveData<*>?
                return onChangeMediaDetail(fieldId)
            }
            source as MutableLiveData<*>?
            return onChangeMediaFileNames(fieldId)
        }
        source as MutableLiveData<*>?
        return onChangeMediaSavingState(fieldId)
    }

    /**
     * Returns false for any id it does not handle, so the caller can tell the variable does not
     * belong to this binding.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var handled = true
        if (37 == variableId) {
            setMedia(variable as LogMediaViewModel2?)
        } else if (34 == variableId) {
            mViewModel = variable as AppUtils?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x40L
            }
            notifyPropertyChanged(34)
            super.requestRebind()
        } else if (1 == variableId) {
            // mActivity is stored without a dirty bit or rebind, so setting it alone does not
            // refresh any view.
            mActivity = variable as LogMediaDetailActivity?
        } else if (19 == variableId) {
            setSelected(variable as Boolean?)
        } else {
            handled = false
        }
        return handled
    }

    companion object {
        /**
         * Maps view ids to slot indices 12 to 38 in the array filled by mapBindings. Each entry
         * must match the slot that the constructor and init read for that view.
         */
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(2131362677, 12)
            sViewsWithIds.put(2131361884, 13)
            sViewsWithIds.put(2131362069, 14)
            sViewsWithIds.put(2131362396, 15)
            sViewsWithIds.put(2131362397, 16)
            sViewsWithIds.put(2131362053, 17)
            sViewsWithIds.put(2131362398, 18)
            sViewsWithIds.put(2131363277, 19)
            sViewsWithIds.put(2131363342, 20)
            sViewsWithIds.put(2131363289, 21)
            sViewsWithIds.put(2131362054, 22)
            sViewsWithIds.put(2131362399, 23)
            sViewsWithIds.put(2131363365, 24)
            sViewsWithIds.put(2131363328, 25)
            sViewsWithIds.put(2131362051, 26)
            sViewsWithIds.put(2131362400, 27)
            sViewsWithIds.put(2131363313, 28)
            sViewsWithIds.put(2131363314, 29)
            sViewsWithIds.put(2131362052, 30)
            sViewsWithIds.put(2131363315, 31)
            sViewsWithIds.put(2131363316, 32)
            sViewsWithIds.put(2131363401, 33)
            sViewsWithIds.put(2131363208, 34)
            sViewsWithIds.put(2131362343, 35)
            sViewsWithIds.put(2131362434, 36)
            sViewsWithIds.put(2131362436, 37)
            sViewsWithIds.put(2131362696, 38)
        }
    }
}
