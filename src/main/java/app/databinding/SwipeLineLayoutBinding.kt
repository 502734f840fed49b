/*
 * Binds three LiveData values, depth, speed and progress, onto the inherited swipeLine view. Each
 * setter registers its LiveData in its own local slot, so that later value changes reach
 * onFieldChange. It then stores the LiveData and ORs in a dirty bit. executeBindings takes and
 * clears the bits, then sets only the swipeLine properties whose bits are present.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import com.ao.minevel.customAnimationBtn.VideoPlayer
import com.ao.minevel.ui.custom.WidFixImgItemView
import com.ao.minevel.ui.feature.logbook.logdetail.SwipeLineUpdateAnimationView
import app.databinding.VideoItemBinding as SwipeLineBindingBase

class SwipeLineLayoutBinding(bindingComponent: Any?, root: View, eCtrl: ImageView, playView: ImageView, iv: WidFixImgItemView, videoPlayer: VideoPlayer, speed: ImageView, swipeAnimation: SwipeLineUpdateAnimationView) : SwipeLineBindingBase(bindingComponent, root, eCtrl, playView, iv, videoPlayer, speed, swipeAnimation) {
    /**
     * Bits: 0x1 depth, 0x2 speed, 0x4 progress, 0x8 full invalidation; zero means nothing is
     * pending.
     */
    var mDirtyFlags: Long = 0

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(2131362689, 2)
            sViewsWithIds.put(2131362950, 3)
            sViewsWithIds.put(2131362694, 4)
            sViewsWithIds.put(2131362697, 5)
            sViewsWithIds.put(2131362426, 6)
            sViewsWithIds.put(2131362698, 7)
            sViewsWithIds.put(2131362567, 8)
            sViewsWithIds.put(2131362377, 9)
            sViewsWithIds.put(2131362566, 10)
            sViewsWithIds.put(2131362453, 11)
        }
    }

    override fun setProgress(Progress: MutableLiveData<*>?) {
        // Registration happens before the field is stored, in slot 2, which onFieldChange handles
        // inline rather than through a helper.
        updateLiveDataRegistration(2, Progress)
        this.mProgress = Progress
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        notifyPropertyChanged(3)
        super.requestRebind()
    }

    override fun setDepth(Depth: MutableLiveData<*>?) {
        updateLiveDataRegistration(0, Depth)
        this.mDepth = Depth
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(28)
        super.requestRebind()
    }

    override fun setSpeed(Speed: MutableLiveData<*>?) {
        updateLiveDataRegistration(1, Speed)
        this.mSpeed = Speed
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(36)
        super.requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (mDirtyFlags != 0L) {
                true
            } else false
        }
    }

    /**
     * This assigns rather than ORs; 0x8 is part of all three masks in executeBindings, so every
     * property is rewritten on the next pass.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L
        }
        requestRebind()
    }

    /**
     * Slot numbers match the setters' registrations: 0 depth, 1 speed, 2 progress. Only fieldId 0
     * sets a bit, and other ids or slots return false.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            1 -> return onChangeSpeedData(fieldId)
            0 -> return onChangeDepthData(fieldId)
            2 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x4L
                    }
                    return true
                }
                return false
            }
        }
        return false
    }

    /**
     * Returning from inside synchronized still releases the lock once the bit is set.
     */
    fun onChangeDepthData(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
                return true
            }
        }
        return false
    }

    fun onChangeSpeedData(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
                return true
            }
        }
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (28 == variableId) {
            setDepth(variable as MutableLiveData<Float>?)
        } else if (36 == variableId) {
            setSpeed(variable as MutableLiveData<Int>?)
        } else if (3 == variableId) {
            setProgress(variable as MutableLiveData<Float>?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun executeBindings() {
        var depthDataGet = 0f
        var speedDataIntUnbox = 0
        var progressGet = 0f
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        // Each mask pairs a variable's bit with 0x8: 0x9 depth, 0xa speed, 0xc progress. A null
        // LiveData or a null value leaves the default 0 or 0f.
        val depthData = mDepth as MutableLiveData<Float>?
        val speedData = mSpeed as MutableLiveData<Int>?
        val progress = mProgress as MutableLiveData<Float>?
        if (dirtyFlags and 0x9L != 0x0L) {
            // read DepthData.getValue()
            depthDataGet = if (depthData != null) depthData.getValue() ?: 0f else 0f
        }
        if (dirtyFlags and 0xaL != 0x0L) {
            // read SpeedData.getValue()
            speedDataIntUnbox = if (speedData != null) speedData.getValue() ?: 0 else 0
        }
        if (dirtyFlags and 0xcL != 0x0L) {
            // read Progress.getValue()
            progressGet = if (progress != null) progress.getValue() ?: 0f else 0f
        }
        // Alpha is written only when the build SDK is 11 or higher; on older builds progress is
        // read but not applied.
        if (dirtyFlags and 0xcL != 0x0L && getBuildSdkInt() >= 11) {
            swipeLine.alpha = (progressGet)
        }
        // Example: the speed LiveData emits, and onFieldChange(1, ..., 0) sets 0x2. Since 0x2 and
        // 0xa is non-zero, visibility is set, while 0x2 and 0x9 and 0x2 and 0xc are zero, so
        // progress and alpha stay unchanged.
        if (dirtyFlags and 0xaL != 0x0L) {
            swipeLine.visibility = (speedDataIntUnbox)
        }
        if (dirtyFlags and 0x9L != 0x0L) {
            // requestLayout follows the progress change so the view is laid out again with the new
            // depth value.
            swipeLine.progress = depthDataGet
            swipeLine.requestLayout()
        }
    }
}
