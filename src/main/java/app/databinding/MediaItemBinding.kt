/*
 * Binds a media list row to a LogMediaViewModel. Its media, caption and hideDivider LiveData feed
 * the icon, the label and the divider's visibility, and a full rebind also paints fixed white
 * rounded backgrounds. setItem and the three LiveData callbacks OR bits into mDirtyFlags and
 * request a rebind. executeBindings clears the bits and reapplies only the views whose masks they
 * hit.
 */
package app.databinding

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.MutableLiveData
import app.diver.BindingAdapters
import app.logbook2.LogMediaViewModel
import com.ao.minevel.data.Entity.Media
import com.ao.minevel.ui.base.MinevelActivity

class MediaItemBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : ItemRowBinding(bindingComponent, root, bindings[3] as LinearLayout, bindings[1] as View) {
    /**
     * Bits: 0x1 media, 0x2 hideDivider, 0x4 caption, 0x8 item replaced, 0x40 full rebind. The
     * value is -1 until init's invalidateAll sets it to 0x40.
     */
    var mDirtyFlags: Long = -1

    val overlay: View

    val icon: ImageView

    val container: FrameLayout

    val label: TextView

    /**
     * mapBindings fills 8 slots. Slots 1 and 3 go to the base class, slots 2, 4, 5 and 6 to the
     * fields set in init, and sViewsWithIds adds slot 7.
     */
    constructor(root: View, bindingComponent: DataBindingComponent?) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds))

    override fun setItem(item: LogMediaViewModel?) {
        this.item = item
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x8L
        }
        notifyPropertyChanged(37)
        super.requestRebind()
    }

    public override fun executeBindings() {
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val item: LogMediaViewModel? = this.item
        var rowDividerVisibility = 0
        var itemMediaGetValue: Media? = null
        var itemCaptionGetValue: String? = null
        // 0x4f is any change except the fixed backgrounds. Masks 0x49, 0x4a and 0x4c each join one
        // LiveData bit with the item and full-rebind bits, so a caption change (0x4) refreshes
        // only the label.
        if (dirtyFlags and 0x4fL != 0L) {
            if (dirtyFlags and 0x49L != 0L) {
                val itemMediaLivedata = if (item != null) item.media else null
                // Slots 0, 1 and 2 register media, hideDivider and caption, so onFieldChange can
                // map each one back to its own bit.
                updateLiveDataRegistration(0, itemMediaLivedata)
                if (itemMediaLivedata != null) {
                    itemMediaGetValue = itemMediaLivedata.getValue()
                }
            }
            if (dirtyFlags and 0x4aL != 0L) {
                val itemHideDividerLivedata = if (item != null) item.hideDivider else null
                updateLiveDataRegistration(1, itemHideDividerLivedata)
                // A null LiveData or value unboxes to false, so the divider is shown unless
                // hideDivider holds true.
                val showDivider = !ViewDataBinding.safeUnbox(if (itemHideDividerLivedata != null) itemHideDividerLivedata.getValue() else null)
                if (dirtyFlags and 0x4aL != 0L) {
                    dirtyFlags = if (showDivider) {
                        dirtyFlags or 0x100L
                    } else {
                        dirtyFlags or 0x80L
                    }
                }
                rowDividerVisibility = if (showDivider) View.VISIBLE else View.GONE
            }
            if (dirtyFlags and 0x4cL != 0L) {
                val itemCaptionLivedata = if (item != null) item.caption else null
                updateLiveDataRegistration(2, itemCaptionLivedata)
                if (itemCaptionLivedata != null) {
                    itemCaptionGetValue = itemCaptionLivedata.getValue()
                }
            }
        }
        // These backgrounds depend on no variable, so they are drawn only on a full rebind.
        if (dirtyFlags and 0x40L != 0L) {
            BindingAdapters.setRoundedBackground(rowLayout, "#ffffff", 7)
            BindingAdapters.setRoundedBackground(overlay, "#ffffff", 7)
            // White rounded background with a one-pixel grey border
            val containerBackground = GradientDrawable()
            containerBackground.setColor(Color.parseColor("#ffffff"))
            // Sizes use the system display density. At density 3.0 the radius is 6 px and the
            // stroke 3 px. The stroke width is truncated, so density 2.75 gives 2 px.
            containerBackground.setCornerRadius(2 * Resources.getSystem().getDisplayMetrics().density)
            containerBackground.setStroke(Resources.getSystem().getDisplayMetrics().density.toInt(), Color.parseColor("#c9c9c9"))
            container.setBackground(containerBackground)
        }
        if (dirtyFlags and 0x49L != 0L) {
            BindingAdapters.setMedia(icon, itemMediaGetValue)
        }
        if (dirtyFlags and 0x4cL != 0L) {
            TextViewBindingAdapter.setText(label, itemCaptionGetValue)
        }
        if (dirtyFlags and 0x4aL != 0L) {
            rowDivider.setVisibility(rowDividerVisibility)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x40L
        }
        requestRebind()
    }

    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): kotlin.Boolean {
        // Each slot only counts fieldId 0 as a change. Returning true asks for a rebind.
        when (localFieldId) {
            0 -> {
                `object` as MutableLiveData<*>?
                return onFieldZeroChanged(fieldId)
            }
            1 -> {
                `object` as MutableLiveData<*>?
                return onFieldOneChanged(fieldId)
            }
            2 -> {
                `object` as MutableLiveData<*>?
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

    fun onFieldZeroChanged(fieldId: Int): kotlin.Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    fun onFieldOneChanged(fieldId: Int): kotlin.Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): kotlin.Boolean {
        var variableSet = true
        // Ids 19 and 1 are accepted and checked by the cast but not stored. Other ids return
        // false.
        if (37 == variableId) {
            setItem(variable as LogMediaViewModel?)
        } else if (19 == variableId) {
            variable as kotlin.Boolean?
        } else if (1 == variableId) {
            variable as MinevelActivity?
        } else {
            variableSet = false
        }
        return variableSet
    }

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            // Adds one view known only by its id, at slot 7, so mapBindings can find it.
            sViewsWithIds.put(2131363355, 7)
        }
    }

    init {
        rowLayout.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        overlay = bindings[2] as View
        overlay.setTag(null)
        icon = bindings[4] as ImageView
        icon.setTag(null)
        container = bindings[5] as FrameLayout
        container.setTag(null)
        label = bindings[6] as TextView
        label.setTag(null)
        rowDivider.setTag(null)
        // invalidateAll runs last, after every field is assigned, so the first pass can reach all
        // the views.
        setRootTag(root)
        invalidateAll()
    }
}
