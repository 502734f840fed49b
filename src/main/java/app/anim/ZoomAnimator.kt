/*
 * Animates a PinchImageView to a target zoom over 150 ms, one step per animation frame, while
 * moving the tapped point toward the view centre. The constructor sets ANIMATE_ZOOM and captures
 * the start zoom, the tap in bitmap coordinates and that point's starting screen position. Each
 * run zooms, re-pans and reposts itself, and the state returns to NONE at the end.
 */
package app.anim

import android.graphics.PointF
import android.view.animation.AccelerateDecelerateInterpolator
import app.util.Helpers
import com.ao.minevel.customAnimationBtn.PinchImageView

class ZoomAnimator(private val view: PinchImageView, private val targetZoom: Float, x: Float, y: Float, private val limitBounds: Boolean) : Runnable {
    private val interpolator = AccelerateDecelerateInterpolator()
    private val startTime: Long
    private val startZoom: Float
    private val focusX: Float
    private val focusY: Float
    private val targetFocus: PointF
    private val centerPoint: PointF

    init {
        PinchImageView.setState(view, TouchState.ANIMATE_ZOOM)
        this.startTime = System.currentTimeMillis()
        this.startZoom = view.currentZoom
        val bitmapPoint = view.toBitmapPoint(x, y, false)
        focusX = bitmapPoint.x
        focusY = bitmapPoint.y
        targetFocus = PinchImageView.getScrollPosition(view, focusX, focusY)
        centerPoint = PointF((view.viewWidth / 2).toFloat(), (view.viewHeight / 2).toFloat())
    }

    override fun run() {
        // Zoom animation runs for 150 ms
        val elapsed = (System.currentTimeMillis() - startTime).toFloat()
        // An elapsed time of 75 ms gives progress 0.5, which the accelerate-decelerate curve also
        // maps to 0.5. Past 150 ms, progress stays at 1.
        val progress = Math.min(1.0f, elapsed / 150.0f)
        val interpolatedProgress = interpolator.getInterpolation(progress)
        val interpolatedZoom = Helpers.lerp(targetZoom, startZoom, interpolatedProgress, startZoom)
        // The desired zoom is passed as a ratio to the current zoom. An interpolated zoom of 2.0
        // at a current zoom of 1.6 passes 1.25.
        view.zoomTo(interpolatedZoom.toDouble() / view.currentZoom.toDouble(), focusX, focusY, limitBounds)
        val targetX = Helpers.lerp(centerPoint.x, targetFocus.x, interpolatedProgress, targetFocus.x)
        val targetY = Helpers.lerp(centerPoint.y, targetFocus.y, interpolatedProgress, targetFocus.y)
        val currentScrollPos = PinchImageView.getScrollPosition(view, focusX, focusY)
        // Shifts the matrix by the gap between where the focus point now sits and where it should
        // sit at this progress.
        view.suppMatrix!!.postTranslate(targetX - currentScrollPos.x, targetY - currentScrollPos.y)
        view.fixTrans()
        view.imageMatrix = view.suppMatrix
        if (interpolatedProgress < 1.0f) {
            view.postOnAnimation(this)
        } else {
            PinchImageView.setState(view, TouchState.NONE)
        }
    }
}
