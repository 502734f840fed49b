/*
 * Counts media on Dispatchers.IO and reports the result in a long toast. It sets the view model's
 * loading flag first and clears it last. Because LiveData's value setter must run on the main
 * thread, the lambda has to be launched on the main dispatcher; only the counting moves to IO.
 * PrefsHolder is refreshed in both outcomes.
 */
package app.logbook2

import android.app.Application
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.units.PrefsHolder

class MediaCountSuspendLambda(val viewModel: LogMediaViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loading.value = true
        // Count the media off the main thread
        val count: Int = withContext(Dispatchers.IO, CountMediaTask(viewModel))

        // If mediaItems was never set, !! throws here, and loading is left true because the final
        // reset is skipped.
        viewModel.mediaItems.value!!.let { mediaList ->
            when (count) {
                // When the count equals the list size, the toast shows string 2131886700 alone.
                // Otherwise the count is prefixed to string 2131886699, so a count of 3 shows "3"
                // followed by that text.
                mediaList.size -> {
                    Toast.makeText(viewModel.getApplication<Application>(), 2131886700, Toast.LENGTH_LONG).show()
                    PrefsHolder.refresh()
                }
                else ->  {
                    Toast.makeText(viewModel.getApplication<Application>(), count.toString() + viewModel.getApplication<Application>().getString(2131886699), Toast.LENGTH_LONG).show()
                    PrefsHolder.refresh()
                }
            }
        }
        viewModel.loading.value = false
    }

}

/** Counts the media CacheSizeCalculator copies, off the main thread. */
class CountMediaTask(private val viewModel: LogMediaViewModel) : suspend (CoroutineScope) -> Int {
    /**
     * The coroutine scope is not used; the result is whatever CacheSizeCalculator.calculate
     * returns.
     */
    override suspend fun invoke(scope: CoroutineScope): Int = CacheSizeCalculator(viewModel).calculate()
}
