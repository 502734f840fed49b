/*
 * Adds a bottom gap under every item except the last. bottomMargin must be set before the first
 * layout pass, or the !! below throws.
 */
package app.logbook

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class BottomSpacingDecoration : RecyclerView.ItemDecoration() {
    var bottomMargin: Int? = null

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val dataSize: Int = parent.adapter!!.itemCount.minus(1)
        val itemPosition: Int = parent.getChildAdapterPosition(view)
        // With itemCount 5, dataSize is 4, so positions 0 to 3 get the margin. Position 4 (the
        // last) and NO_POSITION (-1) get none.
        if (itemPosition in 0 until dataSize) outRect.bottom = bottomMargin!!
    }
}
