/*
 * Keeps a dive graph and the log detail screen in step with the vertical scrolling of the media
 * list. onScrolled tracks the last visible row to move the graph's robot marker, updates the
 * graph's clip height, reports whether the list is scrolled and follows the first visible row of
 * the coordinator's list. When scrolling stops after a graph drag or a requested jump,
 * onScrollStateChanged finds the row the graph targets among the attached children. It then
 * smooth-scrolls that row toward the middle, or asks the graph to scroll to that media index, and
 * sets the toolbar elevation.
 */
package app.logbook2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.DimensionUtils
import com.ao.minevel.R
import com.ao.minevel.data.Entity.Media
import com.ao.minevel.ui.feature.logbook.logdetail.LogDetailActivity
import com.ao.minevel.ui.feature.logbook.logdetail.LogDetailGraphView
import com.ao.minevel.ui.feature.logbook.logdetail.LogDetailRecyclerView
import kotlin.math.abs

class MediaScrollListener2(
    private val recyclerView: LogDetailRecyclerView,
    private val graphView: MediaScrollTarget,
    private val mediaList: ArrayList<Media>,
    coordinator: LogDetailCoordinator?,
    private val robotIndices: ArrayList<Int>
) :
    RecyclerView.OnScrollListener() {

    /**
     * When no coordinator is given this is null, which skips the toolbar and selection updates in
     * both callbacks.
     */
    private val callback: ScrollCallback? = coordinator

    /**
     * Last visible adapter position seen by onScrolled; the robot marker is updated only when this
     * changes.
     */
    private var lastPosition = 0

    /**
     * Offset recorded at the end of each state change; an unchanged offset suppresses the
     * centering scroll.
     */
    private var lastScrollOffset = 0
    private val itemSpacing: Int =
        recyclerView.resources.getDimension(R.dimen.log_detail_item_spacing).toInt()

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)

        // Read from the constructor's list, not the callback argument.
        val offset: Int = this.recyclerView.computeVerticalScrollOffset()
        (graphView as LogDetailGraphView).updateClipHeight(offset)
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                if ((graphView as LogDetailGraphView).touchDragging) {
                } else {
                    // Within the graph's max height from the top, the robot marker is cleared with
                    // index -1, unless the user is dragging on the graph.
                    if (offset <= graphView.getMaxHeight())
                        graphView.setRobotMyMediaIndex(-1)
                }

                if ((graphView as LogDetailGraphView).touchDragging || (graphView as LogDetailGraphView).moveToCustomPositions) {
                    graphView.getTargetItemPosition()
                    val childCount = recyclerView.childCount
                    var matchedHolder: MediaViewHolder? = null
                    var found = false

                    // Only attached children are searched, so a target row that is off screen is
                    // not found here.
                    for (i in 0 until childCount) {
                        val child = recyclerView.getChildAt(i)
                        val viewHolder = recyclerView.getChildViewHolder(child) as MediaViewHolder
                        val layoutPosition = viewHolder.layoutPosition
                        // Spacer and footer rows carry no media and are skipped.
                        if (layoutPosition == 0 || layoutPosition == mediaList.size + 1) {
                        } else {
                            val media = mediaList[layoutPosition - 1]
                            if (layoutPosition == graphView.getTargetItemPosition()) {
                                matchedHolder = viewHolder
                                found = true
                            }
                        }
                    }

                    // Center the matched item vertically unless it is already close enough
                    if (found && matchedHolder != null) {
                        val recyclerTopOffset = recyclerView.top
                        val targetView: View? = matchedHolder!!.root
                        var shift = targetView!!.top + recyclerTopOffset
                        val recyclerHeight = recyclerView.bottom - recyclerView.top
                        // Example: a list 1000 px tall with itemSpacing 10 and a target row 200 px
                        // tall gives desiredOffset 500 + 20 - 100 = 420; a row whose top plus
                        // recyclerView.top is 600 gives a shift of 180, a scroll down of 180 px.
                        val desiredOffset =
                            recyclerHeight / 2 + itemSpacing * 2 - targetView.height / 2
                        shift -= desiredOffset
                        // No scroll happens when the offset matches the last state change, when
                        // the list is at the very top, or when the row is within one item spacing
                        // of the desired spot.
                        if (lastScrollOffset != offset && offset != 0 && abs(shift) > itemSpacing) {
                            recyclerView.smoothScrollBy(0, shift)
                        }
                    }
                    // A target that is not among the visible children is reached through the graph
                    // instead, converting the adapter position to a media index by subtracting one
                    // for the spacer.
                    if (!found && (graphView as LogDetailGraphView).moveToCustomPositions) {
                        val ret = graphView.getTargetItemPosition()-1
                        (graphView as LogDetailGraphView).scrollToMediaIndex(ret)
                    }
                }
            }
            // A user drag cancels any jump requested by the graph.
            RecyclerView.SCROLL_STATE_DRAGGING -> graphView.setMoveToCustomPosition(false)
            RecyclerView.SCROLL_STATE_SETTLING -> {
            }
        }


        lastScrollOffset = offset

        if (callback != null) {
            val coordinator = callback as LogDetailCoordinator
            val coordinatorOffset = coordinator.callback.logRecyclerView.computeVerticalScrollOffset()
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val anchorView: View = coordinator.recyclerView
                // Below a 30 dp coordinator offset the toolbar loses its elevation and the current
                // selection is refreshed; otherwise the elevation is 8 dp.
                val threshold = DimensionUtils.dpToPx(anchorView.resources, 30, 1.0f)
                val detailActivity = coordinator.activity
                if (coordinatorOffset < threshold) {
                    detailActivity.getViewModel().toolbarElevation.value = 0.0f
                    LogDetailActivity.refreshAfterDelay(detailActivity.selectedPosition, detailActivity, true)
                } else {
                    detailActivity.getViewModel().toolbarElevation.value =
                        DimensionUtils.dpToPx(anchorView.resources, 8, 1.0f).toFloat()
                }
            }
        }
    }

    override fun onScrolled(recyclerView1: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView1, dx, dy)
        val recyclerView = this.recyclerView

        val offset: Int = recyclerView.computeVerticalScrollOffset()

        // While the graph itself is being dragged, the list does not drive the robot marker.
        if (!(graphView as LogDetailGraphView).touchDragging) {
            val lastVisibleItemPosition: Int = recyclerView.mLayoutManager.findLastVisibleItemPosition()
            if (lastVisibleItemPosition != lastPosition) {
                lastPosition = recyclerView.mLayoutManager.findLastVisibleItemPosition()
                // Subtracting one turns the adapter position into a media index, and that index's
                // place in robotIndices becomes the robot index. Example: robotIndices [2, 5] with
                // last visible position 6 gives media 5 and robot index 1.
                if (robotIndices.indexOf(lastPosition - 1) != -1)
                    graphView.setRobotMyMediaIndex(robotIndices.indexOf(lastPosition - 1))
                // Checked after the match, so near the top the marker ends cleared even when a
                // match was just set.
                if (offset <= graphView.getMaxHeight())
                    graphView.setRobotMyMediaIndex(-1)
            }
        }

        // A zero offset leaves the clip as it was, unlike onScrollStateChanged, which updates it
        // at any offset.
        if (offset > 0 )  (graphView as LogDetailGraphView).updateClipHeight(offset)

        if (callback != null) {
            val coordinator = callback as LogDetailCoordinator
            val detailActivity = coordinator.activity
            // More than 5 px of scroll counts as scrolled; postValue delivers the flag on the main
            // thread.
            if (offset > 5) {
                detailActivity.getViewModel().isScrolled.postValue(true)
            } else {
                detailActivity.getViewModel().isScrolled.postValue(false)
            }
            val currentPosition = detailActivity.selectedPosition
            val coordinatorRecyclerView = coordinator.recyclerView
            // Selection follows the coordinator list's first visible position; -1 is treated as no
            // selection, so it is set to 0 with a full refresh.
            if (currentPosition != coordinatorRecyclerView.mLayoutManager.findFirstVisibleItemPosition()) {
                if (detailActivity.selectedPosition == -1) {
                    detailActivity.selectedPosition = 0
                    LogDetailActivity.refreshAfterDelay(0, detailActivity, true)
                } else {
                    detailActivity.selectedPosition =
                        coordinatorRecyclerView.mLayoutManager.findFirstVisibleItemPosition()
                    // Refreshes with the selection shifted by one and the flag false, unlike the
                    // first-selection case above.
                    LogDetailActivity.refreshAfterDelay(detailActivity.selectedPosition + 1, detailActivity, false)
                }
            }
        }
    }
}
