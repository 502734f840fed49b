/*
 * Binds one logbook entry from a map cluster to a card with a cover, title, number, media icon and
 * like button, and handles the card's open and like taps. The view model, the cluster item, the
 * item listener and the view model's like LiveData each set a bit in mDirtyFlags. executeBindings
 * clears these bits and redraws the like icon or the item views, depending on which bits were set.
 * A like tap saves the toggled flag and posts it to the observed LiveData, which in turn triggers
 * a rebind of the icon.
 */
package app.databinding

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.adapters.ImageViewBindingAdapter
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.diver.BindingAdapters as CustomBindingAdapter
import app.callback.ClickHandler
import app.callback.ClickListener
import app.logbook.map.LogbookClusterItem
import app.logbook.LogBookMapLoader as MapFragmentItemListener
import logbookmap.MapItemListener
import app.logbook.RecentLogsViewModel
import repository.DataRepository
import com.ao.minevel.data.Entity.Logbook
import com.ao.minevel.ui.feature.logbook.logdetail.LogDetailActivity
import com.ao.minevel.ui.feature.logbook.logdetail.LogMediaDetailActivity
import com.google.android.gms.maps.CameraUpdateFactory

class LogbookMapItemBinding private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : LogbookMapItemBindingBase(
    bindingComponent,
    view,
    bindings[7] as Button,
    bindings[13] as TextView,
    bindings[8] as ImageView,
    bindings[1] as View,
    bindings[14] as TextView,
    bindings[5] as TextView,
    bindings[4] as TextView
), ClickHandler {
    /**
     * Dirty bits are 0x1 like LiveData, 0x2 view model, 0x4 cluster item, 0x8 item listener and
     * 0x10 full invalidation; executeBindings adds 0x4000 when liked and 0x2000 when not, to
     * choose which icon to load.
     */
    @JvmField
    var mDirtyFlags = -1L

    @JvmField
    val coverLayer: View

    @JvmField
    val cover: ImageView

    @JvmField
    val mediaIcon: ImageView

    @JvmField
    val openClickListener: ClickListener

    @JvmField
    val likeClickListener: ClickListener

    /**
     * Collects sixteen views; slots 9 to 15 are found by id through sViewsWithIds and are only
     * type-checked.
     */
    constructor(view: View, bindingComponent: DataBindingComponent?) : this(
        bindingComponent, view, mapBindings(
            bindingComponent,
            view,
            16,
            null,
            sViewsWithIds
        )
    )

    init {
        // views without bindings are only checked for their type
        bindings[10] as ConstraintLayout
        bindings[11] as ImageView
        bindings[9] as ImageView
        bindings[15] as LinearLayoutCompat
        bindings[12] as ConstraintLayout
        btnOpen.setTag(null)
        btnLike.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        coverLayer = bindings[2] as View
        coverLayer.setTag(null)
        cover = bindings[3] as ImageView
        cover.setTag(null)
        mediaIcon = bindings[6] as ImageView
        mediaIcon.setTag(null)
        noCoverView.setTag(null)
        titleView.setTag(null)
        numberView.setTag(null)
        setRootTag(view)
        // Source id 1 routes to the open branch of onClick and id 2 to the like branch; the
        // listeners are created before invalidateAll, so the first pass can attach them.
        openClickListener = ClickListener(this, 1)
        likeClickListener = ClickListener(this, 2)
        invalidateAll()
    }

    /**
     * Source id 1 opens the detail screen for the cluster item and source id 2 toggles its like
     * flag; any other id does nothing.
     */
    override fun onClick(sourceId: Int, view: View?) {
        if (sourceId != 1) {
            if (sourceId == 2) {
                val clusterItem = this.handler
                val viewModel = this.viewModel
                // The toggle runs only once an item listener has been set.
                if (this.itemListener != null) {
                    val logbook = clusterItem.logbook
                    // Flips logLike on the cluster item's Logbook, saves it, then posts the new
                    // value; postValue delivers it on the main thread, where the registered
                    // observer sets bit 0x1 and the next pass redraws the like icon.
                    logbook.logLike = !logbook.logLike
                    DataRepository.getInstance().saveLogbookFlags(logbook)
                    viewModel.liveData.postValue(logbook.logLike)
                }
            }
        } else {
            val clusterItem = this.handler
            val listener = this.itemListener
            if (listener != null) {
                // The cast requires the listener to be a MapFragmentItemListener; any other
                // MapItemListener would throw a ClassCastException here.
                val fragmentListener = listener as MapFragmentItemListener
                val fragment = fragmentListener.fragment
                // A missing map or a failed camera move, including the NullPointerException from
                // !!, is printed and swallowed, so the detail screen still opens.
                try {
                    fragment.googleMap!!.moveCamera(CameraUpdateFactory.newLatLng(clusterItem.position))
                } catch (e2: Exception) {
                    e2.printStackTrace()
                }
                // pendingReload stops repeated taps from starting the detail screen twice; nothing
                // here clears it.
                if (!fragment.pendingReload) {
                    fragment.pendingReload = true
                    val logbook = clusterItem.logbook
                    val onlyMedia = logbook.onlyMedia
                    val activity = fragmentListener.activity
                    // Media-only logbooks open LogMediaDetailActivity with request code 908 and
                    // others open LogDetailActivity with 907; both pass the logbook under the
                    // "Logbook" extra and start from the fragment, so the fragment receives the
                    // result.
                    if (!onlyMedia) {
                        val intent = Intent(activity, LogDetailActivity::class.java)
                        intent.putExtra("Logbook", logbook as Parcelable)
                        fragment.startActivityForResult(intent, 907)
                    } else {
                        val intent = Intent(activity, LogMediaDetailActivity::class.java)
                        intent.putExtra("Logbook", logbook as Parcelable)
                        fragment.startActivityForResult(intent, 908)
                    }
                }
            }
        }
    }

    /**
     * Marks bit 0x8, which no mask in executeBindings tests, so setting the listener updates no
     * view; onClick reads the field at tap time.
     */
    override fun setItemListener(itemListener: MapItemListener?) {
        this.itemListener = itemListener
        synchronized(this) { mDirtyFlags = mDirtyFlags or 8L }
        notifyPropertyChanged(2)
        super.requestRebind()
    }

    /**
     * Marks 0x4, which is part of the 0x14 mask, so the next pass recomputes every item view.
     */
    override fun setHandler(clusterItem: LogbookClusterItem?) {
        this.handler = clusterItem
        synchronized(this) { mDirtyFlags = mDirtyFlags or 4L }
        notifyPropertyChanged(22)
        super.requestRebind()
    }

    /**
     * Marks 0x2, which is part of the 0x13 mask, so the next pass observes the new view model's
     * like LiveData and redraws the like icon.
     */
    override fun setViewModel(viewModel: RecentLogsViewModel?) {
        this.viewModel = viewModel
        synchronized(this) { mDirtyFlags = mDirtyFlags or 2L }
        notifyPropertyChanged(37)
        super.requestRebind()
    }

    public override fun executeBindings() {
        var coverLayerVisibility = 0
        var dirtyFlags: Long = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        val viewModel = this.viewModel
        val clusterItem = this.handler
        // 0x13 means invalidation, a new view model or a like change; a null view model leaves
        // nothing observed, and safeUnbox turns the missing value into false.
        val likeDirty = dirtyFlags and 0x13L
        var isLiked: Boolean
        if (likeDirty != 0L) {
            val likeEvent: LiveData<*>? = viewModel?.liveData
            updateLiveDataRegistration(0, likeEvent)
            isLiked = safeUnbox(likeEvent?.value as Boolean?)
            if (likeDirty != 0L) {
                // The liked and not-liked bits make the later getDrawable calls load only the icon
                // that will be shown.
                dirtyFlags = if (isLiked) {
                    dirtyFlags or 0x4000L
                } else {
                    dirtyFlags or 0x2000L
                }
            }
        } else {
            isLiked = false
        }
        // 0x14 means invalidation or a new cluster item; all item views are then recomputed
        // together.
        val itemDirty = dirtyFlags and 0x14L
        var titleVisibility: Int
        var mediaVisibility: Int
        var number: String?
        var title: String?
        var logbook: Logbook?
        var noCoverVisibility: Int
        if (itemDirty != 0L) {
            var index: Int
            if (clusterItem != null) {
                index = clusterItem.clusterSize
                title = clusterItem.date
                logbook = clusterItem.logbook
            } else {
                index = 0
                logbook = null
                title = null
            }
            // For example, a cluster size of 3 gives "#3"; a null item gives "#0" with a null
            // title and logbook.
            number = String.format("#%d", Integer.valueOf(index))
            var coverImgFileName: String?
            var onlyMedia: Boolean
            if (logbook != null) {
                coverImgFileName = logbook.coverImgFileName
                onlyMedia = logbook.onlyMedia
            } else {
                onlyMedia = false
                coverImgFileName = null
            }
            if (itemDirty != 0L) {
                dirtyFlags = dirtyFlags or if (onlyMedia) 4352L else 2176L
            }
            // Only an empty, non-null file name counts as no cover; a null name leaves empty
            // false, so the cover layer stays visible and the no-cover view is hidden.
            val empty: Boolean = if (coverImgFileName != null) {
                coverImgFileName.isEmpty()
            } else {
                false
            }
            if ((dirtyFlags and 0x14L) != 0L) {
                dirtyFlags = dirtyFlags or if (empty) 1088L else 544L
            }
            // Visibility 0 is VISIBLE and 8 is GONE: a media-only logbook hides the title and
            // shows the media icon, and other logbooks do the reverse.
            titleVisibility = if (onlyMedia) 8 else 0
            mediaVisibility = if (onlyMedia) 0 else 8
            noCoverVisibility = if (empty) 0 else 8
            // coverLayerVisibility keeps its initial 0 unless the file name is empty.
            if (empty) {
                coverLayerVisibility = 8
            }
        } else {
            mediaVisibility = 0
            titleVisibility = 0
            logbook = null
            title = null
            number = null
            noCoverVisibility = 0
        }
        // Each drawable is loaded only when its bit was set above.
        var likeIcon: Drawable? =
            if ((0x4000L and dirtyFlags) != 0L) root.context.getDrawable(2131231537) else null
        val likeEmptyIcon: Drawable? =
            if ((0x2000L and dirtyFlags) != 0L) root.context.getDrawable(2131231536) else null
        val likeIconDirty = dirtyFlags and 0x13L
        // Keeps the liked icon when isLiked and otherwise takes the empty one; the result is
        // applied only under the same 0x13 mask.
        if (likeIconDirty != 0L) {
            if (!isLiked) {
                likeIcon = likeEmptyIcon
            }
        } else {
            likeIcon = null
        }
        // The click listeners are fixed fields, so attaching them on a full invalidation (bit
        // 0x10) is enough.
        if ((dirtyFlags and 0x10L) != 0L) {
            btnOpen.setOnClickListener(openClickListener)
            btnLike.setOnClickListener(likeClickListener)
        }
        if (likeIconDirty != 0L) {
            ImageViewBindingAdapter.setImageDrawable(btnLike, likeIcon)
        }
        if ((dirtyFlags and 0x14L) != 0L) {
            coverLayer.visibility = coverLayerVisibility
            // setLogbookCover receives the logbook even when it is null, as it is for a null
            // cluster item.
            CustomBindingAdapter.setLogbookCover(cover, logbook)
            mediaIcon.visibility = mediaVisibility
            noCoverView.visibility = noCoverVisibility
            TextViewBindingAdapter.setText(titleView, title)
            titleView.visibility = titleVisibility
            TextViewBindingAdapter.setText(numberView, number)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    /**
     * Sets only 0x10, which both the 0x13 and 0x14 masks contain, so the next pass rebuilds every
     * view and reattaches the click listeners.
     */
    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 16L }
        requestRebind()
    }

    /**
     * Only slot 0, the like LiveData registered in executeBindings, is observed; field id 0 marks
     * bit 0x1, and any other slot or field id returns false.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        var changed = false
        if (localFieldId != 0) {
            return false
        }
        val data = `object` as MutableLiveData<*>?
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1L
                changed = true
            }
        }
        return changed
    }

    /**
     * Ids 37, 22 and 2 route to setViewModel, setHandler and setItemListener; any other id returns
     * false and stores nothing.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (37 == variableId) {
            setViewModel(variable as RecentLogsViewModel?)
        } else if (22 == variableId) {
            setHandler(variable as LogbookClusterItem?)
        } else {
            if (2 != variableId) {
                return false
            }
            setItemListener(variable as MapItemListener?)
        }
        return true
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(2131362146, 9)
            sViewsWithIds.put(2131361900, 10)
            sViewsWithIds.put(2131362145, 11)
            sViewsWithIds.put(2131363196, 12)
            sViewsWithIds.put(2131362126, 13)
            sViewsWithIds.put(2131363197, 14)
            sViewsWithIds.put(2131362615, 15)
        }
    }
}
