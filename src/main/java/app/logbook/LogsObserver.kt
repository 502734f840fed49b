/*
 * Routes LiveData updates to the fragment by kind. Kind 0 scales a scroll distance into progress.
 * Kind 1 regroups a list of Logbook records by day and dive type into the view model's two slots.
 * Kind 2 switches the selected dive type. Any other kind shows or hides the screen for a
 * LogbookFilter.
 */
package app.logbook

import android.view.View
import androidx.lifecycle.Observer
import app.camera.SortComparator
import app.ui.renewmain.DiveType
import com.ao.minevel.data.Entity.Logbook
import com.ao.minevel.data.Entity.LogbookType
import com.ao.minevel.ui.feature.ReNewMainActivity
import com.ao.minevel.ui.feature.logbook.RecentLogsFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * kind fixes which payload type onChanged casts to. Pairing an observer with a LiveData of another
 * type fails with ClassCastException.
 */
class LogsObserver(
    private val fragment: RecentLogsFragment,
    private val kind: Int
) : Observer<Any?> {

    override fun onChanged(it: Any?) {
        when (kind) {
            0 -> {
                val result: Float = it as Float
                // Uses the same scaling as LogScrollListener: 70 gives 14, and anything from 140
                // up gives 28.
                when {
                    result < 140f -> {
                        fragment.progress.postValue((result / 5))
                    }
                    else -> {
                        fragment.progress.postValue(28f)
                    }
                }
            }
            1 -> {
                val result: List<Logbook> = it as List<Logbook>
                val freeSelectedInfoHashMap: HashMap<String, DayLogSummary> =
                    hashMapOf<String, DayLogSummary>()
                val liveSelectedInfoHashMap: HashMap<String, DayLogSummary> =
                    hashMapOf<String, DayLogSummary>()
                result.forEach {
                    // Takes the part of startDate before the first space, so logs from the same
                    // day share one summary. A startDate with no space keys on the whole string.
                    val localDate: String =
                        it.startDate.split(" ")[0]
                    // Flag drawable of the two-letter country code, 0 for any other code
                    val context = fragment.requireContext()
                    val nationCode: String = it.nationCode
                    // getIdentifier also gives 0 when no drawable of that name exists.
                    val flagResId: Int = if (nationCode.length != 2) {
                        0
                    } else {
                        context.resources.getIdentifier(
                            "ic_flag_" + nationCode.lowercase(Locale.getDefault()),
                            "drawable",
                            context.packageName
                        )
                    }
                    // Every type other than FREE is grouped into the live map.
                    if (!it.logbookType.equals(LogbookType.FREE)) {
                        // Only the first log of a day supplies the flag, through the constructor.
                        // Later logs on that day are only added.
                        val selectedInfo = liveSelectedInfoHashMap[localDate]
                            ?: DayLogSummary(
                                localDate,
                                flagResId,
                            ).also {
                                liveSelectedInfoHashMap[localDate] = it
                            }
                        selectedInfo.addLog(it)
                    } else {
                        val selectedInfo = freeSelectedInfoHashMap[localDate]
                            ?: DayLogSummary(localDate,
                                flagResId,
                            ).also {
                                freeSelectedInfoHashMap[localDate] = it
                            }
                        selectedInfo.addLog(it)
                    }
                }
                fragment.logItems.also {
                    it.clear()
                }
                // Non-FREE summaries go to selectedItems and FREE summaries to logItems. Both
                // lists are cleared first, so nothing from an earlier emission remains.
                fragment.selectedItems.also {
                    it.clear()
                    it.addAll(
                        liveSelectedInfoHashMap.values
                    )
                    it.sortWith(SortComparator(12))
                }
                fragment.logItems.also {
                    it.addAll(

                        freeSelectedInfoHashMap.values
                    )
                    it.sortWith(SortComparator(13))
                }
                val viewDiveTypeLists = fragment.detailViewModel
                val groupedLists = listOf(
                    fragment.selectedItems,
                    fragment.logItems
                ).map {
                    // Turns each DayLogSummary into a FileStatsHolder titled with its date,
                    // subtitled with its location and carrying its count. Each Logbook is wrapped
                    // once as a LogbookItem, keyed by the Logbook in entriesByKey, and the wrapped
                    // items are added to entries.
                    it.fold(mutableMapOf<DayLogSummary, FileStatsHolder>()) { acc, summary ->
                        val info =
                            acc.getOrPut(summary) { FileStatsHolder() }
                        info.subtitle = summary.location
                        info.title = summary.date
                        info.count = summary.count
                        val trackHashMap = info.entriesByKey
                        summary.logs.forEach { entry ->
                            trackHashMap[entry] = trackHashMap.getOrPut(entry) {
                                LogbookItem(entry)
                            }
                        }
                        info.entries.addAll(trackHashMap.values)
                        acc[summary] = info
                        acc
                    }.values.toMutableList()
                }
                // Index 0 gets the non-FREE groups and index 1 the FREE groups, which matches the
                // index mapping in selectDiveType.
                viewDiveTypeLists.diveTypeLists[0] = groupedLists[0]
                viewDiveTypeLists.diveTypeLists[1] = groupedLists[1]
                // Launched on the main dispatcher after both slots are replaced, so the update
                // sees the new lists.
                GlobalScope.launch(Dispatchers.Main) {
                    LogbookUpdateCoroutine(fragment).run()
                }
            }
            2 -> {
                fragment.detailViewModel.selectDiveType(it as DiveType)

            }
            else -> {
                // Any kind other than 0 to 2 expects a LogbookFilter.
                val value = it as LogbookFilter
                if (value == LogbookFilter.RECENT) {
                    fragment.binding.root.visibility = View.VISIBLE
                    val activity: ReNewMainActivity = fragment.activity as ReNewMainActivity
                    // The cast throws unless the fragment is hosted by ReNewMainActivity.
                    activity.setProgressVisibility(View.VISIBLE)
                    fragment.detailViewModel.refreshLogs()
                } else {
                    fragment.binding.root.visibility = View.GONE
                }
            }
        }
    }
}
