/*
 * Copies the view model's current media list through AppUtils and returns the count that
 * copyMediaFiles gives back. SaveMediaCoroutine calls it on Dispatchers.IO.
 */
package app.logbook2

import android.app.Application
import app.units.AppUtils

class MediaCountCoroutine(private val viewModel: LogMediaViewModel2) {
    fun count(): Int {
        val app = viewModel.getApplication<Application>()
        // mediaList must already hold a value, or the !! throws here.
        return AppUtils.copyMediaFiles(
            app, ArrayList(viewModel.mediaList.value!!)
        )
    }
}
