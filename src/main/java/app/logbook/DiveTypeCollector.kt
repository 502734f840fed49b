/*
 * Applies the dive type chosen in the fragment's spinner to the list view model, then rebuilds its
 * liked-log list.
 */
package app.logbook

import app.ui.renewmain.DiveType
import com.ao.minevel.ui.feature.logbook.BookmarkLogsFragment

class DiveTypeCollector(val fragment: BookmarkLogsFragment) {

    fun collectDiveType() {
        fragment.listViewModel.selectDiveType(fragment.viewModel.run {
            diveTypeSpinner.selectedType.value as DiveType

        })
        fragment.listViewModel.updateLikedLogs()

    }
}
