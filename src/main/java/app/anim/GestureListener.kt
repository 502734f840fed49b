/*
 * Turns gestures on a PinchImageView into zoom and pan work. A double tap toggles zoom through a
 * posted ZoomAnimator, and a fling stops any running FlingRunner and starts a new one. Single taps
 * go to the doubleTapListener or the view's click, and long presses go to its long click.
 * Animations are posted to the view's animation frames, not run inline.
 */
package app.anim

import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.OverScroller
import app.camera.FlingRunner
import app.scroll.FlingScroller
import com.ao.minevel.customAnimationBtn.PinchImageView

class GestureListener(private val view: PinchImageView) : GestureDetector.SimpleOnGestureListener() {
    override fun onDoubleTap(event: MotionEvent): Boolean {
        // The outside listener is always called first. Its answer is returned only when the view
        // is in a touch state other than NONE.
        val result = view.doubleTapListener?.onDoubleTap(event) ?: false
        if (view.state == TouchState.NONE) {
            // At normal zoom the target is 3.0; at any other zoom the view goes back to
            // normalZoom.
            val targetZoom = if (view.currentZoom == view.normalZoom) 3.0f else view.normalZoom
            view.postOnAnimation(ZoomAnimator(view, targetZoom, event.x, event.y, false))
            return true
        }
        return result
    }

    override fun onDoubleTapEvent(event: MotionEvent): Boolean {
        return view.doubleTapListener?.onDoubleTapEvent(event) ?: false
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        // Stop a running fling before starting a new one
        val fling = view.fling
        if (fling != null && (fling.scroller as FlingScroller?) != null) {
            PinchImageView.setState(fling.imageView as PinchImageView, TouchState.NONE)
            val scroller = fling.scroller as FlingScroller?
            (scroller!!.overScroller as OverScroller).forceFinished(true)
        }
        // Velocities are truncated to whole numbers, so 1234.9 becomes 1234.
        val flingRunner = FlingRunner(view, velocityX.toInt(), velocityY.toInt())
        view.fling = flingRunner
        view.postOnAnimation(flingRunner)
        return super.onFling(e1, e2, velocityX, velocityY)
    }

    override fun onLongPress(event: MotionEvent) {
        view.performLongClick()
    }

    override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
        return if (view.doubleTapListener != null) {
            view.doubleTapListener!!.onSingleTapConfirmed(event)
        } else {
            view.performClick()
        }
    }
}
