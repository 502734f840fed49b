/*
 * Publishes the list's vertical scroll offset, as a float, to the shared view model's depthValue
 * on every scroll; postValue lets observers receive it on the main thread, keeping only the latest
 * value.
 */
package app.logbook

import androidx.recyclerview.widget.RecyclerView
import app.databinding.RefreshListBinding
import com.ao.minevel.ui.feature.logbook.RecentLogsFragment

class LogScrollListener2(
    private val binding: RefreshListBinding,
    private val fragment: RecentLogsFragment
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(rc: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(binding.listView, dx, dy)
        val offset = rc.computeVerticalScrollOffset().toFloat()
        fragment.sharedViewModel.depthValue.postValue(offset)
    }
}
