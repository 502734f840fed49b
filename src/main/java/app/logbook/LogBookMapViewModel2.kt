package app.logbook

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.logbook.map.LogbookClusterItem

/**
 * The map tab's logs: the marker lists of each dive type, refilled by LogbookChangeObserver, and
 * the logs of the shown type that the drawer lists.
 */
class LogBookMapViewModel2 : ViewModel() {
    /** Logs with a position that are not free dives. */
    val currentList = ArrayList<LogbookClusterItem>()

    /** Free-dive logs with a position. */
    val diveTypeLists = ArrayList<LogbookClusterItem>()

    /** The drawer's list; refilled in place, never reassigned. */
    val currentLogs = ArrayList<LogbookClusterItem>()

    /** Reposted after each refill of currentLogs. */
    val updates = MutableLiveData<Boolean>()
}
