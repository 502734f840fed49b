/*
 * Binds an overlay layout to three LiveData values: tipVisibility from a DivingBaseViewModel, and
 * pressed and circleRadius from an EndLayerViewModel. Each setter marks a dirty bit and requests a
 * rebind. executeBindings registers each LiveData in its own slot (0, 1 or 2), so a value change
 * reaches onFieldChange, sets bit 0x1, 0x2 or 0x4 and triggers a new pass. The pressed flag
 * switches between imageView and mboundView1, circleRadius sizes toolbarLayout as a square,
 * tipVisibility sets the container's visibility, and rootLayout gets a touch listener that points
 * at the data model.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import diving.DivingBaseViewModel
import lorroVel.EndLayerViewModel
import app.databinding.OnlineSearchTouchListener as ClickTouchListener

class TouchableLayoutBinding : ItemImageBinding {

    /**
     * mapBindings collects 6 views; index 5 is found through sViewsWithIds and the rest by tag.
     */
    constructor(root: View, bindingComponent: DataBindingComponent?) : this(
        bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds))

    private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : super(
        bindingComponent, root, bindings[4] as AppCompatImageView, bindings[3] as ConstraintLayout, bindings[2] as LinearLayoutCompat) {
        this.imageView.setTag(null)
        this.rootLayout.setTag(null)
        this.toolbarLayout.setTag(null)
        this.container = bindings[0] as ConstraintLayout
        this.container.setTag(null)
        this.mboundView1 = bindings[1] as ImageView
        this.mboundView1.setTag(null)
        setRootTag(root)
        invalidateAll()
    }

    /**
     * Kept across rebinds so that a new data model only retargets the existing listener.
     */
    var mOnTouchListener: ClickTouchListener? = null
    var mDirtyFlags = -1L
    val container: ConstraintLayout
    val mboundView1: ImageView

    /**
     * Bit 0x8 feeds the container mask 0x29 and property id 5 matches setVariable.
     */
    override fun setViewModel(Model: DivingBaseViewModel?) {
        this.viewModel = Model
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x8L
        }
        this.notifyPropertyChanged(5)
        super.requestRebind()
    }

    /**
     * Bit 0x10 feeds every data-model mask (0x30, 0x32, 0x34), so all three data-driven parts are
     * redone.
     */
    override fun setDataModel(Data: EndLayerViewModel?) {
        this.dataModel = Data
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x10L
        }
        this.notifyPropertyChanged(37)
        super.requestRebind()
    }

    /**
     * Slot 0 is tipVisibility; fieldId 0 is a whole-value change.
     */
    fun onModelLiveDataChanged(fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x1L
                }
                return true
            }
        }
        return false
    }

    /**
     * Slot 1 is the pressed LiveData.
     */
    fun onDataLmoveChanged(fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x2L
                }
                return true
            }
        }
        return false
    }

    /**
     * The dirty flags are snapshotted and cleared under the lock before any view is touched.
     */
    override fun executeBindings() {
        var dirty = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        val model = this.viewModel
        val data = this.dataModel

        var containerVisibility = 0
        // 0x29 is invalidateAll (0x20), a new viewModel (0x8) or a tipVisibility change (0x1).
        if (dirty and 0x29L != 0L) {
            val modelLiveData = model?.tipVisibility
            updateLiveDataRegistration(0, modelLiveData)
            // A null model or value unboxes to 0, leaving the container visible.
            containerVisibility = ViewDataBinding.safeUnbox(modelLiveData?.value)
        }

        var circleRadius = 0f
        var imageVisibility = 0
        var iconVisibility = 0
        var touchListener: ClickTouchListener? = null
        if (dirty and 0x36L != 0L) {
            // With no data model, touchListener stays null, so rootLayout's touch listener is
            // removed below.
            if (dirty and 0x30L != 0L && data != null) {
                // the touch listener is created once and reused for later data
                var listener = this.mOnTouchListener
                if (listener == null) {
                    listener = ClickTouchListener(1)
                    this.mOnTouchListener = listener
                }
                listener.mListenerSetter = data
                touchListener = listener
            }
            if (dirty and 0x32L != 0L) {
                val moveLiveData = data?.pressed
                updateLiveDataRegistration(1, moveLiveData)
                // When pressed is true, imageView gets 8 (GONE) and mboundView1 gets 0 (VISIBLE);
                // when false, the two swap; null counts as false.
                val moving = ViewDataBinding.safeUnbox(moveLiveData?.value)
                dirty = dirty or (if (moving) 0x280L else 0x140L)
                imageVisibility = if (moving) 8 else 0
                iconVisibility = if (!moving) 8 else 0
            }
            if (dirty and 0x34L != 0L) {
                val circleRadiusLiveData = data?.circleRadius
                updateLiveDataRegistration(2, circleRadiusLiveData)
                // A missing radius unboxes to 0f, which gives the layout a size of 0.
                circleRadius = ViewDataBinding.safeUnbox(circleRadiusLiveData?.value)
            }
        }

        if (dirty and 0x32L != 0L) {
            this.imageView.setVisibility(imageVisibility)
            this.mboundView1.setVisibility(iconVisibility)
        }
        if (dirty and 0x30L != 0L) {
            this.rootLayout.setOnTouchListener(touchListener)
        }
        if (dirty and 0x34L != 0L) {
            // the circle radius sets both width and height
            val widthView: View = this.toolbarLayout
            val widthParams = widthView.layoutParams
            // The radius is applied as is and truncated, so 24.7 becomes 24 pixels.
            val size = circleRadius.toInt()
            widthParams.width = size
            widthView.layoutParams = widthParams
            widthView.invalidate()

            val heightView: View = this.toolbarLayout
            val heightParams = heightView.layoutParams
            heightParams.height = size
            heightView.layoutParams = heightParams
            heightView.invalidate()
        }
        if (dirty and 0x29L != 0L) {
            this.container.setVisibility(containerVisibility)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (mDirtyFlags != 0L) {
                true
            } else false
        }
    }

    /**
     * 0x20 is included in every mask in executeBindings, so the next pass redoes everything.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x20L
        }
        requestRebind()
    }

    /**
     * Slots 0–2 match the updateLiveDataRegistration calls in executeBindings; other slots are
     * ignored.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                `object` as MutableLiveData<*>?
                return onModelLiveDataChanged(fieldId)
            }
            1 -> {
                `object` as MutableLiveData<*>?
                return onDataLmoveChanged(fieldId)
            }
            2 -> return onDataLcircleRadiusChanged(`object` as MutableLiveData<*>?, fieldId)
        }
        return false
    }

    /**
     * Slot 2 is circleRadius; its change sets bit 0x4 and only the size block reruns.
     */
    private fun onDataLcircleRadiusChanged(LDataLcircleRadius: MutableLiveData<*>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x4L
                }
                return true
            }
        }
        return false
    }

    /**
     * Only ids 5 and 37 are accepted; other ids return false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        when (variableId) {
            5 -> {
                setViewModel(variable as DivingBaseViewModel?)
            }
            37 -> {
                setDataModel(variable as EndLayerViewModel?)
            }
            else -> {
                return false
            }
        }
        return true
    }

    companion object {

        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        /**
         * Maps the only id-located view to binding index 5.
         */
        init {
            sViewsWithIds.put(2131362869, 5)
        }
    }
}
