/*
 * Handles a refresh result. It stops the pull-to-refresh spinner, clears refreshGuard, shows the
 * result's message in a toast on failure, and then publishes the result's data to the shared logs
 * LiveData.
 */
package app.logbook

import android.widget.Toast
import androidx.lifecycle.Observer
import app.databinding.RefreshListBinding
import com.ao.minevel.ui.feature.logbook.RecentLogsFragment

class ResultObserver(
    private val binding: RefreshListBinding,
    private val fragment: RecentLogsFragment,
    private val kind: Int
) :
    Observer<Any> {
    override fun onChanged(t: Any) {
        val r: R.ResultState = t as R.ResultState
        // Both branches run the same steps, so kind does not change the outcome.
        when (kind) {
            0 -> {
                binding.refreshLayout.isRefreshing = false
                fragment.refreshGuard = null
                if (!r.success) {
                    Toast.makeText(fragment.requireContext(), r.message, Toast.LENGTH_SHORT).show()
                }
                val result = r.data
                // The data is published even when success is false. This is a setValue call, so
                // the observer must be notified on the main thread.
                fragment.sharedViewModel.logsLiveData.value = result

            }
            else -> {
                binding.refreshLayout.isRefreshing = false
                fragment.refreshGuard = null
                if (!r.success) {
                    Toast.makeText(fragment.requireContext(), r.message, Toast.LENGTH_SHORT).show()
                }
                val result = r.data
                fragment.sharedViewModel.logsLiveData.value = result
            }
        }
    }
}
