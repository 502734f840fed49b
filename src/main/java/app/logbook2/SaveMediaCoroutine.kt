/*
 * Copies the media files off the main thread while savingState is true. It then shows a toast and
 * vibrates, with a complete message only when the copied count equals the list size, and otherwise
 * the count followed by the incomplete message.
 */
package app.logbook2

import android.app.Application
import android.widget.Toast
import app.units.AppUtils
import com.ao.minevel.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveMediaCoroutine(private val viewModel: LogMediaViewModel2) {
    suspend fun run() {
        // LiveData.value must be set on the main thread, so run() has to be called from a
        // main-thread coroutine, and only the copy runs on IO.
        viewModel.savingState.value = true
        val copied = withContext(Dispatchers.IO) {
            MediaCountCoroutine(viewModel).count()
        }
        val app = viewModel.getApplication<Application>()
        if (copied == viewModel.mediaList.value!!.size) {
            Toast.makeText(app, R.string.save_complete, Toast.LENGTH_LONG).show()
            AppUtils.vibrate2(app)
        } else {
            Toast.makeText(app, copied.toString() + app.getString(R.string.save_incomplete), Toast.LENGTH_LONG).show()
            AppUtils.vibrate2(app)
        }
        viewModel.savingState.value = false
    }
}
