package logbook

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ButtonPanelBinding

/**
 * Scroll listener of the date-logs list. While the list is scrolled away from its top, the month
 * header (buttonLayout) is lifted so it casts a shadow over the list.
 */
class LogDetailMediaFragment(
    private val binding: ButtonPanelBinding
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val offset = recyclerView.computeVerticalScrollOffset()
        // 4 dp of elevation once the first item has moved up, none at the top.
        binding.buttonLayout.elevation =
            if (offset > 0) 4 * recyclerView.resources.displayMetrics.density else 0f
    }
}
