/*
 * Binds one logbook list entry. A LogbookItem fills the date title, time range, diving time,
 * index, chart, cover image and media-only markers, and a BookmarkLogsViewModel's liveData picks
 * the like icon. setSummary, setDetail and setPresenter each store their value, OR a bit into
 * mDirtyFlags and request a rebind. A change in the observed liveData sets bit 0x1 through
 * onFieldChange. executeBindings takes and clears the flags under the object lock and refreshes
 * only the views whose mask matches. Taps reach onClick through two ClickListeners: id 1 opens a
 * detail screen from the presenter's fragment, and id 2 toggles, saves and republishes the log's
 * like flag.
 */
package app.databinding

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.ImageViewBindingAdapter
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.callback.ClickHandler
import app.callback.ClickListener
import app.databinding.MediaBinding as LogItemBindingBase
import app.diver.BindingAdapters
import app.logbook.BookmarkLogsItem
import app.logbook.BookmarkLogsViewModel
import app.logbook.LogItemAdapter
import app.logbook.LogbookItem
import settings.AppSettings
import app.util.Helpers
import com.ao.minevel.R
import com.ao.minevel.data.Entity.Logbook
import com.ao.minevel.data.Entity.LogbookType
import com.ao.minevel.ui.feature.logbook.BookmarkLogsFragment
import com.ao.minevel.ui.feature.logbook.logdetail.LogDetailActivity
import com.ao.minevel.ui.feature.logbook.logdetail.LogDetailGraphView
import com.ao.minevel.ui.feature.logbook.logdetail.LogMediaDetailActivity
import repository.DataRepository

/**
 * The base receives six views from the bound array. Index 0 is the root layout, and indices 12 to
 * 16 hold the views listed in sViewsWithIds.
 */
class LogItemBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : LogItemBindingBase(
    bindingComponent,
    root,
    bindings[5] as TextView,
    bindings[11] as ImageView,
    bindings[2] as View,
    bindings[6] as TextView,

    bindings[8] as TextView,
    bindings[7] as TextView
) , ClickHandler{
    @JvmField
    var mDirtyFlags: Long = -1L
    /**
     * Chart that AppSettings.showLogChart fills with the log id and whether the log type is FREE.
     */
    @JvmField
    val graphView: LogDetailGraphView
    /**
     * Its listener carries id 1, which opens the detail screen; the like toggle, id 2, is attached
     * to image instead.
     */
    @JvmField
    val bookmarkButton: View
    /**
     * Visible unless the cover file name is present and empty.
     */
    @JvmField
    val placeholderView: View
    @JvmField
    val coverImage: ImageView
    /**
     * Shown only for media-only logs.
     */
    @JvmField
    val mediaIcon: ImageView
    /**
     * Created with id 2 and attached to image; mCallback12 carries id 1 and goes on
     * bookmarkButton.
     */
    @JvmField
    val mCallback11: ClickListener
    @JvmField
    val mCallback12: ClickListener

    /**
     * mapBindings gathers 17 views. sViewsWithIds supplies the five extra ids that land at indices
     * 12 to 16.
     */
    constructor(root: View, bindingComponent: DataBindingComponent?) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(
            bindingComponent,
            root,
            17,
            null,
            sViewsWithIds
        )
    )

    /**
     * Flag bits: 0x1 is a liveData change, 0x2 a new summary, 0x4 a new detail, 0x8 a new
     * presenter and 0x10 a full invalidate. They are copied and cleared under the lock first, so a
     * change made during the pass starts another pass.
     */
    override fun executeBindings() {
        var detailLogbookTypeLogbookTypeEnumFree = true
        var detailLogbookOnlyMediaViewVisible = 0
        var dirtyFlags: Long = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0
            flags
        }
        val summary = this.summary
        val detail = this.detail
        // 0x13 covers a liveData change, a new summary or a full invalidate. Bit 0x8 appears in no
        // mask here, so setting the presenter changes no view.
        val summaryDirtyFlags = dirtyFlags and 0x13L
        val logLike: Boolean
        if (summaryDirtyFlags != 0L) {
            val summaryLiveData: LiveData<*>? = summary?.liveData
            // Registers slot 0 on the current summary's liveData, or drops the registration when
            // it is null, so its changes come back through onFieldChange.
            updateLiveDataRegistration(0, summaryLiveData)
            // A missing summary or a null value reads as not liked.
            logLike = ViewDataBinding.safeUnbox(summaryLiveData?.value as Boolean?)
            if (summaryDirtyFlags != 0L) {
                // 0x400 loads the liked drawable below and 0x200 the unliked one.
                if (logLike) {
                    dirtyFlags = dirtyFlags or 0x400L
                } else {
                    dirtyFlags = dirtyFlags or 0x200L
                }
            }
        } else {
            logLike = false
        }
        // 0x14 covers a new detail or a full invalidate.
        val detailDirtyFlags = dirtyFlags and 0x14L
        val captionVisibility: Int
        val dividerVisibility: Int
        val detailLogbookStartDate4boldString: String?
        var detailLogbook3: Logbook? = null
        val detailStartTimeDetailEndTime: String?
        val inflatedDetailDivingTime: String?
        val placeholderVisibility: Int
        var detailLogbookLogId: String? = null
        val detailStartTimeDetailEndTimeInflatedDetailIndex: String?
        if (detailDirtyFlags != 0L) {
            var detailDivingTime = 0
            var detailIndex = 0
            var detailStartTime: String? = null
            var detailEndTime: String? = null
            // With a null detail the numbers stay 0, giving "0min" and "#0". The logbook stays
            // null, which clears the FREE flag and leaves the title null.
            if (detail != null) {
                detailLogbook3 = detail.logbook
                detailDivingTime = detail.divingTime
                detailIndex = detail.index
                detailStartTime = detail.startTime
                detailEndTime = detail.endTime
            }
            var detailLogbookOnlyMedia = false
            var detailLogbookCoverImgFileName: String? = null
            var detailLogbookStartDate: String? = null
            var detailLogbookType: LogbookType? = null
            if (detailLogbook3 != null) {
                detailLogbookLogId = detailLogbook3.logId
                detailLogbookStartDate = detailLogbook3.startDate
                detailLogbookType = detailLogbook3.logbookType
                detailLogbookOnlyMedia = detailLogbook3.onlyMedia
                detailLogbookCoverImgFileName = detailLogbook3.coverImgFileName
            }
            if (detailDirtyFlags != 0L) {
                if (detailLogbookOnlyMedia) {
                    dirtyFlags = dirtyFlags or 0x5000L
                } else {
                    dirtyFlags = dirtyFlags or 0x2800L
                }
            }
            // Example: divingTime 42 gives "42min" and index 3 gives "#3".
            inflatedDetailDivingTime = String.format("%dmin", detailDivingTime)
            detailStartTimeDetailEndTimeInflatedDetailIndex = String.format("#%d", detailIndex)
            // Kotlin string concatenation turns a null start time into the text null before " ~ "
            // is added; Helpers.concat2 then receives that string and the end time.
            detailStartTimeDetailEndTime = Helpers.concat2(detailStartTime + " ~ ", detailEndTime)
            // Splits the start date on spaces and drops trailing empty tokens; the first token
            // becomes the title.
            val splitS: Array<String>? = detailLogbookStartDate
                ?.split(" ".toRegex())
                ?.dropLastWhile { it.isEmpty() }
                ?.toTypedArray()
            // The FREE flag starts true and is cleared for any other type, including null. It is
            // passed to showLogChart.
            if (detailLogbookType != LogbookType.FREE) {
                detailLogbookTypeLogbookTypeEnumFree = false
            }
            // Media-only logs hide the caption and show mediaIcon; other logs do the reverse.
            captionVisibility = if (detailLogbookOnlyMedia) View.GONE else View.VISIBLE
            val detailLogbookOnlyMediaViewInvisible = if (detailLogbookOnlyMedia) View.VISIBLE else View.GONE
            // True only when a cover file name is present and empty; a null name counts as false.
            // True makes the divider visible and the placeholder GONE; false does the opposite.
            val detailLogbookCoverImgFileName1 = detailLogbookCoverImgFileName?.isEmpty() ?: false
            if ((dirtyFlags.and(0x14L) != 0L)) {
                if (detailLogbookCoverImgFileName1) {
                    dirtyFlags = dirtyFlags or 0x140L
                } else {
                    dirtyFlags = dirtyFlags or 0xA0L
                }
            }
            // only the date part of the start date, shown with dots
            val detailLogbookStartDate4bold = if (splitS == null) null else ViewDataBinding.getFromArray(splitS, 0)
            dividerVisibility = if (detailLogbookCoverImgFileName1) View.VISIBLE else View.GONE
            placeholderVisibility = if (detailLogbookCoverImgFileName1) View.GONE else View.VISIBLE
            // Example: a first token "A-B-C" becomes "A.B.C". When the split yields no tokens,
            // getFromArray returns null and the title stays null.
            detailLogbookStartDate4boldString = detailLogbookStartDate4bold?.replace("-", ".")
            detailLogbookOnlyMediaViewVisible = detailLogbookOnlyMediaViewInvisible
        } else {
            // These defaults are only read inside the detail-mask block below, so they never reach
            // a view.
            detailLogbookTypeLogbookTypeEnumFree = false
            captionVisibility = 0
            inflatedDetailDivingTime = null
            detailStartTimeDetailEndTimeInflatedDetailIndex = null
            detailStartTimeDetailEndTime = null
            detailLogbookStartDate4boldString = null
            placeholderVisibility = 0
            dividerVisibility = 0
        }
        val bindingBookmarkToDrawableBooleanBooleanDrawableR1ViewUnavailable: Drawable? =
            if ((dirtyFlags.and(0x400L) != 0L)) root.context.getDrawable(R.drawable.ic_log_like_on) else null
        val bindingBookmarkToDrawableBooleanBooleanDrawableR2ViewUnavailable: Drawable? =
            if ((dirtyFlags.and(0x200L) != 0L)) root.context.getDrawable(R.drawable.ic_log_like_off) else null
        val likeDirtyFlags = dirtyFlags and 0x13L
        // Picks the liked or unliked drawable by logLike. It is null when no summary bit is set,
        // but it is then not applied.
        val bindingBookmarkToDrawableBooleanBooleanDrawableR2ViewUnavailableDrawableR1ViewUnav: Drawable? =
            if (likeDirtyFlags != 0L) {
                if (logLike) bindingBookmarkToDrawableBooleanBooleanDrawableR1ViewUnavailable else bindingBookmarkToDrawableBooleanBooleanDrawableR2ViewUnavailable
            } else {
                null
            }

        // The chart, cover image, visibilities and all texts refresh together whenever the detail
        // changes or on a full invalidate.
        if ((dirtyFlags.and(0x14L) != 0L)) {
            TextViewBindingAdapter.setText(title, detailLogbookStartDate4boldString)
            AppSettings.showLogChart(graphView, detailLogbookLogId, detailLogbookTypeLogbookTypeEnumFree)
            this.placeholderView.setVisibility(placeholderVisibility)
            // setCoverImage receives the whole Logbook, which is null when the detail or its
            // logbook is missing.
            BindingAdapters.setCoverImage(coverImage, detailLogbook3)
            this.mediaIcon.setVisibility(detailLogbookOnlyMediaViewVisible)
            this.divider.setVisibility(dividerVisibility)
            TextViewBindingAdapter.setText(subtitle, detailStartTimeDetailEndTime)
            TextViewBindingAdapter.setText(caption, inflatedDetailDivingTime)
            this.caption.setVisibility(captionVisibility)
            TextViewBindingAdapter.setText(footer, detailStartTimeDetailEndTimeInflatedDetailIndex)
        }
        // Listeners are attached only on a full invalidate, which the constructor triggers through
        // invalidateAll.
        if ((dirtyFlags.and(0x10L) != 0L)) {
            this.image.setOnClickListener(mCallback11)
            this.bookmarkButton.setOnClickListener(mCallback12)
        }
        // The like drawable goes onto image, the same view whose tap toggles the like.
        if (likeDirtyFlags != 0L) {
            ImageViewBindingAdapter.setImageDrawable(
                image,
                bindingBookmarkToDrawableBooleanBooleanDrawableR2ViewUnavailableDrawableR1ViewUnav
            )
        }
    }

    /**
     * Any set bit means a pass is pending, including the -1 present before the first invalidate.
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
     * 0x10 lies in both the 0x13 and 0x14 masks and also attaches the listeners, so the next pass
     * rebuilds every view.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10L
        }
        requestRebind()
    }

    /**
     * Slot 0 is the summary liveData registered in executeBindings; no other slot is used, so
     * every other id returns false.
     */
    override fun onFieldChange(localFieldId: Int, data: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0
            ->
                return onChangeSummaryLikeBar(data as MutableLiveData<*>?, fieldId)
        }
        return false
    }

    /**
     * Bit 0x1 falls only in the 0x13 mask, so a liveData change recomputes just the like icon.
     */
    private fun onChangeSummaryLikeBar(data: MutableLiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    /**
     * Ids 37, 22 and 2 set summary, detail and presenter; any other id returns false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (37 == variableId) {
            setSummary(variable as BookmarkLogsViewModel?)
        } else if (22 == variableId) {
            setDetail(variable as LogbookItem?)
        } else if (2 == variableId) {
            setPresenter(variable as LogItemAdapter?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun setSummary(viewmodel: BookmarkLogsViewModel?) {
        this.summary = viewmodel

        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(37)
        super.requestRebind()
    }

    /**
     * Bit 0x4 refreshes every detail-derived view but leaves the like icon as it is.
     */
    override fun setDetail(detail: LogbookItem?) {
        this.detail = detail

        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        notifyPropertyChanged(22)
        super.requestRebind()
    }

    /**
     * Bit 0x8 is read by no mask in executeBindings, so the pass this requests changes no view;
     * the presenter is used only in onClick.
     */
    override fun setPresenter(presenter: LogItemAdapter?) {
        this.presenter = presenter
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x8L

        }
        notifyPropertyChanged(2)
        super.requestRebind()
    }

    /**
     * Both cases need presenter and detail to be set. The cast requires the presenter to be a
     * BookmarkLogsItem, since its fragment is what gets used.
     */
    override fun onClick(clickObject: Int, view: View) {
        when(clickObject) {
            1 -> {
                val mDetail = this.detail
                val mPresenter = this.presenter
                if( mPresenter != null && mDetail != null) {
                    val presenterItem = mPresenter as BookmarkLogsItem
                    val log: Logbook = mDetail.logbook
                    val presenterFragment: BookmarkLogsFragment = presenterItem.fragment
                    // ignores further clicks until the fragment resets the flag
                    if (!presenterFragment.pendingReload) {
                        presenterFragment.pendingReload = true
                        // Media-only logs open LogMediaDetailActivity with request code 908;
                        // others open LogDetailActivity with 907. Both pass the Logbook as a
                        // Parcelable extra under the key "Logbook", and the fragment starts the
                        // activity so the result returns to it.
                        if( !log.onlyMedia) {
                            val intent = Intent(presenterFragment.activity, LogDetailActivity::class.java)
                            intent.putExtra("Logbook", log as Parcelable)
                            presenterFragment.startActivityForResult(intent, 907)
                        } else {
                            val intent2 = Intent(presenterFragment.activity, LogMediaDetailActivity::class.java)
                            intent2.putExtra("Logbook", log as Parcelable)
                            presenterFragment.startActivityForResult(intent2, 908)
                        }
                    }

                }
            }
            2 -> {
                val mDetail = this.detail
                val mSummary = this.summary
                val mPresenter = this.presenter

                if ((mPresenter != null) && (mDetail != null)) {
                    val presenterItem = mPresenter as BookmarkLogsItem
                    val log: Logbook = mDetail.logbook
                    // Flips the in-memory flag, persists it through the repository, then writes
                    // the same value to summary's liveData. That liveData is registered in slot 0,
                    // so the write sets bit 0x1 and the icon updates on the next pass. Last, the
                    // fragment's list view model refreshes its liked logs.
                    log.logLike = !log.logLike
                    DataRepository.getInstance().saveLogbookFlags(log)
                    mSummary.liveData.value = log.logLike
                    presenterItem.fragment.listViewModel.updateLikedLogs()
                }
            }
        }

    }

    /**
     * Fields come from fixed indices of the bound array, and bound views have their tags cleared.
     * The callbacks must exist before invalidateAll, because the first pass attaches them.
     */
    init {
        (this.title).setTag(null)
        (this.image).setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)

        this.graphView = bindings[1] as LogDetailGraphView
        (this.graphView).setTag(null)
        this.bookmarkButton = bindings[10] as View
        (this.bookmarkButton).setTag(null)
        this.placeholderView = bindings[3] as View
        (this.placeholderView).setTag(null)
        this.coverImage = bindings[4] as ImageView
        (this.coverImage).setTag(null)
        this.mediaIcon = bindings[9] as ImageView
        (this.mediaIcon).setTag(null)
        (this.divider).setTag(null)
        (this.subtitle).setTag(null)
        (this.caption).setTag(null)
        (this.footer).setTag(null)
        setRootTag(root)
        this.mCallback11 = ClickListener(this, 2)
        this.mCallback12 = ClickListener(this, 1)
        this.invalidateAll()
    }

    /**
     * Ids of views with no binding expression, placed at indices 12 to 16 of the bound array; none
     * of them is kept as a field here.
     */
    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray().also {
            it.put(R.id.item_icons, 12)
            it.put(R.id.guideline_center, 13)
            it.put(R.id.guideline_left, 14)
            it.put(R.id.guideline_right, 15)
            it.put(R.id.photo, 16)
        }
    }
}
