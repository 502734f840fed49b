/*
 * Reacts to LiveData changes for the logbook map screen; kind selects the reaction. For a log list
 * or a switch to the map tab, it rebuilds two marker lists: free dives go to diveTypeLists and all
 * other logs to currentList. Each marker is numbered within runs of consecutive logs from the same
 * day. Dive type changes go to updateMarkers. The remaining kind resizes the bottom drawer and its
 * peek height from the adapter's item count.
 */
package app.logbook

import android.content.res.Resources
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.Observer
import com.ao.minevel.R
import com.ao.minevel.data.Entity.Logbook
import com.ao.minevel.data.Entity.LogbookType
import com.ao.minevel.ui.feature.ReNewMainActivity
import com.ao.minevel.ui.feature.logbook.LogBookMapFragment
import com.google.android.gms.maps.model.LatLng
import app.logbook.map.LogbookClusterItem
import app.ui.renewmain.DiveType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

// kind: 0 = logbook list, 1 = dive type, 2 = selected tab, else = drawer refresh
class LogbookChangeObserver(
    private val fragment: LogBookMapFragment,
    private val kind: Int
) :
    Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> {
                // Both lists are cleared first, so each change replaces all markers; t must be a
                // non-null list of Logbook.
                this.fragment.markerLists().currentList.clear()
                this.fragment.markerLists().diveTypeLists.clear()

                var previousLog: String? = null
                var numberingVar: Int = 1
                t!!.let {
                    for (f in (t as List<Logbook>).withIndex()) {
                        val curLog = f.value

                        // Logs with latitude or longitude exactly 0.0 get no marker but still use
                        // up an index, so "#" labels can skip numbers.
                        if (curLog.latitude == 0.0 || curLog.longitude == 0.0) continue

                        // Writes back into the log: a zero divingTime becomes 1, so the later
                        // label reads at least "1min" for it.
                        curLog.divingTime = if (curLog.divingTime != 0) {
                            curLog.divingTime
                        } else {
                            1
                        }

                        var majorLocation = ""

                        // startDate must have at least 10 characters; its hyphen-separated date
                        // part is rejoined with dots as the marker title.
                        curLog.startDate.substring(0..9).split("-").let {
                            if (it.size > 2)
                                majorLocation = it[0] + "." + it[1] + "." + it[2]
                        }

                        val latlng = LatLng(curLog.latitude, curLog.longitude)
                        val markerView = AppCompatResources.getDrawable(
                            this.fragment.mContext, R.drawable.pin_small
                        )!!

                        val divingTime =
                            if (curLog.divingTime == 0) 1 else curLog.divingTime

                        val clusterItem = LogbookClusterItem(
                            latlng, curLog, markerView,
                            majorLocation,
                            "${curLog.logStartTime} ~ ${curLog.logEndTime}", "#${f.index}", "${divingTime}min"
                        )

                        // previousLog holds the date part, text before the first space, of the log
                        // that opened the current run. Example for days A, A, B, A: sizes 1, 2, 1,
                        // 1, because the run restarts whenever the day differs from the previous
                        // run's day.
                        if (previousLog != null &&
                            previousLog!!.startsWith(curLog.startDate.split(" ")[0])
                        ) { //같은 날짜가 이전에 있었으면
                            clusterItem.clusterSize = numberingVar
                            numberingVar++
                        } else {  // 이전에 없음
                            previousLog = curLog.startDate.split(" ")[0]
                            clusterItem.clusterSize = 1
                            numberingVar = 2
                        }
                        if (curLog.logbookType == LogbookType.FREE) {
                            this.fragment.markerLists().diveTypeLists.add(clusterItem)
                        } else {
                            this.fragment.markerLists().currentList.add(clusterItem)
                        }
                    }
                }
                // The aborted flag is set before the marker update is launched.
                this.fragment.mapState.aborted = true
                // The marker update runs on the main thread through GlobalScope, not tied to the
                // fragment's lifecycle.
                GlobalScope.launch(
                    Dispatchers.Main,
                    block = LogBookMapSuspendLambda(this.fragment, null) as suspend CoroutineScope.() -> Unit
                )
            }

            1 -> {
                // A value that is not a DiveType is passed on as null.
                this.fragment.updateMarkers(t as? DiveType)
            }

            2 -> {
                // On the map tab the progress indicator stays visible until the drawer reports
                // drawerReady.
                if (t as? LogbookTab == LogbookTab.MAP) {
                    this.fragment.binding.root.visibility = View.VISIBLE
                    if (!this.fragment.bottomFrag.drawerReady) {
                        (this.fragment.activity as ReNewMainActivity).setProgressVisibility(View.VISIBLE)
                    } else {
                        (this.fragment.activity as ReNewMainActivity).setProgressVisibility(View.GONE)
                    }
                    (this.fragment.sharedViewModel.diveTypeSpinner.selectedType.value as? DiveType)?.let { diveType ->
                        this.fragment.markerLists().currentList.clear()
                        this.fragment.markerLists().diveTypeLists.clear()

                        var previousLog: String? = null
                        var numberingVar: Int = 1

                        // freeLogbooks.value must be a non-null list here.
                        for (f in (this.fragment.sharedViewModel.freeLogbooks.value as List<Logbook>).withIndex()) {
                            val curLog = f.value

                            if (curLog.latitude == 0.0 || curLog.longitude == 0.0) continue

                            curLog.divingTime = if (curLog.divingTime != 0) {
                                curLog.divingTime
                            } else {
                                1
                            }

                            var majorLocation = ""

                            curLog.startDate.substring(0..9).split("-").let {
                                if (it.size > 2)
                                    majorLocation = it[0] + "." + it[1] + "." + it[2]
                            }

                            val latlng = LatLng(curLog.latitude, curLog.longitude)
                            val markerView = AppCompatResources.getDrawable(
                                this.fragment.mContext, R.drawable.pin_small
                            )!!

                            val divingTime =
                                if (curLog.divingTime == 0) 1 else curLog.divingTime

                            val clusterItem = LogbookClusterItem(
                                latlng, curLog, markerView,
                                majorLocation,
                                "${curLog.logStartTime} ~ ${curLog.logEndTime}", "#${f.index}", "${divingTime}min"
                            )

                            clusterItem.isLiked = curLog.logLike

                            if (previousLog != null &&
                                previousLog!!.startsWith(curLog.startDate.split(" ")[0])
                            ) { //같은 날짜가 이전에 있었으면
                                clusterItem.clusterSize = numberingVar
                                numberingVar++
                            } else {  // 이전에 없음
                                previousLog = curLog.startDate.split(" ")[0]
                                clusterItem.clusterSize = 1
                                numberingVar = 2
                            }
                            if (curLog.logbookType == LogbookType.FREE) {
                                this.fragment.markerLists().diveTypeLists.add(clusterItem)
                            } else {
                                this.fragment.markerLists().currentList.add(clusterItem)
                            }

                        }
                        // Only the list matching the spinner's dive type is handed to updateLogs.
                        this.fragment.updateLogs(
                            when (diveType) {
                                DiveType.Free -> {
                                    this.fragment.markerLists().diveTypeLists
                                }

                                DiveType.Scuba -> {
                                    this.fragment.markerLists().currentList
                                }
                            }
                        )
                    }
                } else {
                    this.fragment.binding.root.visibility = View.GONE
                }
                // Runs for every tab value, so markers follow the spinner even after the map is
                // hidden.
                this.fragment.updateMarkers(this.fragment.sharedViewModel.diveTypeSpinner.selectedType.value as? DiveType)
            }

            else -> {
                val drawer = this.fragment.bottomFrag
                val item = drawer.binding.recyclerView.adapter!!.itemCount
                // The selected index is set to the item count, which is past the last adapter
                // position, and the whole list is rebound.
                drawer.viewModel.selectedIndex = item
                drawer.binding.recyclerView.adapter!!.notifyDataSetChanged()

                val height = Resources.getSystem().displayMetrics.heightPixels
                val headerHeight = drawer.mContext.resources.getDimension(R.dimen._28dp).toInt()
                val footerHeight = drawer.mContext.resources.getDimension(R.dimen._28dp).toInt()
                val bottomNavigationHeight = drawer.mContext.resources.getDimension(R.dimen._82dp).toInt()
                val noItemLayoutHeight = drawer.mContext.resources.getDimension(R.dimen._168dp).toInt()
                val oneItemHeight = drawer.mContext.resources.getDimension(R.dimen._136dp).toInt()
                val dividerHeight = drawer.mContext.resources.getDimension(R.dimen._46dp).toInt()

                var containerHeight: Int
                // The drawer may not grow past the full screen height minus the bottom navigation.
                val maxContainerHeight = height - bottomNavigationHeight

                // 아이템 개수에 따라 무조건 높이 조정
                if (item == 0) {
                    // 아이템 없음 - noItemLayout 사용
                    containerHeight = headerHeight + noItemLayoutHeight
                } else if (item == 1) {
                    // 아이템 한 개 - 고정 높이
                    containerHeight = oneItemHeight + headerHeight + noItemLayoutHeight
                } else {
                    // 여러 아이템 - 동적 계산
                    val totalDividers = item - 1
                    // With 3 items and 1x dimens (item 136, divider 46, header and footer 28): 408
                    // + 92 + 56 = 556.
                    val calculatedHeight = (item * oneItemHeight) + (totalDividers * dividerHeight) + headerHeight + footerHeight
                    // With one item and 1x dimens the container is 136 + 28 + 168 = 332, using the
                    // no-item layout height in place of a footer.
                    containerHeight = calculatedHeight
                }

                // 최대 높이 제한
                if (item != 0 && containerHeight > maxContainerHeight) {
                    // The cap is skipped for zero items, so the empty layout keeps its fixed
                    // height.
                    containerHeight = maxContainerHeight
                }

                // 높이 설정
                drawer.binding.contentLayout.layoutParams.height = containerHeight

                val peekHeaderHeight = drawer.mContext.resources.getDimension(R.dimen._28dp).toInt()
                val peekOneItemHeight = drawer.mContext.resources.getDimension(R.dimen._136dp).toInt()
                val peekFooterHeight = drawer.mContext.resources.getDimension(R.dimen._28dp).toInt()
                val peekNoItemHeight = drawer.mContext.resources.getDimension(R.dimen._168dp).toInt()

                // With 1x dimens the peek is 28 + 28 + 168 = 224 for no items and 28 + 136 + 28 +
                // 168 = 360 otherwise.
                val noItemPeek = peekHeaderHeight + peekFooterHeight + peekNoItemHeight
                val oneItemPeek = peekHeaderHeight + peekOneItemHeight + peekFooterHeight + peekNoItemHeight

                // 아이템 개수에 따라 peek 높이 조정
                if (item == 0) {
                    drawer.sheetBehavior?.setPeekHeight(noItemPeek)
                } else if (item == 1) {
                    drawer.sheetBehavior?.setPeekHeight(oneItemPeek)
                } else {
                    // Two or more items use the same peek as one item.
                    drawer.sheetBehavior?.setPeekHeight(oneItemPeek)
                }
            }
        }
    }
}
