/*
 * Observes one of three LiveData sources for the date-logs fragment, chosen by kind. Kind 0 takes
 * the full logbook list, groups it by start date into free-dive and other groups, turns both into
 * GroupSummary lists, stores them in the filter view model and then reapplies the selected dive
 * type. Kind 1 passes a new dive type straight to the filter view model, and any other kind shows
 * or hides the fragment's root view by tab.
 */
package app.logbook

import android.view.View
import androidx.lifecycle.Observer
import app.camera.SortComparator
import com.ao.minevel.data.Entity.Logbook
import com.ao.minevel.data.Entity.LogbookType
import com.ao.minevel.ui.feature.ReNewMainActivity
import com.ao.minevel.ui.feature.logbook.DateLogsFragment
import app.ui.renewmain.DiveType
import app.ui.renewmain.SpinnerType as DiveType2
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LogbookObserver(
    private val fragment: DateLogsFragment,
    private val kind: Int
) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        when (this.kind) {
            0 -> {
                val list = (o as List<Logbook>?)!!
                val map: MutableMap<String, LogbookGroup> = HashMap()
                val map2: MutableMap<String, LogbookGroup> = HashMap()

                // Group logbooks by start date, free dives apart from the rest
                for (logbook in list) {
                    // The date key is the text before the first space of startDate, so all logs
                    // that start on the same day share one group.
                    val date = logbook.startDate.split(Regex(" "))[0]
                    var _map = map2
                    if (logbook.logbookType == LogbookType.FREE) {
                        _map = map
                    }

                    val context = fragment.context!!
                    var identifier = 0
                    val code: String = logbook.nationCode
                    // A flag drawable is looked up only for two-letter nation codes, as ic_flag_
                    // plus the lowercased code; any other code, or a missing drawable, leaves the
                    // identifier at 0.
                    if (code.length == 2) {
                        identifier = context.resources.getIdentifier(
                            "ic_flag_" + code.lowercase(Locale.getDefault()),
                            "drawable",
                            context.packageName
                        )
                    }

                    // The group is created by its first log, so that log's flag identifier is the
                    // one the group keeps.
                    _map.getOrPut(date) { LogbookGroup(date, identifier) }
                        .addLog(logbook)
                }

                val g_logList = fragment.logList
                g_logList.clear()
                val g_selectedLogs = fragment.selectedLogs
                g_selectedLogs.clear()
                // Non-free groups go to selectedLogs and free ones go to logList; both are cleared
                // first, so each new list fully replaces the old one.
                g_selectedLogs.addAll(map2.values)
                g_selectedLogs.sortWith(SortComparator(6))
                g_logList.addAll(map.values)
                g_logList.sortWith(SortComparator(7))
                val g_viewModel = fragment.filterViewModel
                val m = listOf(g_selectedLogs, g_logList).map {
                    val groups = it
                    val result = mutableMapOf<LogbookGroup, GroupSummary>()

                    for (group in groups) {
                        val value = result.getOrPut(group) { GroupSummary() }
                        value.subtitle = group.location
                        value.title = group.date
                        value.count = group.count
                        val items = value.entriesByKey
                        for (log in group.logs) {
                            // An existing LogbookItem for the same log is reused; otherwise a new
                            // one is created.
                            items[log] = items.getOrElse(log) { LogbookItem(log) }
                        }
                        value.entries.addAll(items.values)
                        result[group] = value
                    }

                    ArrayList(result.values)
                }
                // Index 0 receives the non-free summaries and index 1 the free ones.
                g_viewModel.groupedLogs[0] = m[0]
                g_viewModel.groupedLogs[1] = m[1]
                // Runs on the main dispatcher after the summaries are stored, so the filter sees
                // the new groups for the spinner's current type; that type must be a non-null
                // DiveType, or the cast throws.
                GlobalScope.launch(Dispatchers.Main) {
                    fragment.filterViewModel.setDiveType(fragment.viewModel.diveTypeSpinner.selectedType.value as DiveType)
                }
            }
            1 -> {
                fragment.filterViewModel.setDiveType(o as DiveType2 as DiveType)
            }
            else -> {
                if ((o as DiveType2? == LogbookTab.DATE)) {
                    fragment.binding.getRoot().setVisibility(View.VISIBLE)
                    (fragment.activity as ReNewMainActivity).setProgressVisibility(
                        View.VISIBLE
                    )
                    fragment.filterViewModel.updateSelectedLogs()
                } else {
                    fragment.binding.getRoot().setVisibility(View.GONE)
                }
            }
        }
    }
}
