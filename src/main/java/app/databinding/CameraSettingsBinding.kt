/*
 * Binds a camera settings screen to a DivingSettingsViewModel. LiveData changes and assigning the
 * view model set bits in mDirtyFlags, and executeBindings later reads and clears those bits to
 * update only the affected views. Bit 1 tracks highModeOn, 2 highModeAvailable, 4 highAngle, 8
 * highResolution, 16 the view model itself, and 128 a full rebind from invalidateAll. Clicks
 * arrive through twelve ClickCallback instances whose ids onClick maps to view-model setters, so
 * each option has an icon and a label that do the same thing. Camera hardware is queried only when
 * the view model changes or everything is rebound.
 */
package app.databinding

import android.app.Application
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.ViewBindingAdapter
import app.callback.ClickListener as ClickCallback
import app.callback.ClickHandler
import app.camera.CameraHelper as CameraUtils
import app.data.config.DivingSettingsViewModel
import app.diver.BindingAdapters as CustomBindingAdapter
import app.ui.renewmain.ReNewMainViewModel
import app.units.AngleMode
import app.units.Resolution
import com.ao.minevel.R
import com.ao.minevel.ui.base.MinevelActivity

/**
 * Each superclass argument is cast from a fixed index of the array that mapBindings filled, so a
 * layout whose view at one of those indices has another type fails here with ClassCastException.
 */
class CameraSettingsBinding private constructor(component: DataBindingComponent?, view: View,
                            bindings: Array<Any?>) : ScrollDetailBinding
(component, view,
        bindings[9] as ImageView,
        bindings[11] as ImageView,
        bindings[15] as ImageView,
        bindings[17] as ImageView,
        bindings[19] as RelativeLayout,
        bindings[1] as ScrollView,
        bindings[12] as TextView,
        bindings[8] as TextView,
        bindings[10] as TextView,
        bindings[6] as TextView,
        bindings[14] as TextView,
        bindings[16] as TextView), ClickHandler {

    // Scans the inflated hierarchy into a 22-slot array, with sViewsWithIds supplying index
    // entries for views that are found by id rather than by tag.
    constructor(view: View, component: DataBindingComponent?) :
            this(component, view, ViewDataBinding.mapBindings(component, view, 22, null, sViewsWithIds))

    // Starts with every bit set, so hasPendingBindings reports true even before init's
    // invalidateAll narrows the value to 128.
    @JvmField
    var mDirtyFlags = -1L

    @JvmField
    val settingsContainer: LinearLayout
    @JvmField
    val zoomLabel: TextView
    @JvmField
    val backCameraLabel: TextView
    @JvmField
    val backCameraIcon: ImageView
    @JvmField
    val ultraWideLabel: TextView
    @JvmField
    val ultraWideIcon: ImageView
    @JvmField
    val zoomContainer: LinearLayout

    // Each callback carries the source id that onClick switches on; the ids come in pairs, one for
    // an icon and one for its label, as wired in executeBindings.
    @JvmField
    val mCallback25: ClickCallback
    @JvmField
    val mCallback53: ClickCallback
    @JvmField
    val mCallback46: ClickCallback
    @JvmField
    val mCallback34: ClickCallback
    @JvmField
    val mCallback54: ClickCallback
    @JvmField
    val mCallback42: ClickCallback
    @JvmField
    val mCallback41: ClickCallback
    @JvmField
    val mCallback38: ClickCallback
    @JvmField
    val mCallback50: ClickCallback
    @JvmField
    val mCallback30: ClickCallback
    @JvmField
    val mCallback37: ClickCallback
    @JvmField
    val mCallback49: ClickCallback

    init {
        // Clears the tags mapBindings used to locate each view, so the same views are not matched
        // again.
        this.mImageLeft.tag = null
        this.mImageTop.tag = null
        this.mImageRight.tag = null
        this.mImageBottom.tag = null
        (bindings[0] as RelativeLayout).tag = null
        this.settingsContainer = bindings[13] as LinearLayout
        this.settingsContainer.tag = null
        this.zoomLabel = bindings[18] as TextView
        this.zoomLabel.tag = null
        this.backCameraLabel = bindings[2] as TextView
        this.backCameraLabel.tag = null
        this.backCameraIcon = bindings[3] as ImageView
        this.backCameraIcon.tag = null
        this.ultraWideLabel = bindings[4] as TextView
        this.ultraWideLabel.tag = null
        this.ultraWideIcon = bindings[5] as ImageView
        this.ultraWideIcon.tag = null
        this.zoomContainer = bindings[7] as LinearLayout
        this.zoomContainer.tag = null
        this.mRootLayout.tag = null
        this.mScroll.tag = null
        this.mTextA.tag = null
        this.mTextB.tag = null
        this.mTextC.tag = null
        this.mTextD.tag = null
        this.mTextE.tag = null
        this.mTextF.tag = null
        setRootTag(view)
        // listeners
        mCallback25 = ClickCallback(this, 3)
        mCallback53 = ClickCallback(this, 11)
        mCallback46 = ClickCallback(this, 6)
        mCallback34 = ClickCallback(this, 4)
        mCallback54 = ClickCallback(this, 12)
        mCallback42 = ClickCallback(this, 8)
        mCallback41 = ClickCallback(this, 7)
        mCallback38 = ClickCallback(this, 1)
        mCallback50 = ClickCallback(this, 9)
        mCallback30 = ClickCallback(this, 5)
        mCallback37 = ClickCallback(this, 2)
        mCallback49 = ClickCallback(this, 10)
        // Sets only the 128 bit and requests a rebind, so the first executeBindings runs every
        // section, including the camera listener section that no other bit reaches.
        invalidateAll()
    }

    // Does nothing while mViewState is null; ids 1 to 4 toggle high mode, 5 to 8 pick a resolution
    // and 9 to 12 pick an angle, with two ids for each choice.
    override fun onClick(sourceId: Int, v: View?) {
        when (sourceId) {
            1->{
                mViewState?.setHighModeOn(true)
            }
            2->{
                mViewState?.setHighModeOn(true)
            }
            3->{
                mViewState?.setHighModeOn(false)
            }
            4->{
                mViewState?.setHighModeOn(false)
            }
            5->{
                mViewState?.setHighResolution(Resolution.UHD_4K)
            }
            6->{
                mViewState?.setHighResolution(Resolution.UHD_4K)
            }
            7->{
                mViewState?.setHighResolution(Resolution.QHD)
            }
            8->{
                mViewState?.setHighResolution(Resolution.QHD)
            }
            9->{
                mViewState?.setHighAngle(AngleMode.SUPER_WIDE)
            }
            10->{
            mViewState?.setHighAngle(AngleMode.SUPER_WIDE)
        }
            11->{
                mViewState?.setHighAngle(AngleMode.WIDE)
            }
            12->{
                mViewState?.setHighAngle(AngleMode.WIDE)
            }
        }
    }

    // Stores the model before taking the lock and marks bit 16, which every section of
    // executeBindings tests, so all values and LiveData registrations are redone for the new
    // model; 37 is the same id that setVariable routes here.
    override fun setViewState(viewState: DivingSettingsViewModel?) {
        this.mViewState = viewState
        synchronized(this) {
            mDirtyFlags  = mDirtyFlags or 16
        }
        notifyPropertyChanged(37)
        super.requestRebind()
    }

    // Reached from onFieldChange for slot 2, the highAngle LiveData; only variable id 0 marks bit
    // 4, and the return value tells the caller whether a rebind is needed.
    fun onLensTypeChanged(index: Int): Boolean {
        if (index == 0) {
            synchronized(this) {
                mDirtyFlags  = mDirtyFlags or 4
            }
            return true
        }
        return false
    }

    // Reached for slot 0, which executeBindings registers on highModeOn; variable id 0 marks bit
    // 1, and any other id returns false with no rebind.
    fun onCameraAvailableChanged(index: Int): Boolean {
        if (index == 0) {
            synchronized(this) {
                mDirtyFlags  = mDirtyFlags or 1
            }
            return true
        }
        return false
    }

    // Reached for slot 1, the highModeAvailable LiveData; variable id 0 marks bit 2.
    fun onTorchAvailableChanged(index: Int): Boolean {
        if (index == 0) {
            synchronized(this) {
                mDirtyFlags  = mDirtyFlags or 2
            }
            return true
        }
        return false
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        // Takes a snapshot of the flags and clears them under the lock, so a change that arrives
        // during this pass sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val viewState = mViewState
        var highModeOnSafeUnbox = false
        var backCameraIconIsSelected = false
        var ultraWideIconIsSelected = false
        var viewStateIsHasQhd = false
        var viewStateIsHasUhd4k = false
        var viewStateHasWideLens = false
        var highResolutionIsUhd4k = false
        var highResolutionIsQhd = false
        var highAngleIsWide = false
        var highAngleIsSuperWide = false
        var viewStateHighModeAvailableViewGone = 0
        var viewStateHighModeAvailableViewVisible = 0
        var viewBackCameraLabelAlpha = 0.0f
        // 0x9f covers bits 1 to 16 plus 128. For example, a highAngle change sets bit 4, enters
        // here, but passes only the 0x94 test below, so only mImageRight and mImageBottom are
        // reselected.
        if (dirtyFlags  and 0x9fL != 0L) {
            if (dirtyFlags  and 0x91L != 0L) {
                val viewStateHighModeOn = viewState?.highModeOn
                // Registers slot 0 on highModeOn so its changes reach onFieldChange; with no model
                // the LiveData is null and the slot observes nothing.
                updateLiveDataRegistration(0, viewStateHighModeOn)
                val viewStateHighModeOnValue = viewStateHighModeOn?.value
                // safeUnbox turns a null value into false, so a missing model or an unset LiveData
                // counts as high mode off.
                highModeOnSafeUnbox = ViewDataBinding.safeUnbox(viewStateHighModeOnValue)
                if (dirtyFlags  and 0x91L != 0L) {
                    dirtyFlags = if (highModeOnSafeUnbox) dirtyFlags or 0x200 else dirtyFlags or 0x100
                }
                // The two camera icons always have opposite selection: when highModeOn is true the
                // back camera icon is selected, otherwise the ultra-wide one.
                backCameraIconIsSelected = viewStateHighModeOnValue ?: false
                // Off state dims the options to 0.4 alpha; the same value is applied later to four
                // views.
                viewBackCameraLabelAlpha = if (highModeOnSafeUnbox) 1.0f else 0.4f
                ultraWideIconIsSelected = !backCameraIconIsSelected
            }
            // Capability checks and the camera scan run only on bit 16 or 128, never on LiveData
            // changes, and are skipped when there is no model, which leaves all three flags false.
            if (dirtyFlags  and 0x90L != 0L && viewState != null) {
                viewStateIsHasQhd = viewState.hasQhd()
                val application: Application = viewState.getApplication()
                val cameraManager = application.getSystemService("camera") as CameraManager
                // A wide lens exists when a later back camera reports a larger value than the first one
                viewStateHasWideLens = run {
                    try {
                        var firstFieldOfView = 0.0f
                        var backCameraFound = false
                        // With back cameras reporting 70, 60 and 100, the first sets 70, 60 is
                        // ignored and 100 returns true; front cameras are skipped, and a single
                        // back camera gives false.
                        for (cameraId in cameraManager.cameraIdList) {
                            val characteristics = cameraManager.getCameraCharacteristics(cameraId)
                            // The !! throws if a camera reports no facing, and that exception is
                            // not caught here.
                            if (characteristics.get(CameraCharacteristics.LENS_FACING)!! == CameraMetadata.LENS_FACING_BACK) {
                                if (!backCameraFound) {
                                    firstFieldOfView = CameraUtils.getFieldOfView(cameraManager, cameraId)
                                    backCameraFound = true
                                } else if (CameraUtils.getFieldOfView(cameraManager, cameraId) > firstFieldOfView) {
                                    return@run true
                                }
                            }
                        }
                    } catch (e: CameraAccessException) {
                        // A CameraAccessException during the scan falls through to false, so the
                        // wide-lens option is marked unavailable.
                        e.printStackTrace()
                    }
                    false
                }
                viewStateIsHasUhd4k = viewState.hasUhd4k()
            }
            if (dirtyFlags  and 0x92L != 0L) {
                val viewStateHighModeAvailable = viewState?.highModeAvailable
                updateLiveDataRegistration(1, viewStateHighModeAvailable)
                val highModeAvailable = ViewDataBinding.safeUnbox(viewStateHighModeAvailable?.value)
                if (dirtyFlags  and 0x92L != 0L) {
                    dirtyFlags = if (highModeAvailable)
                        dirtyFlags or 0x2800
                    else
                        dirtyFlags or 0x1400
                }
                // When high mode is available, zoomLabel and mScroll are shown and mRootLayout is
                // removed from layout; when it is not, the reverse applies.
                viewStateHighModeAvailableViewVisible = if (highModeAvailable)
                    View.VISIBLE
                else
                    View.GONE
                viewStateHighModeAvailableViewGone = if (highModeAvailable)
                    View.GONE
                else
                    View.VISIBLE
            }
            if (dirtyFlags  and 0x94L != 0L) {
                val viewStateHighAngle = viewState?.highAngle
                updateLiveDataRegistration(2, viewStateHighAngle)
                val viewStateHighAngleValue = viewStateHighAngle?.value
                // Identity checks against the enum constants; a null value leaves both false, so
                // neither angle is selected.
                highAngleIsWide = viewStateHighAngleValue === AngleMode.WIDE
                highAngleIsSuperWide = viewStateHighAngleValue === AngleMode.SUPER_WIDE
            }
            if (dirtyFlags  and 0x98L != 0L) {
                val viewStateHighResolution = viewState?.highResolution
                updateLiveDataRegistration(3, viewStateHighResolution)
                val viewStateHighResolutionValue = viewStateHighResolution?.value
                // As with the angle, a null resolution selects neither option.
                highResolutionIsQhd = viewStateHighResolutionValue === Resolution.QHD
                highResolutionIsUhd4k = viewStateHighResolutionValue === Resolution.UHD_4K
            }
        }

        // Selection of the two resolution icons follows only the highResolution LiveData, through
        // bit 8.
        if (dirtyFlags  and 0x98L != 0L) {
            CustomBindingAdapter.setSelected(this.mImageLeft, highResolutionIsUhd4k)
            CustomBindingAdapter.setSelected(this.mImageTop, highResolutionIsQhd)
        }
        // Availability is applied to both the icon and the label of the resolution and super-wide
        // options.
        if (dirtyFlags  and 0x90L != 0L) {
            CustomBindingAdapter.setAvailable(this.mImageLeft, viewStateIsHasUhd4k)
            CustomBindingAdapter.setAvailable(this.mImageTop, viewStateIsHasQhd)
            CustomBindingAdapter.setAvailable(this.mImageRight, viewStateHasWideLens)
            CustomBindingAdapter.setAvailable(this.mTextB, viewStateIsHasUhd4k)
            CustomBindingAdapter.setAvailable(this.mTextC, viewStateIsHasQhd)
            CustomBindingAdapter.setAvailable(this.mTextE, viewStateHasWideLens)
        }
        if (dirtyFlags  and 0x91L != 0L) {
            // setOnClick also sets clickable from its third argument, so with high mode off the
            // eight resolution and angle views stay visible but do not respond to clicks.
            ViewBindingAdapter.setOnClick(this.mImageLeft, this.mCallback46,
                    highModeOnSafeUnbox)
            ViewBindingAdapter.setOnClick(this.mImageTop, this.mCallback42,
                    highModeOnSafeUnbox)
            ViewBindingAdapter.setOnClick(this.mImageRight, this.mCallback49,
                    highModeOnSafeUnbox)
            ViewBindingAdapter.setOnClick(this.mImageBottom, this.mCallback54,
                    highModeOnSafeUnbox)
            CustomBindingAdapter.setSelected(this.backCameraIcon, backCameraIconIsSelected)
            CustomBindingAdapter.setSelected(this.ultraWideIcon, ultraWideIconIsSelected)
            ViewBindingAdapter.setOnClick(this.mTextB, this.mCallback30,
                    highModeOnSafeUnbox)
            ViewBindingAdapter.setOnClick(this.mTextC, this.mCallback41,
                    highModeOnSafeUnbox)
            ViewBindingAdapter.setOnClick(this.mTextE, this.mCallback50,
                    highModeOnSafeUnbox)
            ViewBindingAdapter.setOnClick(this.mTextF, this.mCallback53,
                    highModeOnSafeUnbox)
            // View alpha needs API level 11 or higher, so older builds keep full opacity here.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.settingsContainer.alpha = viewBackCameraLabelAlpha
                this.zoomContainer.alpha = viewBackCameraLabelAlpha
                this.mTextA.alpha = viewBackCameraLabelAlpha
                this.mTextD.alpha = viewBackCameraLabelAlpha
            }
        }
        if (dirtyFlags  and 0x94L != 0L) {
            CustomBindingAdapter.setSelected(this.mImageRight, highAngleIsSuperWide)
            CustomBindingAdapter.setSelected(this.mImageBottom, highAngleIsWide)
        }
        if (dirtyFlags  and 0x92L != 0L) {
            this.zoomLabel.visibility = viewStateHighModeAvailableViewVisible
            this.mRootLayout.visibility = viewStateHighModeAvailableViewGone
            this.mScroll.visibility = viewStateHighModeAvailableViewVisible
        }
        // Only a full invalidation sets 128, so the four camera switch listeners are attached once
        // and do not depend on the model.
        if (dirtyFlags  and 0x80L != 0L) {
            this.backCameraLabel.setOnClickListener(this.mCallback38)
            this.backCameraIcon.setOnClickListener(this.mCallback37)
            this.ultraWideLabel.setOnClickListener(this.mCallback25)
            this.ultraWideIcon.setOnClickListener(this.mCallback34)
        }
    }

    // Any set bit counts, including the initial -1 before the first invalidation.
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags  != 0L) {
                return true
            }
        }
        return false
    }

    // Replaces the flags rather than adding to them; 128 alone still passes every section test,
    // because each mask includes it.
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags  = 128
        }

        super.requestRebind()
    }

    // Slot numbers match the updateLiveDataRegistration calls: 0 highModeOn, 1 highModeAvailable,
    // 2 highAngle and 3 highResolution, the last marking bit 8; unknown slots return false.
    override fun onFieldChange(localFieldId: Int, `object`: Any?, localFieldVariableId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onCameraAvailableChanged(localFieldVariableId)
            }
            1 -> {
                return onTorchAvailableChanged(localFieldVariableId)
            }
            2 -> {
                return onLensTypeChanged(localFieldVariableId)
            }
            3 -> {
                if (localFieldVariableId == 0) {
                    synchronized(this) {
                        mDirtyFlags  = mDirtyFlags or 8
                    }
                    return true
                }
                return false
            }
        }
        return false
    }

    // Id 37 stores the view model; ids 1 and 30 are only cast, so a value of the wrong type throws
    // ClassCastException, yet they still report true.
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        when (variableId) {
            37 ->
                this.setViewState(variable as DivingSettingsViewModel?)
            1 ->
                variable as MinevelActivity?
            30 ->
                variable as ReNewMainViewModel?
            else ->
                variableSet = false
        }
        return variableSet
    }

    companion object {
        /**
         * Gives mapBindings the array slots 20 and 21 for the two views located by resource id.
         */
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.back_camera_label, 20)
            sViewsWithIds.put(R.id.zoom_label, 21)
        }
    }
}
