/*
 * Hands the view model's application and a fresh copy of its current media items to
 * AppUtils.copyMediaFiles and returns that call's Int result.
 */
package app.logbook2

import android.app.Application
import app.units.AppUtils

class CacheSizeCalculator(private val viewModel: LogMediaViewModel) {

    fun calculate(): Int = AppUtils.copyMediaFiles(viewModel.getApplication<Application>(), ArrayList(viewModel.mediaItems.value!!))
}
