/*
 * Binds one logbook entry row. Four inputs (config view model, item info, observer state, count)
 * each set a dirty bit, and executeBindings turns the pending bits into text, visibility, graph
 * margins, a chart and a like badge. The config's LiveData is observed, so a like toggle redraws
 * only the badge. Two click handlers route through onClick by id: 1 opens a detail screen for the
 * entry, 2 flips and saves its like flag. Setters can be called in any order, and nothing reaches
 * the views until a rebind runs executeBindings.
 */
package app.databinding

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.adapters.ImageViewBindingAdapter
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.diver.BindingAdapters
import app.callback.ClickHandler as ClickCallback
import app.callback.ClickListener as ClickHandler
import com.ao.minevel.R
import com.ao.minevel.data.Entity.Logbook
import com.ao.minevel.data.Entity.LogbookType
import com.ao.minevel.ui.feature.logbook.DateLogsFragment
import com.ao.minevel.ui.feature.logbook.logdetail.LogDetailActivity
import com.ao.minevel.ui.feature.logbook.logdetail.LogDetailGraphView
import com.ao.minevel.ui.feature.logbook.logdetail.LogMediaDetailActivity
import app.logbook.DateLogsAdapter
import app.logbook.DateLogsItem
import app.logbook.DateLogsLifecycleObserver
import app.logbook.DateLogsObserverBase
import app.logbook.DateLogsViewModel
import app.logbook.LogbookItem
import repository.DataRepository
import settings.AppSettings

/**
 * The 17-slot view array from mapBindings is split by index: slots 3, 4, 5, 6, 9, 12, 13 and 15 go
 * to the superclass views, and slots 0, 1, 2, 7 and 8 are kept here.
 */
class LogbookItemBinding private constructor(bindingComponent: DataBindingComponent?, root: View, ints: Array<Any?>) :
  DetailHeaderBinding(
    bindingComponent,
    root,
    ints[13] as View?,
    ints[6] as TextView?,
    ints[3] as ImageView?,
    ints[9] as ImageView?,
    ints[15] as View?,
    ints[12] as View?,
    ints[5] as TextView?,
    ints[4] as TextView?
  ),
  ClickCallback
{
  // Attached to footerDivider; its click reaches onClick with source id 1.
  val cardListener: ClickHandler
  // Bits of pending updates: 0x1 config LiveData changed, 0x2 LiveData in slot 1 changed, 0x4
  // config, 0x8 info, 0x10 state, 0x40 count, 0x80 everything. Starts with all bits set until
  // invalidateAll in init narrows it to 0x80.
  var dirtyFlags: Long = -1
  val graphView: LogDetailGraphView
  val headerDivider: View
  // Attached to the like badge; its click reaches onClick with source id 2.
  val likeListener: ClickHandler
  val thumbnailView: ImageView
  val footerDivider: View

  init {
    ints[14] as FrameLayout?
    ints[10] as CardView?
    ints[16] as LinearLayoutCompat?
    ints[11] as ConstraintLayout?
    titleView.tag = null
    iconView.tag = null
    badge.tag = null
    valueView.tag = null
    captionView.tag = null
    (ints[0] as RelativeLayout).tag = null
    graphView = ints[1] as LogDetailGraphView
    graphView.tag = null
    headerDivider = ints[2] as View
    headerDivider.tag = null
    thumbnailView = ints[7] as ImageView
    thumbnailView.tag = null
    footerDivider = ints[8] as View
    footerDivider.tag = null
    setRootTag(root)
    likeListener = ClickHandler(this, 2)
    cardListener = ClickHandler(this, 1)
    // Runs last, so the first executeBindings sees 0x80 and binds every view and both click
    // listeners.
    invalidateAll()
  }

  constructor(view: View, component: DataBindingComponent?) :
    this(component, view, mapBindings(component, view, 17, null, sViewsWithIds))

  // Marks 0x10, which no update mask in executeBindings tests; state is read only when a click is
  // handled.
  override fun setState(state: DateLogsObserverBase?) {
    this.state = state
    synchronized(this) {
      dirtyFlags = dirtyFlags or 0x10L
    }
    notifyPropertyChanged(2)
    super.requestRebind()
  }

  override fun setCount(count: Int?) {
    this.count = count
    synchronized(this) {
      dirtyFlags = dirtyFlags or 0x40L
    }
    notifyPropertyChanged(21)
    super.requestRebind()
  }

  override fun setInfo(info: LogbookItem?) {
    this.info = info
    synchronized(this) {
      dirtyFlags = dirtyFlags or 0x8L
    }
    notifyPropertyChanged(22)
    super.requestRebind()
  }

  override fun setConfig(config: DateLogsViewModel?) {
    this.config = config
    synchronized(this) {
      dirtyFlags = dirtyFlags or 0x4L
    }
    notifyPropertyChanged(37)
    super.requestRebind()
  }

  // True while any bit is set, that is, between a setter or LiveData change and the next
  // executeBindings.
  override fun hasPendingBindings(): Boolean {
    synchronized(this) {
      if (dirtyFlags != 0L) {
        return true
      }
    }
    return false
  }

  // Replaces the flags rather than ORing them. 0x80 alone is enough because every group mask in
  // executeBindings (0x85, 0x88, 0xc0, 0x80) includes it.
  override fun invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x80L
    }
    requestRebind()
  }

  // Receives LiveData emissions. localFieldId is the slot passed to updateLiveDataRegistration,
  // where 0 is config.liveData. A true result asks for a rebind.
  public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
    when (localFieldId) {
      0 -> {
        `object` as MutableLiveData<*>?
        return onChangeConfigLikeState(fieldId)
      }
      1 -> {
        `object` as LiveData<*>?
        if (fieldId == 0) {
          synchronized(this) {
            dirtyFlags = dirtyFlags or 0x2L
          }
          return true
        }
        return false
      }
    }
    return false
  }

  // fieldId 0 means the LiveData value itself changed; it marks 0x1 so only the badge branch
  // reruns.
  fun onChangeConfigLikeState(fieldId: Int): Boolean {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags = dirtyFlags or 0x1L
        return true
      }
    }
    return false
  }

  // Ids 37, 22, 2 and 21 go to the config, info, state and count setters. An unknown id returns
  // false, which tells the caller the variable is not part of this layout.
  override fun setVariable(variableId: Int, variable: Any?): Boolean {
    var variableSet = true
    if (37 == variableId) {
      setConfig(variable as DateLogsViewModel?)
    } else if (22 == variableId) {
      setInfo(variable as LogbookItem?)
    } else if (2 == variableId) {
      setState(variable as DateLogsObserverBase?)
    } else if (26 == variableId) {
      val androidAdapter = variable as DateLogsAdapter?
    } else if (17 == variableId) {
      val liveData = variable as LiveData<*>?
    } else if (21 == variableId) {
      setCount(variable as Int?)
    } else {
      variableSet = false
    }
    return variableSet
  }

  // Takes and clears the pending bits under the lock, so changes that arrive during binding wait
  // for the next pass. Each view group is updated only when its mask overlaps: 0x85 like badge,
  // 0x88 entry details, 0xc0 count text, 0x80 listeners.
  public override fun executeBindings() {
    var dirtyFlags: Long = 0
    synchronized(this) {
      dirtyFlags = this.dirtyFlags
      this.dirtyFlags = 0
    }
    val config = this.config
    val info = this.info
    val count = this.count
    var configLikeState = false
    if (dirtyFlags and 0x85L != 0L) {
      val configLiveData: LiveData<Boolean>?
      if (config != null) {
        configLiveData = config.liveData
      } else {
        configLiveData = null
      }
      // Slot 0 is pointed at the current config's LiveData, or cleared when config is null, so a
      // later toggle reaches onFieldChange. A null value unboxes to false.
      updateLiveDataRegistration(0, configLiveData)
      configLikeState = safeUnbox(configLiveData?.value)
      // The 0x2000/0x1000 bits choose which like drawable is loaded below; only the one that
      // matches the current state is fetched.
      if (configLikeState) {
        dirtyFlags = dirtyFlags or 0x2000L
      } else {
        dirtyFlags = dirtyFlags or 0x1000L
      }
    }
    var infoLogbook: Logbook? = null
    var logbookLogId: String? = null
    var divingTimeText: String? = null
    var timeRangeText: String? = null
    var isFreeLog = false
    var divingTimeVisibility = 0
    var thumbnailVisibility = 0
    var coverVisibility = 0
    var graphMargin = 0f
    if (dirtyFlags and 0x88L != 0L) {
      var infoDivingTime = 0
      var infoStartTime: String? = null
      var infoEndTime: String? = null
      if (info != null) {
        infoLogbook = info.logbook
        infoDivingTime = info.divingTime
        infoStartTime = info.startTime
        infoEndTime = info.endTime
      }
      var logbookType: LogbookType? = null
      var logbookOnlyMedia = false
      var logbookCoverImgFileName: String? = null
      if (infoLogbook != null) {
        logbookLogId = infoLogbook.logId
        logbookType = infoLogbook.logbookType
        logbookOnlyMedia = infoLogbook.onlyMedia
        logbookCoverImgFileName = infoLogbook.coverImgFileName
      }
      if (logbookOnlyMedia) {
        dirtyFlags = dirtyFlags or 0x28000L
      } else {
        dirtyFlags = dirtyFlags or 0x14000L
      }
      // Example: divingTime 45, startTime "10:00" and endTime "10:45" give "45min" and "10:00 ~
      // 10:45". Without info the texts become "0min" and "null ~ null".
      divingTimeText = String.format("%dmin", infoDivingTime)
      timeRangeText = infoStartTime + " ~ " + infoEndTime
      isFreeLog = logbookType == LogbookType.FREE
      // Media-only entries hide the diving time (8 is View.GONE) and show the thumbnail; other
      // entries do the opposite.
      divingTimeVisibility = if (logbookOnlyMedia) 8 else 0
      thumbnailVisibility = if (logbookOnlyMedia) 0 else 8
      if (isFreeLog) {
        dirtyFlags = dirtyFlags or 0x200L
      } else {
        dirtyFlags = dirtyFlags or 0x100L
      }
      // Only a non-null empty file name counts as empty and hides headerDivider; a null name
      // leaves it visible.
      val coverImgEmpty = logbookCoverImgFileName?.isEmpty() ?: false
      if (coverImgEmpty) {
        dirtyFlags = dirtyFlags or 0x800L
      } else {
        dirtyFlags = dirtyFlags or 0x400L
      }
      // FREE logs get no graph margin; every other type uses the log_graph_margin dimension for
      // the start, end and bottom margins.
      graphMargin = if (!isFreeLog) graphView.resources.getDimension(R.dimen.log_graph_margin) else 0f
      coverVisibility = if (coverImgEmpty) 8 else 0
    }
    var countText: String? = null
    if (dirtyFlags and 0xc0L != 0L) {
      // Example: count 3 gives "#3", and a null count formats as "#null".
      countText = String.format("#%d", count)
    }
    var likedDrawable: Drawable? = null
    if (dirtyFlags and 0x2000L != 0L) {
      likedDrawable = root.context.getDrawable(R.drawable.proportion_spf_like)
    }
    var notLikedDrawable: Drawable? = null
    if (dirtyFlags and 0x1000L != 0L) {
      notLikedDrawable = root.context.getDrawable(R.drawable.proportion_ic_like)
    }
    // Outside the 0x85 group this stays null, but it is never applied then, because the badge
    // update uses the same mask.
    val likeDrawable: Drawable? =
      if (dirtyFlags and 0x85L != 0L) (if (configLikeState) likedDrawable else notLikedDrawable) else null
    if (dirtyFlags and 0x88L != 0L) {
      TextViewBindingAdapter.setText(titleView, divingTimeText)
      titleView.visibility = divingTimeVisibility
      BindingAdapters.setLogbookCover(iconView, infoLogbook)
      TextViewBindingAdapter.setText(captionView, timeRangeText)
      // Each margin is written back and laid out in turn. Each read picks up the params just
      // assigned, so all three margins are kept.
      val margin = graphMargin.toInt()
      val startParams = graphView.layoutParams as ConstraintLayout.LayoutParams
      startParams.marginStart = margin
      graphView.layoutParams = startParams
      graphView.requestLayout()
      val endParams = graphView.layoutParams as ConstraintLayout.LayoutParams
      endParams.marginEnd = margin
      graphView.layoutParams = endParams
      graphView.requestLayout()
      val bottomParams = graphView.layoutParams as ConstraintLayout.LayoutParams
      bottomParams.bottomMargin = margin
      graphView.layoutParams = bottomParams
      graphView.requestLayout()
      AppSettings.showLogChart(graphView, logbookLogId, isFreeLog)
      headerDivider.visibility = coverVisibility
      thumbnailView.visibility = thumbnailVisibility
    }
    if (dirtyFlags and 0x85L != 0L) {
      ImageViewBindingAdapter.setImageDrawable(badge, likeDrawable)
    }
    // Listeners are attached only on a full invalidation, and init ensures one for the first pass.
    if (dirtyFlags and 0x80L != 0L) {
      badge.setOnClickListener(likeListener)
      footerDivider.setOnClickListener(cardListener)
    }
    if (dirtyFlags and 0xc0L != 0L) {
      TextViewBindingAdapter.setText(valueView, countText)
    }
  }

  // Both ids do nothing until state and info are set. state must be a DateLogsLifecycleObserver
  // whose item is a DateLogsItem, or the casts throw.
  override fun onClick(
    sourceId: Int,
    callbackArg_0: View?
  ) {
    when (sourceId) {
      1 -> {
        val info = this.info
        val state = this.state
        if (state != null && info != null) {
          val lifecycleObserver = state as DateLogsLifecycleObserver
          val logbook = info.logbook
          val item = lifecycleObserver.item as DateLogsItem
          val fragment: DateLogsFragment = item.fragment
          // ignore further taps until the detail screen has been opened
          if (!fragment.pendingReload) {
            fragment.pendingReload = true
            // Full logs open LogDetailActivity with request code 907, and media-only logs open
            // LogMediaDetailActivity with 908. Both carry the logbook as a Parcelable under
            // "Logbook".
            if (!logbook.onlyMedia) {
              val intentContextLogDetailActivityClass =
                Intent(fragment.activity, LogDetailActivity::class.java)
              intentContextLogDetailActivityClass.putExtra("Logbook", logbook as Parcelable)
              fragment.startActivityForResult(intentContextLogDetailActivityClass, 907)
            } else {
              val intentContextLogMediaDetailActivityClass =
                Intent(fragment.activity, LogMediaDetailActivity::class.java)
              intentContextLogMediaDetailActivityClass.putExtra("Logbook", logbook as Parcelable)
              fragment.startActivityForResult(intentContextLogMediaDetailActivityClass, 908)
            }
          }
        }
      }
      2 -> {
        val info1 = this.info
        val config1 = this.config
        val state1 = this.state
        if (state1 != null && info1 != null) {
          val lifecycleObserver = state1 as DateLogsLifecycleObserver
          val logbook = info1.logbook
          // config must be set before a like tap, because it is asserted non-null here.
          val viewModel = config1!!
          val newState = !logbook.logLike
          logbook.logLike = newState
          // The flipped flag is saved and then pushed into config's LiveData. That emission
          // reaches onFieldChange slot 0, sets 0x1 and redraws only the badge.
          DataRepository.getInstance().saveLogbookFlags(logbook)
          viewModel.liveData.value = logbook.logLike
          lifecycleObserver.item as DateLogsItem
        }
      }
    }
  }

  companion object {
    /**
     * Maps the layout ids of views that have no bindings to their slots, 10 to 16, in the array
     * that mapBindings builds.
     */
    val sViewsWithIds: SparseIntArray = SparseIntArray()

    init {
      sViewsWithIds.put(R.id.gStart, 10)
      sViewsWithIds.put(R.id.gEnd, 11)
      sViewsWithIds.put(R.id.vBadgeTag, 12)
      sViewsWithIds.put(R.id.vBg, 13)
      sViewsWithIds.put(R.id.vDivider, 14)
      sViewsWithIds.put(R.id.vTag, 15)
      sViewsWithIds.put(R.id.vTagBg, 16)
    }
  }
}
