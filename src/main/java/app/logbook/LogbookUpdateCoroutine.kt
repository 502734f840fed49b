/*
 * Applies the shared spinner's selected dive type to the detail view model; a null selection
 * throws.
 */
package app.logbook

import app.ui.renewmain.DiveType
import com.ao.minevel.ui.feature.logbook.RecentLogsFragment

class LogbookUpdateCoroutine(
    private val fragment: RecentLogsFragment
)  {

    suspend fun run() {
        this.fragment.detailViewModel.selectDiveType(
            fragment.sharedViewModel.spinner.selectedType.value!! as DiveType
        )
    }
}
