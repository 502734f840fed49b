/*
 * Handles raw touches on a PinchImageView. Every event goes to the scale and gesture detectors
 * first. While the view is idle, dragging or flinging, a single finger's movement pans the support
 * matrix. On every event the support matrix is applied to the view and the event is forwarded to
 * userTouchListener.
 */
package app.anim

import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import android.widget.OverScroller
import app.scroll.FlingScroller
import com.ao.minevel.customAnimationBtn.PinchImageView

class TouchListener(private val view: PinchImageView) : View.OnTouchListener {
    private val lastPoint = PointF()

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        view.scaleDetector!!.onTouchEvent(event)
        view.gestureDetector!!.onTouchEvent(event)
        val currentPoint = PointF(event.x, event.y)
        // Other states, such as an animated zoom, skip the drag logic but still get the matrix
        // sync and forwarding below.
        if (view.state == TouchState.NONE || view.state == TouchState.DRAG || view.state == TouchState.FLING) {
            when (event.action) {
                // ACTION_DOWN: a new touch stops any fling in progress before dragging starts.
                0 -> {
                    lastPoint.set(currentPoint)
                    // Stop a running fling when a new touch starts
                    val fling = view.fling
                    if (fling != null && (fling.scroller as FlingScroller?) != null) {
                        PinchImageView.setState(fling.imageView as PinchImageView, TouchState.NONE)
                        val scroller = fling.scroller as FlingScroller?
                        (scroller!!.overScroller as OverScroller).forceFinished(true)
                    }
                    PinchImageView.setState(view, TouchState.DRAG)
                }
                2 -> {
                    if (view.state == TouchState.DRAG) {
                        var deltaX = currentPoint.x - lastPoint.x
                        var deltaY = currentPoint.y - lastPoint.y
                        val viewWidth = view.viewWidth
                        // An axis on which the image fits inside the view gets no pan. For
                        // example, an image 300 wide in a view 400 wide keeps deltaX at 0.
                        deltaX = if (PinchImageView.getImageWidth(view) <= viewWidth) 0.0f else deltaX
                        val viewHeight = view.viewHeight
                        deltaY = if (PinchImageView.getImageHeight(view) <= viewHeight) 0.0f else deltaY
                        view.suppMatrix!!.postTranslate(deltaX, deltaY)
                        view.fixTrans()
                        lastPoint.set(currentPoint.x, currentPoint.y)
                    }
                }
                // ACTION_UP or ACTION_POINTER_UP ends the drag.
                1, 6 -> PinchImageView.setState(view, TouchState.NONE)
            }
        }
        view.imageMatrix = view.suppMatrix
        view.userTouchListener?.onTouch(v, event)
        // The event is always consumed, so the rest of the gesture keeps arriving here.
        return true
    }
}
