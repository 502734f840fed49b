/*
 * On every scroll, finds the item in the middle of the visible range and asks
 * LogMediaDetailActivity to schedule it as the current index. While selectedIndex is -1, it
 * schedules 0 instead and skips the calculation.
 */
package app.logbook2

import androidx.recyclerview.widget.RecyclerView
import app.databinding.LogMediaDetailBinding
import com.ao.minevel.ui.feature.logbook.logdetail.LogMediaDetailActivity

class MediaScrollListener(
    val activity: LogMediaDetailActivity,
    val binding: LogMediaDetailBinding
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        activity.apply {
            if (selectedIndex == -1) {
                LogMediaDetailActivity.scheduleIndexUpdate(this, 0)
                return
            }
            layoutManager?.let { layoutManager ->
                val first = layoutManager.findFirstVisibleItemPosition()
                val last = this.layoutManager!!.findLastVisibleItemPosition()
                val visible = last - first + 1
                val iBase = first + last - 1
                val list = binding.mediaList
                // Index of the item in the middle of the visible range
                val index = iBase / 2 + if (visible != 0) 1 else 0
                LogMediaDetailActivity.scheduleIndexUpdate(this,
                    if
 (index == 2 && list.computeVerticalScrollOffset() < 100) 1 else index
                )
            }
        }
    }
}
