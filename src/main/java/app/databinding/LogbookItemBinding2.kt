/*
 * Binds one logbook list row: a LogbookItem fills the duration, time range, cover, media icon and
 * chart, and a LogBookMapViewModel's liveData supplies the liked flag that picks the like icon.
 * Each setter records a dirty bit under the lock and requests a rebind. executeBindings takes and
 * clears those bits and touches only the views whose inputs changed. Clicks arrive through two
 * ClickListener callbacks: the like button flips and saves the logbook's like flag and writes it
 * back into the observed liveData, which triggers a rebind of the icon, while the row opens a
 * detail screen through the fragment reached from the setting.
 */
package app.databinding

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.ImageViewBindingAdapter
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.diver.BindingAdapters
import app.logbook.ChildLogAdapter
import app.logbook.LogBookMapViewModel
import app.logbook.LogbookItem
import app.logbook.LogGroupAdapter as LogbookPresenter
import app.logbook.RecentLogsItem
import app.logbook.RecentLogsLifecycleObserver
import app.callback.ClickHandler
import app.callback.ClickListener
import com.ao.minevel.data.Entity.Logbook
import com.ao.minevel.data.Entity.LogbookType
import com.ao.minevel.ui.feature.logbook.logdetail.LogDetailActivity
import com.ao.minevel.ui.feature.logbook.logdetail.LogDetailGraphView
import com.ao.minevel.ui.feature.logbook.logdetail.LogMediaDetailActivity
import settings.AppSettings
import repository.DataRepository

class LogbookItemBinding2 : AbstractSettingItemBinding, ClickHandler {

    /**
     * mapBindings collects 17 views: indices 0–9 are found by tag and 10–16 through sViewsWithIds;
     * the array indices used below must match that layout.
     */
    constructor(root: View, bindingComponent: DataBindingComponent?) : this(
        bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 17, null, sViewsWithIds))

    private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : super(
        bindingComponent, root, bindings[13] as View, bindings[6] as TextView,
        bindings[3] as ImageView, bindings[9] as ImageView, bindings[15] as View,
        bindings[12] as View, bindings[5] as TextView, bindings[4] as TextView) {
        // mapBindings located these views by their tags, so the tags are cleared once the views
        // are held.
        this.title.setTag(null)
        this.icon.setTag(null)
        this.next.setTag(null)
        this.value.setTag(null)
        this.subTitle.setTag(null)
        (bindings[0] as RelativeLayout).setTag(null)
        this.graph = bindings[1] as LogDetailGraphView
        this.graph.setTag(null)
        this.mboundView10 = bindings[2] as View
        this.mboundView10.setTag(null)
        this.mediaIcon = bindings[7] as ImageView
        this.mediaIcon.setTag(null)
        this.mboundView8 = bindings[8] as View
        this.mboundView8.setTag(null)
        setRootTag(root)
        // The numbers 2 and 1 come back as sourceId in onClick: 2 is the like button (next) and 1
        // is mboundView8.
        mLsetLiveDataCallback = ClickListener(this, 2)
        mCallback185 = ClickListener(this, 1)
        // Replaces the initial -1 flags with 0x80 so that the first executeBindings fills every
        // view.
        invalidateAll()
    }

    var mDirtyFlags = -1L
    val graph: LogDetailGraphView
    val mboundView10: View
    val mediaIcon: ImageView
    val mboundView8: View
    val mLsetLiveDataCallback: ClickListener
    val mCallback185: ClickListener

    /**
     * sourceId 2 needs setting and infoItem and toggles the like flag; sourceId 1 opens a detail
     * activity; any other id does nothing.
     */
    override fun onClick(sourceId: Int, callbackArg_0: View) {
        if (sourceId != 1) {
            if (sourceId == 2) {
                val infoItem = this.infoItem
                val viewItem = this.viewItem
                val setting = this.setting
                if (setting != null && infoItem != null) {
                    val observer = setting as RecentLogsLifecycleObserver
                    val log = infoItem.logbook
                    val vm = viewItem!!
                    // The toggled flag is saved first, then written into the liveData observed in
                    // slot 0, which marks bit 0x1 through onLikeChanged so the icon is redrawn.
                    log.logLike = !log.logLike
                    DataRepository.getInstance().saveLogbookFlags(log)
                    vm.liveData.value = log.logLike
                }
            }
        } else {
            val infoItem = this.infoItem
            val setting = this.setting
            if (setting != null && infoItem != null) {
                val observer = setting as RecentLogsLifecycleObserver
                val log = infoItem.logbook
                val item = observer.item as RecentLogsItem
                val fragment = item.fragment
                // needsRefresh blocks a second launch: once set, further row clicks do nothing
                // while it stays true.
                if (!fragment.needsRefresh) {
                    fragment.needsRefresh = true
                    // Media-only logs open LogMediaDetailActivity with request code 908; all
                    // others open LogDetailActivity with 907, so the two results can be told
                    // apart.
                    if (!log.onlyMedia) {
                        val i = Intent(fragment.activity, LogDetailActivity::class.java)
                        i.putExtra("Logbook", log as Parcelable)
                        fragment.startActivityForResult(i, 907)
                    } else {
                        val i = Intent(fragment.activity, LogMediaDetailActivity::class.java)
                        i.putExtra("Logbook", log as Parcelable)
                        fragment.startActivityForResult(i, 908)
                    }
                }
            }
        }
    }

    /**
     * Marks bit 0x10 and notifies property id 2, the same id that setVariable routes here.
     */
    override fun setSetting(Setting: ChildLogAdapter?) {
        this.setting = Setting
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x10L
        }
        this.notifyPropertyChanged(2)
        super.requestRebind()
    }

    /**
     * Bit 0x40 feeds the badge text mask 0xC0.
     */
    override fun setBadgeCount(BadgeCount: Int?) {
        this.badgeCount = BadgeCount
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x40L
        }
        this.notifyPropertyChanged(21)
        super.requestRebind()
    }

    /**
     * Bit 0x8 feeds the 0x88 mask that rebuilds all logbook-derived views.
     */
    override fun setInfoItem(InfoItem: LogbookItem?) {
        this.infoItem = InfoItem
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x8L
        }
        this.notifyPropertyChanged(22)
        super.requestRebind()
    }

    /**
     * Bit 0x4 feeds the like mask 0x85, so a new view model re-registers its liveData.
     */
    override fun setViewItem(ViewItem: LogBookMapViewModel?) {
        this.viewItem = ViewItem
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        this.notifyPropertyChanged(37)
        super.requestRebind()
    }

    /**
     * Flags are copied and cleared under the lock, so a setter call made during binding schedules
     * a new pass instead of being lost.
     */
    override fun executeBindings() {
        var dirty = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        val viewItem = this.viewItem
        val infoItem = this.infoItem
        val badgeCount = this.badgeCount

        // 0x85 is invalidateAll (0x80), a new viewItem (0x4) or a liveData value change (0x1); for
        // example, a like click sets only 0x1 and rebinds just the icon.
        val likeDirty = dirty and 0x85L
        var liked = false
        if (likeDirty != 0L) {
            val likeLiveData = viewItem?.liveData
            // Slot 0 ties this liveData to onFieldChange case 0; passing null drops any earlier
            // registration.
            updateLiveDataRegistration(0, likeLiveData)
            // A null viewItem or an unset value unboxes to false, so the unliked icon is shown.
            liked = ViewDataBinding.safeUnbox(likeLiveData?.value as Boolean?)
            // 0x2000 selects the liked drawable, 0x1000 the unliked one
            dirty = dirty or (if (liked) 0x2000L else 0x1000L)
        }

        var logbook: Logbook? = null
        var logId: String? = null
        var durationText: String? = null
        var timeRangeText: String? = null
        var isFree = false
        var durationVisibility = 0
        var mediaIconVisibility = 0
        var coverVisibility = 0
        var graphMargin = 0f
        if (dirty and 0x88L != 0L) {
            // A missing item gives 0, so the title reads "0min".
            val divingTime = infoItem?.divingTime ?: 0
            val startTime = infoItem?.startTime
            val endTime = infoItem?.endTime
            logbook = infoItem?.logbook
            logId = logbook?.logId
            val logbookType = logbook?.logbookType
            val onlyMedia = logbook?.onlyMedia ?: false
            val coverImgFileName = logbook?.coverImgFileName
            dirty = dirty or (if (onlyMedia) 0x28000L else 0x14000L)
            durationText = String.format("%dmin", divingTime)
            // Null times are inserted as "null", giving "null ~ null".
            timeRangeText = "$startTime ~ $endTime"
            isFree = logbookType == LogbookType.FREE
            // 8 is View.GONE and 0 is View.VISIBLE: media-only logs hide the duration and show the
            // media icon, and other logs do the reverse.
            durationVisibility = if (onlyMedia) 8 else 0
            mediaIconVisibility = if (onlyMedia) 0 else 8
            dirty = dirty or (if (isFree) 0x200L else 0x100L)
            // Only an empty file name counts as empty; a null name leaves coverEmpty false, so the
            // cover view stays visible.
            val coverEmpty = coverImgFileName?.isEmpty() ?: false
            dirty = dirty or (if (coverEmpty) 0x800L else 0x400L)
            // free dives draw the graph without margins
            graphMargin = if (!isFree) this.graph.resources.getDimension(2131165366) else 0f
            coverVisibility = if (coverEmpty) 8 else 0
        }

        // With badgeCount 5 the text is "#5"; a null count is formatted as "#null".
        val badgeText = if (dirty and 0xC0L != 0L) String.format("#%d", badgeCount) else null
        // Only the drawable for the current like state is loaded, since exactly one of 0x2000 and
        // 0x1000 was set above.
        val likedDrawable: Drawable? =
            if (dirty and 0x2000L != 0L) root.context.getDrawable(2131231537) else null
        val unlikedDrawable: Drawable? =
            if (dirty and 0x1000L != 0L) root.context.getDrawable(2131231536) else null
        val likeDrawable = if (likeDirty != 0L) (if (liked) likedDrawable else unlikedDrawable) else null

        if (dirty and 0x88L != 0L) {
            TextViewBindingAdapter.setText(this.title, durationText)
            this.title.setVisibility(durationVisibility)
            BindingAdapters.setLogbookCover(this.icon, logbook)
            TextViewBindingAdapter.setText(this.subTitle, timeRangeText)
            // getDimension returns pixels as a float; toInt truncates, so 12.75 becomes 12.
            val margin = graphMargin.toInt()

            // The same margin is applied to the graph's start, end and bottom; each block writes
            // layoutParams back so the change takes effect.
            val startView: View = this.graph
            val startParams = startView.layoutParams as ConstraintLayout.LayoutParams
            startParams.marginStart = margin
            startView.layoutParams = startParams
            startView.requestLayout()

            val endView: View = this.graph
            val endParams = endView.layoutParams as ConstraintLayout.LayoutParams
            endParams.marginEnd = margin
            endView.layoutParams = endParams
            endView.requestLayout()

            val bottomView: View = this.graph
            val bottomParams = bottomView.layoutParams as ConstraintLayout.LayoutParams
            bottomParams.bottomMargin = margin
            bottomView.layoutParams = bottomParams
            bottomView.requestLayout()

            // The chart is given the log id and the free-dive flag taken from the same logbook.
            AppSettings.showLogChart(this.graph, logId, isFree)
            this.mboundView10.setVisibility(coverVisibility)
            this.mediaIcon.setVisibility(mediaIconVisibility)
        }
        if (likeDirty != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.next, likeDrawable)
        }
        // The click callbacks are fixed objects, so they are attached only on a full invalidate.
        if (dirty and 0x80L != 0L) {
            this.next.setOnClickListener(mLsetLiveDataCallback)
            this.mboundView8.setOnClickListener(mCallback185)
        }
        if (dirty and 0xC0L != 0L) {
            TextViewBindingAdapter.setText(this.value, badgeText)
        }
    }

    /**
     * fieldId 0 means the whole liveData value changed; only that marks bit 0x1 and reports the
     * change as handled.
     */
    fun onLikeChanged(fieldId: Int): Boolean {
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
     * True while any dirty bit is still waiting for executeBindings.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (mDirtyFlags != 0L) {
                true
            } else false
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x80L
        }
        requestRebind()
    }

    /**
     * Local field ids are the slots passed to updateLiveDataRegistration: 0 is the like liveData.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                `object` as MutableLiveData<*>?
                return onLikeChanged(fieldId)
            }
            1 -> return onLiveDataChanged(`object` as LiveData<*>?, fieldId)
        }
        return false
    }

    private fun onLiveDataChanged(LLiveData: LiveData<*>?, fieldId: Int): Boolean {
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
     * Returns true for every listed id so the caller knows the variable belongs to this binding;
     * unknown ids return false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        when (variableId) {
            37 -> {
                setViewItem(variable as LogBookMapViewModel?)
            }
            22 -> {
                setInfoItem(variable as LogbookItem?)
            }
            2 -> {
                setSetting(variable as ChildLogAdapter?)
            }
            26 -> {
                variable as LogbookPresenter?
            }
            17 -> {
                variable as LiveData<*>?
            }
            21 -> {
                setBadgeCount(variable as Int?)
            }
            else -> {
                return false
            }
        }
        return true
    }

    companion object {

        /**
         * Maps view ids to binding indices 10–16, which mapBindings fills by id rather than by
         * tag.
         */
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.put(2131362025, 10)
            sViewsWithIds.put(2131362359, 11)
            sViewsWithIds.put(2131362490, 12)
            sViewsWithIds.put(2131361946, 13)
            sViewsWithIds.put(2131361947, 14)
            sViewsWithIds.put(2131362489, 15)
            sViewsWithIds.put(2131362099, 16)
        }
    }
}
