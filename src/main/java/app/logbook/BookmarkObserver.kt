/*
 * Turns LiveData emissions for the bookmarked-logs screen into fragment and view-model updates;
 * callbackId decides how the emitted value is read. With id 0 the logbooks are bucketed by date
 * into FREE and other groups, copied into the fragment's two group lists, turned into per-group
 * summaries with numbered LogbookItems in listViewModel.diveTypeLists, and then DiveTypeCollector
 * is started on the main thread. Id 1 forwards a chosen dive type to the view model. Any other id
 * shows or hides the fragment's root depending on whether the bookmark tab is selected, and
 * refreshes liked logs when it is shown.
 */
package app.logbook

import android.view.View
import androidx.lifecycle.Observer
import app.camera.SortComparator
import app.ui.renewmain.DiveType
import app.ui.renewmain.SpinnerType
import com.ao.minevel.data.Entity.Logbook
import com.ao.minevel.data.Entity.LogbookType
import com.ao.minevel.ui.feature.ReNewMainActivity
import com.ao.minevel.ui.feature.logbook.BookmarkLogsFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.HashMap
import java.util.LinkedHashMap

class BookmarkObserver(private val fragment: BookmarkLogsFragment, private val callbackId: Int) : Observer<Any?> {
    override fun onChanged(data: Any?) {
        when(callbackId) {
            0 -> {
                val logbooks = data as List<Logbook>
                val freeLogbooks = HashMap<String, LogbookGroup>()
                val scubaLogbooks = HashMap<String, LogbookGroup>()
                for(logbook in logbooks) {
                    val startDate = logbook.startDate
                    // The date key is the text before the first space, so a "yyyy-MM-dd HH:mm:ss"
                    // start date groups by its day; a start date with no space is used whole as
                    // the key.
                    val dateSplit =
                        startDate.split(Regex(" "))
                    val date = dateSplit[0]

                    // Every type other than FREE, not only scuba, goes into the second map.
                    val targetGroups = when(logbook.logbookType) {
                        LogbookType.FREE -> freeLogbooks
                        else -> scubaLogbooks
                    }

                    var flag = 0

                    // The !! throws if the fragment is detached when the list arrives.
                    val context = fragment.context!!
                    val countryCode: String = logbook.nationCode
                    // Only two-letter codes are looked up, so "KR" becomes the drawable name
                    // "ic_flag_kr"; getIdentifier returns 0 when no such drawable exists, and the
                    // flag then stays 0.
                    if(countryCode.length==2) {
                        val flagImageName = "ic_flag_".plus(countryCode.lowercase())

                        flag = context!!.resources.getIdentifier(flagImageName,"drawable",context.packageName)
                    }

                    // A group takes the flag of the first logbook seen for its date, and flags of
                    // later logbooks on that date are dropped.
                    val logGroup = when {
                        !targetGroups.containsKey(date) -> {
                            LogbookGroup(date, flag).also {
                                targetGroups[date] = it
                            }
                        }
                        else -> targetGroups[date]!!
                    }

                    logGroup.addLog(logbook)
                }

                // selectedLogs ends up holding the FREE groups and logItems the other groups, each
                // cleared first so that a new emission replaces the previous lists.
                fragment.selectedLogs.run {
                    clear()
                    fragment.logItems.run {
                        clear()
                        addAll(scubaLogbooks.values)
                        sortWith(SortComparator(2))
                    }
                    addAll(freeLogbooks.values)
                    sortWith(SortComparator(3))
                }

                fragment.listViewModel.run {
                    // One summary list per group list, each log numbered from 1 within its group
                    val summaryLists = listOf(fragment.logItems, fragment.selectedLogs).map { groups ->
                        val groupItems = LinkedHashMap<LogbookGroup, GroupSummary>()
                        for (group in groups) {
                            val summary = groupItems[group] ?: GroupSummary()
                            summary.title = group.location
                            summary.subtitle = group.date
                            summary.count = group.count
                            var index = 1
                            for (log in group.logs) {
                                // Items are keyed by logbook, so a logbook listed twice in a group
                                // keeps one item carrying its later index.
                                val item = summary.entriesByKey[log] as LogbookItem? ?: LogbookItem(log)
                                item.index = index
                                index++
                                summary.entriesByKey[log] = item
                            }
                            summary.entries.addAll(summary.entriesByKey.values)
                            groupItems[group] = summary
                        }
                        groupItems.values.toMutableList()
                    }

                    // Slot 0 takes the non-FREE summaries and slot 1 the FREE ones, matching the
                    // order of the list mapped above.
                    diveTypeLists[0] = summaryLists[0]
                    diveTypeLists[1] = summaryLists[1]
                }

                fragment.run {
                    val bookmarkObserver = DiveTypeCollector(this)
                    GlobalScope.launch(Dispatchers.Main) { bookmarkObserver.collectDiveType() }
                }



            }
            1 -> {
                val divetype = data as SpinnerType
                // The cast throws if the selected spinner type is not a DiveType.
                fragment.listViewModel.selectDiveType(divetype as DiveType)
            }
            else -> {
                val divetab = data as SpinnerType
                if (divetab == LogbookTab.BOOKMARK) {
                    fragment.binding.root.visibility = View.VISIBLE
                    (fragment.activity as ReNewMainActivity).setProgressVisibility(0)
                    fragment.listViewModel.updateLikedLogs()

                } else {
                    fragment.binding.root.visibility = View.GONE
                }
            }
        }
    }
}
