/*
 * Keeps two lists of grouped logs, one per dive type, plus the one currently selected. likedLogs
 * holds the liked entries drawn from that selected list. selectDiveType chooses a list and then
 * rebuilds likedLogs.
 */
package app.logbook

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData

import androidx.lifecycle.ViewModel
import app.camera.SortComparator
import app.ui.renewmain.DiveType

class LogbookViewModel2 : ViewModel() {
    /**
     * Slot 0 holds non-Free logs and slot 1 holds Free logs. LogsObserver replaces both slots
     * wholesale, and currentList keeps pointing at the old list until selectDiveType runs again.
     */
    val diveTypeLists: ArrayList<MutableList<FileStatsHolder>> = ArrayList<MutableList<FileStatsHolder>>(2).apply{
        add(ArrayList<FileStatsHolder>())
        add(ArrayList<FileStatsHolder>())
    }

    var currentList: List<FileStatsHolder> = emptyList()
    val likedLogs = MutableLiveData<ArrayList<LogbookItem>>().apply { this.value = ArrayList<LogbookItem>() }
    var ownerFragment: Fragment? = null
    var fragmentManager: FragmentManager? = null

    /**
     * Gathers every entry whose logLike is true across all groups of currentList. An entry that is
     * not a LogbookItem throws ClassCastException.
     */
    fun updateLikedLogs() {
        val logbookItems = ArrayList<LogbookItem>()
        currentList.forEach {
            it.entries.forEach { entry ->
                if ((entry as LogbookItem).logbook.logLike) logbookItems.add(entry)
            }
        }
        if (logbookItems.size > 1) logbookItems.sortWith(SortComparator(4))
        // This is a setValue call, so it must run on the main thread.
        likedLogs.value = logbookItems
    }

    fun selectDiveType(diveType: DiveType) {
        currentList = diveTypeLists[when(diveType) {
            DiveType.Free -> 1
            else -> 0
        }]
        updateLikedLogs()
    }
}
