/*
 * Publishes the list's vertical scroll offset to sharedViewModel.depthValue on every scroll. It
 * also posts a scaled, capped distance to fragment.scrollDistance.
 */
package app.logbook

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ListScreenBinding2
import app.ui.renewmain.ReNewMainViewModel
import com.ao.minevel.ui.feature.logbook.BookmarkLogsFragment

class LogScrollListener(
    private val parentBinding: ListScreenBinding2,
    private val fragment: BookmarkLogsFragment
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(rc: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(parentBinding.list, dx, dy)
        fragment.sharedViewModel.depthValue.let {

            it.postValue(rc.computeVerticalScrollOffset().toFloat())
        }
        val mainDistance: Float = rc.computeVerticalScrollOffset().toFloat()
        // The offset is divided by 5 up to 140, so 100 gives 20. From 140 on, the value stays at
        // 28, which equals 140 / 5, so it rises without a jump and then holds.
        when {
            mainDistance < 140f -> {
                fragment.scrollDistance.postValue(mainDistance / 5)
            }
            else -> {
                fragment.scrollDistance.postValue(28f)
            }
        }

    }

}
