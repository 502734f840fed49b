/*
 * Binds a dive-type card to a SpinnerState and a boolean flag. The title shows the selected
 * DiveType's string, the two option texts turn bold and #3988fc when their type is selected, and
 * the card body and icon follow isExpanded. Setters and LiveData callbacks OR bits into
 * mDirtyFlags and request a rebind, and executeBindings clears the bits and recomputes only the
 * groups their masks hit. Clicks return through onClick with a small id that either flips
 * isExpanded or calls select on the state. The LiveData change that results then drives the next
 * rebind.
 */
package app.databinding

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.Converters
import androidx.databinding.adapters.ImageViewBindingAdapter
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.MutableLiveData
import app.callback.ClickHandler
import app.callback.ClickListener
import app.diver.BindingAdapters as ViewBindingAdapters
import app.ui.renewmain.DiveType
import app.ui.renewmain.SpinnerState
import com.ao.minevel.ui.base.MinevelActivity

class ItemDiveTypeBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : CardStatusBinding(bindingComponent, root, bindings[2] as TextView, bindings[3] as ImageView, bindings[4] as CardView, bindings[1] as ConstraintLayout), ClickHandler {
    /**
     * Bits: 0x1 selectedType LiveData, 0x2 isExpanded LiveData, 0x4 status model replaced, 0x8
     * visibleFlag replaced, 0x20 full rebind. 0x40 and 0x80 are set only inside executeBindings,
     * to pick which icon drawable to load. The value is -1 (all bits) until init's invalidateAll
     * narrows it to 0x20.
     */
    var mDirtyFlags: Long = -1

    val titleView2: TextView

    val unitView: TextView

    val listener: ClickListener

    val listener1: ClickListener

    val listener2: ClickListener

    /**
     * mapBindings fills 7 slots from the layout. Slot 0 is the root, slots 1 to 4 go to the base
     * class, and slots 5 and 6 become titleView2 and unitView in init.
     */
    constructor(root: View, bindingComponent: DataBindingComponent?) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, null))

    // 1 toggles the expanded state, 2 and 3 select the scuba or free dive type
    override fun onClick(sourceId: Int, callbackArg: View?) {
        when (sourceId) {
            1 -> {
                val statusModel = this.statusModel
                if (statusModel != null) {
                    val isExpanded = statusModel.isExpanded
                    // The !! throws if isExpanded holds no value, so that LiveData needs an
                    // initial Boolean before the card is tapped.
                    isExpanded.setValue(!isExpanded.getValue()!!)
                }
            }
            2 -> {
                val statusModel = this.statusModel
                if (statusModel != null) {
                    statusModel.select(DiveType.Scuba)
                }
            }
            3 -> {
                val statusModel = this.statusModel
                if (statusModel != null) {
                    statusModel.select(DiveType.Free)
                }
            }
        }
    }

    override fun setStatusModel(statusModel: SpinnerState?) {
        this.statusModel = statusModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        notifyPropertyChanged(31)
        super.requestRebind()
    }

    override fun setVisibleFlag(FlagDark: kotlin.Boolean?) {
        visibleFlag = FlagDark
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x8L
        }
        notifyPropertyChanged(16)
        super.requestRebind()
    }

    public override fun executeBindings() {
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val statusModel: SpinnerState? = this.statusModel
        val flagDark: kotlin.Boolean? = visibleFlag
        var selectedTypeString: String? = null
        var scubaTextStyle: String? = null
        var scubaTextColor = 0
        var freeTextColor = 0
        var isExpanded = false
        var cardViewVisibility = 0
        var freeTextStyle: String? = null
        // 0x27 is any change that touches the state. For example, flags 0x8 from setVisibleFlag
        // skip this whole block and only recolour the title and icon tint.
        if (dirtyFlags and 0x27L != 0L) {
            val selectedFlags = dirtyFlags and 0x25L
            if (selectedFlags != 0L) {
                val selectedType = if (statusModel != null) statusModel.selectedType else null
                // Registering in slot 0 routes selectedType changes to onFieldZeroChanged, which
                // sets bit 0x1.
                updateLiveDataRegistration(0, selectedType)
                val selectedTypeGetValue = if (selectedType != null) selectedType.getValue() else null
                // These are identity comparisons against the DiveType values. A null selection
                // makes both false, so both options are drawn normal and black and the title text
                // is null.
                val isScuba = selectedTypeGetValue === DiveType.Scuba
                val isFree = selectedTypeGetValue === DiveType.Free
                if (selectedFlags != 0L) {
                    dirtyFlags = if (isScuba) {
                        dirtyFlags or 0x8800L
                    } else {
                        dirtyFlags or 0x4400L
                    }
                }
                if (dirtyFlags and 0x25L != 0L) {
                    dirtyFlags = if (isFree) {
                        dirtyFlags or 0xA0000L
                    } else {
                        dirtyFlags or 0x50000L
                    }
                }
                selectedTypeString = if (selectedTypeGetValue != null) selectedTypeGetValue.string else null
                scubaTextStyle = if (isScuba) "bold" else "normal"
                scubaTextColor = Color.parseColor(if (isScuba) "#3988fc" else "#000000")
                freeTextStyle = if (isFree) "bold" else "normal"
                freeTextColor = Color.parseColor(if (isFree) "#3988fc" else "#000000")
            }
            val expandedFlags = dirtyFlags and 0x26L
            if (expandedFlags != 0L) {
                val statusModelIsExpanded = if (statusModel != null) statusModel.isExpanded else null
                // Slot 1 watches isExpanded. A null LiveData or value unboxes to false, which
                // gives a collapsed card with cardView GONE.
                updateLiveDataRegistration(1, statusModelIsExpanded)
                isExpanded = ViewDataBinding.safeUnbox(if (statusModelIsExpanded != null) statusModelIsExpanded.getValue() else null)
                if (expandedFlags != 0L) {
                    // The bit chosen here decides which drawable is loaded below: expanded sets
                    // 0x80 for drawable 2131231522, and collapsed sets 0x40 for drawable
                    // 2131231521.
                    dirtyFlags = if (isExpanded) {
                        dirtyFlags or 0x2080L
                    } else {
                        dirtyFlags or 0x1040L
                    }
                }
                cardViewVisibility = if (isExpanded) View.VISIBLE else View.GONE
            }
        }
        val flagDarkFlags = dirtyFlags and 0x28L
        var titleTextColor = 0
        if (flagDarkFlags != 0L) {
            val isFlagDark = ViewDataBinding.safeUnbox(flagDark)
            if (flagDarkFlags != 0L) {
                dirtyFlags = if (isFlagDark) {
                    dirtyFlags or 0x200L
                } else {
                    dirtyFlags or 0x100L
                }
            }
            // True gives black and false or null gives white. The same colour also tints iconView
            // on API 21 and above.
            titleTextColor = Color.parseColor(if (isFlagDark) "#000000" else "#ffffff")
        }
        val initialFlags = dirtyFlags and 0x20L
        var freeTypeString: String? = null
        var scubaTypeString: String? = null
        // The option labels come from the DiveType constants rather than the state, so they are
        // set only on a full rebind (0x20).
        if (initialFlags != 0L) {
            freeTypeString = DiveType.Free.string
            scubaTypeString = DiveType.Scuba.string
        }
        val collapsedIcon: Drawable? = if (dirtyFlags and 0x40L != 0L) getRoot().getContext().getDrawable(2131231521) else null
        var expandIcon: Drawable? = if (dirtyFlags and 0x80L != 0L) getRoot().getContext().getDrawable(2131231522) else null
        val iconFlags = 0x26L and dirtyFlags
        // Example: a collapsed card has 0x40 set, so collapsedIcon is loaded and replaces
        // expandIcon. An expanded card keeps the drawable loaded under 0x80.
        if (iconFlags != 0L) {
            if (!isExpanded) {
                expandIcon = collapsedIcon
            }
        } else {
            expandIcon = null
        }
        if (0x25L and dirtyFlags != 0L) {
            TextViewBindingAdapter.setText(titleView, selectedTypeString)
            ViewBindingAdapters.setTextStyle(titleView2, scubaTextStyle)
            titleView2.setTextColor(scubaTextColor)
            ViewBindingAdapters.setTextStyle(unitView, freeTextStyle)
            unitView.setTextColor(freeTextColor)
        }
        if (dirtyFlags and 0x28L != 0L) {
            titleView.setTextColor(titleTextColor)
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                iconView.setImageTintList(Converters.convertColorToColorStateList(titleTextColor))
            }
        }
        if (iconFlags != 0L) {
            ImageViewBindingAdapter.setImageDrawable(iconView, expandIcon)
            cardView.setVisibility(cardViewVisibility)
        }
        // Click listeners and option labels are applied only on a full rebind, which init's
        // invalidateAll guarantees for the first pass.
        if (initialFlags != 0L) {
            titleView2.setOnClickListener(listener1)
            TextViewBindingAdapter.setText(titleView2, scubaTypeString)
            unitView.setOnClickListener(listener2)
            TextViewBindingAdapter.setText(unitView, freeTypeString)
            rootLayout.setOnClickListener(listener)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x20L
        }
        requestRebind()
    }

    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): kotlin.Boolean {
        // Slot 0 is selectedType and slot 1 is isExpanded. Only fieldId 0 marks a bit dirty, and
        // returning true asks for a rebind.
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
        // Id 1 is accepted and checked by the cast but not stored. Ids 31 and 16 go through the
        // setters, and other ids return false.
        if (1 == variableId) {
            variable as MinevelActivity?
        } else if (31 == variableId) {
            setStatusModel(variable as SpinnerState?)
        } else if (16 == variableId) {
            setVisibleFlag(variable as kotlin.Boolean?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    init {
        titleView.setTag(null)
        iconView.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        titleView2 = bindings[5] as TextView
        titleView2.setTag(null)
        unitView = bindings[6] as TextView
        unitView.setTag(null)
        cardView.setTag(null)
        rootLayout.setTag(null)
        setRootTag(root)
        // The listeners are built before invalidateAll, so the first executeBindings has them to
        // attach: id 1 to rootLayout, id 2 to titleView2 and id 3 to unitView.
        listener = ClickListener(this, 1)
        listener1 = ClickListener(this, 2)
        listener2 = ClickListener(this, 3)
        invalidateAll()
    }
}
