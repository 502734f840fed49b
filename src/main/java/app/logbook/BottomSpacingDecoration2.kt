/*
 * Puts a bottom gap of spacing pixels under each list item but the last; spacing must be set
 * before layout.
 */
package app.logbook

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class BottomSpacingDecoration2 : RecyclerView.ItemDecoration() {

    var spacing: Int? = null

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val itemPosition = parent.getChildAdapterPosition(view)
        if (itemPosition >= 0) {
            // With five items, positions 0 to 3 get the gap and position 4 gets none.
            if (itemPosition < (parent.adapter!!.itemCount - 1)) {
                outRect.bottom = spacing!!
            }
        }
    }
}
