/*
 * Binds a SpinnerState to a collapsible filter card. The card's title shows the selected tab type,
 * and four labels switch between the recent, map, date and bookmark types. Setting the item, or a
 * change in its selectedType or isExpanded LiveData, ORs a bit into mDirtyFlags and requests a
 * rebind. executeBindings then takes and clears those bits under the object lock and updates only
 * the views tied to them. Five ClickListeners route taps back through onClick by id: the root
 * toggles isExpanded, and each label calls select on the item. The LiveData writes that follow
 * come back through onFieldChange and start the next binding pass.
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
import androidx.databinding.adapters.ImageViewBindingAdapter
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.callback.ClickHandler
import app.callback.ClickListener
import app.diver.BindingAdapters as ViewBindingAdapters
import app.logbook.LogbookTab as DiveType2
import app.ui.renewmain.SpinnerType as SpinnerOption
import app.ui.renewmain.SpinnerState
import com.ao.minevel.ui.base.MinevelActivity

/**
 * The base class gets the views at indices 2, 3, 4 and 1 of the bound array. Index 0 is the outer
 * layout and indices 5 to 8 are the four tab labels, so the layout must yield the nine views that
 * the public constructor asks mapBindings for.
 */
class FilterTabsBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : CardBinding(
    bindingComponent,
    root,
    bindings[2] as TextView,
    bindings[3] as ImageView,
    bindings[4] as CardView,
    bindings[1] as ConstraintLayout
), ClickHandler {
    // values
    @JvmField
    var mDirtyFlags: Long = -1L
    // views
    @JvmField
    val recentLabel: TextView
    @JvmField
    val mapLabel: TextView
    @JvmField
    val dateLabel: TextView
    @JvmField
    val bookmarkLabel: TextView
    // listeners
    @JvmField
    val mCallback4: ClickListener
    @JvmField
    val mCallback5: ClickListener
    @JvmField
    val mCallback2: ClickListener
    @JvmField
    val mCallback1: ClickListener
    @JvmField
    val mCallback3: ClickListener

    /**
     * Each bound view's tag is cleared once mapBindings has located the views, so the views no
     * longer carry those markers.
     */
    init {
        title.setTag(null)
        icon.setTag(null)
        card.setTag(null)
        this.root.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)

        recentLabel = bindings[5] as TextView
        recentLabel.setTag(null)
        mapLabel = bindings[6] as TextView
        mapLabel.setTag(null)
        dateLabel = bindings[7] as TextView
        dateLabel.setTag(null)
        bookmarkLabel = bindings[8] as TextView
        bookmarkLabel.setTag(null)

        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root)
        // Each listener carries the id that onClick switches on, and the number in the field name
        // equals that id: 1 root, 2 recent, 3 map, 4 date, 5 bookmark.
        mCallback5 = ClickListener(this, 5)
        mCallback3 = ClickListener(this, 3)
        mCallback1 = ClickListener(this, 1)
        mCallback4 = ClickListener(this, 4)
        mCallback2 = ClickListener(this, 2)

        // Replaces the initial -1 flags with 0x10 and schedules the first full pass. Label texts
        // and click listeners are only set in a pass that has bit 0x10, and only invalidateAll
        // sets that bit.
        invalidateAll()
    }

    /**
     * mapBindings collects 9 views from root into the array that the primary constructor indexes.
     * No SparseIntArray of extra view ids is passed here.
     */
    constructor(root: View, bindingComponent: DataBindingComponent?) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, null))

    /**
     * Any set bit means a pass is pending, including the initial -1. The flags are read under the
     * same lock the setters use.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Assigns rather than ORs, so earlier bits are dropped. Bit 0x10 lies inside both the 0x15 and
     * 0x16 masks, so the next pass recomputes everything, including the static texts and
     * listeners.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 16
        }
        requestRebind()
    }

    /**
     * localFieldId is the slot passed to updateLiveDataRegistration in executeBindings: 0 is
     * item.selectedType and 1 is item.isExpanded. Any other slot returns false and requests no
     * rebind.
     */
    override fun onFieldChange(localFieldId: Int, data: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onDirtyFlag(fieldId)
            1 -> return onChangeItemIsExpanded(data as MutableLiveData<*>?, fieldId)
        }
        return false
    }

    /**
     * Bit 0x1 records a selectedType change. Only fieldId 0 marks the binding dirty and returns
     * true.
     */
    fun onDirtyFlag(fieldId: Int) : Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1
            }
            return true
        }
        return false
    }

    /**
     * Bit 0x2 records an isExpanded change. The obj argument is not read.
     */
    private fun onChangeItemIsExpanded(obj: MutableLiveData<*>?, fieldId: Int) : Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 2
            }
            return true
        }
        return false
    }

    /**
     * Id 31 sets the item. Id 1 is cast but not stored, so it returns true without affecting any
     * view. Every other id returns false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean  {
        var variableSet = true
        if (31 == variableId) {
            setItem(variable as SpinnerState?)
        }
        else if (1 == variableId) {
            variable as MinevelActivity?
        }
        else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * Bit 0x4 makes the next pass re-read both LiveData from the new item and move the
     * registrations to them. A null item unregisters both, leaves the title null, draws all labels
     * black and normal, and hides the card.
     */
    override fun setItem(item: SpinnerState?) {
        this.item = item
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 4
        }
        notifyPropertyChanged(31)
        super.requestRebind()
    }

    /**
     * Flags are copied and cleared under the lock before any view work. A change that arrives
     * mid-pass sets a fresh bit and requests another pass instead of being lost.
     */
    override fun executeBindings() {
        var dirtyFlags: Long = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0
            flags
        }
        val item = this.item
        var itemSelectedTypeValueString : String? = null
        var mapLabelTextColor : Int = 0
        var mapLabelTextStyle : String? = null
        var bookmarkLabelTextColor : Int = 0
        var bookmarkLabelTextStyle : String? = null
        var recentLabelTextColor : Int = 0
        var recentLabelTextStyle : String? = null
        var dateLabelTextColor : Int = 0
        var dateLabelTextStyle : String? = null
        var itemIsExpandedValue : Boolean = false
        var cardVisibility : Int = 0

        // 0x17 is 0x1, 0x2, 0x4 and 0x10 together, every bit that can be set from outside this
        // method; only then is the item read.
        if ((dirtyFlags.and(0x17L) != 0L)) {
            // 0x15 covers a selectedType change, a new item or a full invalidate. For example,
            // right after invalidateAll the flags are 0x10, and 0x10 and 0x15 share that bit, so
            // this branch runs.
            val isDirtyItemSelectedType = dirtyFlags and 0x15L
            if (isDirtyItemSelectedType != 0L) {
                val itemSelectedType: LiveData<*>? = item?.selectedType
                // Moves observation to the current item's selectedType, so later changes return
                // through onFieldChange slot 0; a null LiveData just drops the registration.
                updateLiveDataRegistration(0, itemSelectedType)
                // The four tests are identity checks against the LogbookTab constants. A null
                // value leaves all four false, so every label gets the unselected style.
                val itemSelectedTypeValue = itemSelectedType?.value as SpinnerOption?
                val itemSelectedTypeValueMAPBoolean = itemSelectedTypeValue === DiveType2.MAP
                val itemSelectedTypeValueBOOKMARKBoolean = itemSelectedTypeValue === DiveType2.BOOKMARK
                val itemSelectedTypeValueRECENTBoolean = itemSelectedTypeValue === DiveType2.RECENT
                val itemSelectedTypeValueDATEBoolean = itemSelectedTypeValue === DiveType2.DATE
                if (isDirtyItemSelectedType != 0L) {
                    if (itemSelectedTypeValueMAPBoolean) {
                        dirtyFlags = dirtyFlags or 0x10040L
                    }
                    else {
                        dirtyFlags = dirtyFlags or 0x8020L
                    }
                }
                if ((dirtyFlags.and(0x15L) != 0L)) {
                    if (itemSelectedTypeValueBOOKMARKBoolean) {
                        dirtyFlags = dirtyFlags or 0x100100L
                    }
                    else {
                        dirtyFlags = dirtyFlags or 0x80080L
                    }
                }
                if ((dirtyFlags.and(0x15L) != 0L)) {
                    if (itemSelectedTypeValueRECENTBoolean) {
                        dirtyFlags = dirtyFlags or 0x404000L
                    }
                    else {
                        dirtyFlags = dirtyFlags or 0x202000L
                    }
                }
                if ((dirtyFlags.and(0x15L) != 0L)) {
                    if (itemSelectedTypeValueDATEBoolean) {
                        dirtyFlags = dirtyFlags or 0x1001000L
                    }
                    else {
                        dirtyFlags = dirtyFlags or 0x800800L
                    }
                }
                // The title shows the selected type's string, or null when nothing is selected.
                itemSelectedTypeValueString = itemSelectedTypeValue?.string

                // the selected tab is drawn blue and bold, the others black and normal
                mapLabelTextColor = Color.parseColor(if (itemSelectedTypeValueMAPBoolean) "#3988fc" else "#000000")
                mapLabelTextStyle = if (itemSelectedTypeValueMAPBoolean) "bold" else "normal"
                bookmarkLabelTextColor = Color.parseColor(if (itemSelectedTypeValueBOOKMARKBoolean) "#3988fc" else "#000000")
                bookmarkLabelTextStyle = if (itemSelectedTypeValueBOOKMARKBoolean) "bold" else "normal"
                recentLabelTextColor = Color.parseColor(if (itemSelectedTypeValueRECENTBoolean) "#3988fc" else "#000000")
                recentLabelTextStyle = if (itemSelectedTypeValueRECENTBoolean) "bold" else "normal"
                dateLabelTextColor = Color.parseColor(if (itemSelectedTypeValueDATEBoolean) "#3988fc" else "#000000")
                dateLabelTextStyle = if (itemSelectedTypeValueDATEBoolean) "bold" else "normal"
            }
            // 0x16 covers an isExpanded change, a new item or a full invalidate.
            val isDirtyItemIsExpanded = dirtyFlags and 0x16L
            if (isDirtyItemIsExpanded != 0L) {
                val itemIsExpanded: LiveData<*>? = item?.isExpanded
                updateLiveDataRegistration(1, itemIsExpanded)
                // safeUnbox turns a missing item or a null value into false, so the card then
                // counts as collapsed.
                itemIsExpandedValue = ViewDataBinding.safeUnbox(itemIsExpanded?.value as Boolean?)
                if (isDirtyItemIsExpanded != 0L) {
                    if (itemIsExpandedValue) {
                        // 0x40400 contains 0x400, which loads the expanded icon below. 0x20200
                        // contains 0x200, which loads the collapsed icon. Only the drawable for
                        // the current state is fetched.
                        dirtyFlags = dirtyFlags or 0x40400L
                    }
                    else {
                        dirtyFlags = dirtyFlags or 0x20200L
                    }
                }
                if (itemIsExpandedValue) {
                    cardVisibility = View.VISIBLE
                }
                else {
                    cardVisibility = View.GONE
                }
            }
        }
        // Bit 0x10 comes only from invalidateAll. Label texts therefore come from the fixed
        // LogbookTab constants and are refreshed on a full invalidate, not on item changes.
        val isDirtyStatic = dirtyFlags and 0x10L
        var statusStringMapString : String? = null
        var statusStringRecentString : String? = null
        var statusStringDateString : String? = null
        var statusStringBookmarkString : String? = null
        if (isDirtyStatic != 0L) {
            statusStringMapString = DiveType2.MAP.string
            statusStringRecentString = DiveType2.RECENT.string
            statusStringDateString = DiveType2.DATE.string
            statusStringBookmarkString = DiveType2.BOOKMARK.string
        }
        // Each drawable is resolved by resource id from the root's context only when its bit was
        // set in this pass; the other stays null.
        val iconCollapsedDrawable: Drawable? = if ((dirtyFlags and 0x200L) != 0L) root.context.getDrawable(2131231521) else null
        val iconExpandedDrawable: Drawable? = if ((dirtyFlags and 0x400L) != 0L) root.context.getDrawable(2131231522) else null
        val isDirtyExpandedState = dirtyFlags and 0x16L
        // When neither the item nor isExpanded changed, iconDrawable stays null. It is not applied
        // in that case, because the apply step below checks the same 0x16 mask.
        val iconDrawable: Drawable? = if (isDirtyExpandedState != 0L) {
            if (itemIsExpandedValue) iconExpandedDrawable else iconCollapsedDrawable
        } else {
            null
        }

        // All four labels are restyled together, since selecting one tab also changes the one
        // selected before it.
        if ((dirtyFlags.and(0x15L) != 0L)) {
            TextViewBindingAdapter.setText(title, itemSelectedTypeValueString)
            ViewBindingAdapters.setTextStyle(recentLabel, recentLabelTextStyle)
            this.recentLabel.setTextColor(recentLabelTextColor)
            ViewBindingAdapters.setTextStyle(mapLabel, mapLabelTextStyle)
            this.mapLabel.setTextColor(mapLabelTextColor)
            ViewBindingAdapters.setTextStyle(dateLabel, dateLabelTextStyle)
            this.dateLabel.setTextColor(dateLabelTextColor)
            ViewBindingAdapters.setTextStyle(bookmarkLabel, bookmarkLabelTextStyle)
            this.bookmarkLabel.setTextColor(bookmarkLabelTextColor)
        }
        // The icon and the card follow the expanded state together: expanded shows the card,
        // collapsed sets it GONE.
        if (isDirtyExpandedState != 0L) {
            ImageViewBindingAdapter.setImageDrawable(icon, iconDrawable)
            this.card.setVisibility(cardVisibility)
        }
        // Each label's listener passes its own id to onClick, and the root's listener passes id 1.
        if (isDirtyStatic != 0L) {
            this.root.setOnClickListener(mCallback1)
            recentLabel.setOnClickListener(mCallback2)
            TextViewBindingAdapter.setText(recentLabel, statusStringRecentString)
            mapLabel.setOnClickListener(mCallback3)
            TextViewBindingAdapter.setText(mapLabel, statusStringMapString)
            dateLabel.setOnClickListener(mCallback4)
            TextViewBindingAdapter.setText(dateLabel, statusStringDateString)
            bookmarkLabel.setOnClickListener(mCallback5)
            TextViewBindingAdapter.setText(bookmarkLabel, statusStringBookmarkString)
        }
    }

    /**
     * Nothing happens while the item is null. Id 1 writes the negated current isExpanded value,
     * which returns through onFieldChange slot 1 and flips the card and icon. Ids 2 to 5 hand one
     * LogbookTab constant to item.select; any resulting selectedType change restyles the labels in
     * the next pass.
     */
    override fun onClick(clickObject: Int, view: View) {
        var isExpanded_value : Boolean
        when(clickObject) {
           1 -> {
               val item = this.item
               if (item != null) {
                   val itemIsExpanded = item.isExpanded
                   isExpanded_value = itemIsExpanded.value as Boolean
                   itemIsExpanded.value = !isExpanded_value
               }
           }
            2 -> {
                this.item?.select(DiveType2.RECENT)
            }
            3 -> {
                this.item?.select(DiveType2.MAP)
            }
            4 -> {
                this.item?.select(DiveType2.DATE)
            }
            5 -> {
                this.item?.select(DiveType2.BOOKMARK)
            }
        }
    }
}
