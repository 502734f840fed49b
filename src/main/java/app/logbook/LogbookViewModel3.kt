/*
 * Holds summaries for each dive type and publishes the chosen type's list, sorted, as LiveData.
 */
package app.logbook

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.camera.SortComparator
import app.ui.renewmain.DiveType

class LogbookViewModel3 : ViewModel() {

    val diveTypeLists = arrayListOf(mutableListOf<GroupSummary>(), mutableListOf())
    var visibleLogs: List<GroupSummary> = emptyList()
    val logsLiveData = MutableLiveData<List<GroupSummary>>().apply {
        value = mutableListOf<GroupSummary>()
    }

    fun refreshLogs() {
        val result = mutableListOf<GroupSummary>()
        // Copying first means sorting never reorders the list held in diveTypeLists, and observers
        // get a new list instance.
        visibleLogs.forEach { result.add(it) }
        if (result.size > 1) {
            result.sortWith(SortComparator(14))
        }
        logsLiveData.value = result
    }

    /**
     * Until this is called, visibleLogs is empty and refreshLogs publishes an empty list.
     */
    fun selectDiveType(diveType: DiveType) {
        // Index 1 holds free dives, index 0 everything else
        visibleLogs = diveTypeLists[when (diveType) {
            DiveType.Free -> 1
            else -> 0
        }]

        refreshLogs()
    }

}
