package common

import androidx.lifecycle.ViewModelProvider
import app.logbook2.LogMediaViewModel2
import com.ao.minevel.ui.feature.logbook.logdetail.LogMediaDetailActivity

/**
 * Lazy initializer of the log-media screen's view model: the activity-scoped LogMediaViewModel2,
 * created on first use. kind is the caller's slot number.
 */
class LogMediaViewModelProvider(
    private val activity: LogMediaDetailActivity,
    private val kind: Int
) : () -> LogMediaViewModel2 {
    override fun invoke(): LogMediaViewModel2 {
        return ViewModelProvider(activity).get(LogMediaViewModel2::class.java)
    }
}
