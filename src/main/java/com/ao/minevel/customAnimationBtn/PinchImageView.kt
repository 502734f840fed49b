package com.ao.minevel.customAnimationBtn

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.ScaleGestureDetector
import app.anim.GestureListener
import app.anim.TouchListener
import app.camera.FlingRunner
import androidx.appcompat.widget.AppCompatImageView
import app.anim.TouchState

/**
 * Image view that can be zoomed by pinching or double-tapping and panned by dragging. The image
 * first fits the view (zoom baseScale = 1) and can be zoomed up to maxScale.
 */
class PinchImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var state: TouchState = TouchState.NONE
        private set

    /** Zoom relative to the fitted image. */
    var currentZoom: Float = 1f
        private set
    val baseScale: Float = 1f
    val maxScale: Float = 3f

    /** The matrix applied to the image: fit, zoom and pan together. */
    var suppMatrix: Matrix? = Matrix()

    var viewWidth: Float = 0f
        private set
    var viewHeight: Float = 0f
        private set

    var doubleTapListener: GestureDetector.OnDoubleTapListener? = null
    var userTouchListener: android.view.View.OnTouchListener? = null
    var fling: FlingRunner? = null
    val normalZoom: Float get() = baseScale
    private val values = FloatArray(9)

    val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            state = TouchState.ZOOM
            return true
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            zoomTo(detector.scaleFactor.toDouble(), detector.focusX, detector.focusY, true)
            fixTrans()
            imageMatrix = suppMatrix
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            state = TouchState.NONE
        }
    })

    val gestureDetector = GestureDetector(context, GestureListener(this))

    init {
        super.setScaleType(ScaleType.MATRIX)
        setOnTouchListener(TouchListener(this))
    }

    /** Shows the drawable loaded from path (kept as the view's tag) at fitted zoom. */
    fun setImage(path: String, drawable: Drawable?) {
        tag = path
        setImageDrawable(drawable)
        resetZoom()
    }

    fun setImage(bitmap: Bitmap) {
        setImageBitmap(bitmap)
        resetZoom()
    }

    /** Shows the image file at path over the given background, at fitted zoom. */
    fun setImageFile(path: String, background: Drawable?) {
        setImageBitmap(BitmapFactory.decodeFile(path))
        setBackground(background)
        resetZoom()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w.toFloat()
        viewHeight = h.toFloat()
        resetZoom()
    }

    /**
     * Multiplies the zoom by deltaScale around the focus; with limitBounds the result is kept
     * between baseScale and maxScale.
     */
    fun zoomTo(deltaScale: Double, focusX: Float, focusY: Float, limitBounds: Boolean) {
        var delta = deltaScale.toFloat()
        val original = currentZoom
        currentZoom *= delta
        if (limitBounds) {
            if (currentZoom > maxScale) {
                currentZoom = maxScale
                delta = maxScale / original
            } else if (currentZoom < baseScale) {
                currentZoom = baseScale
                delta = baseScale / original
            }
        }
        suppMatrix!!.postScale(delta, delta, focusX, focusY)
    }

    /** The point of the image under view point (x, y); with clip it is kept inside the image. */
    fun toBitmapPoint(x: Float, y: Float, clip: Boolean): PointF {
        suppMatrix!!.getValues(values)
        var bx = (x - values[Matrix.MTRANS_X]) / values[Matrix.MSCALE_X]
        var by = (y - values[Matrix.MTRANS_Y]) / values[Matrix.MSCALE_Y]
        val d = drawable
        if (clip && d != null) {
            bx = bx.coerceIn(0f, d.intrinsicWidth.toFloat())
            by = by.coerceIn(0f, d.intrinsicHeight.toFloat())
        }
        return PointF(bx, by)
    }

    /**
     * Zooms, animated, to the scale the given type stands for (CENTER_CROP fills the view, any
     * other type fits the image into it); listener hears the animation's end.
     */
    fun animateScaleType(type: ScaleType, listener: Animator.AnimatorListener) {
        val d = drawable
        var target = baseScale
        if (type == ScaleType.CENTER_CROP && d != null && d.intrinsicWidth > 0 && d.intrinsicHeight > 0) {
            val widthRatio = viewWidth / d.intrinsicWidth
            val heightRatio = viewHeight / d.intrinsicHeight
            val fit = Math.min(widthRatio, heightRatio)
            if (fit > 0f) target = Math.max(widthRatio, heightRatio) / fit
        }
        val animator = ValueAnimator.ofFloat(currentZoom, target)
        animator.duration = 250L
        animator.addUpdateListener {
            val zoom = it.animatedValue as Float
            zoomTo(zoom.toDouble() / currentZoom.toDouble(), viewWidth / 2f, viewHeight / 2f, false)
            fixTrans()
            imageMatrix = suppMatrix
        }
        animator.addListener(listener)
        animator.start()
    }

    /** Keeps the image on screen: centred on an axis where it is smaller than the view. */
    fun fixTrans() {
        val m = suppMatrix!!
        m.getValues(values)
        val transX = values[Matrix.MTRANS_X]
        val transY = values[Matrix.MTRANS_Y]
        val fixX = fixOffset(transX, viewWidth, imageWidth())
        val fixY = fixOffset(transY, viewHeight, imageHeight())
        if (fixX != 0f || fixY != 0f) m.postTranslate(fixX, fixY)
    }

    private fun fixOffset(trans: Float, viewSize: Float, contentSize: Float): Float {
        if (contentSize <= viewSize) return (viewSize - contentSize) / 2f - trans
        val min = viewSize - contentSize
        return when {
            trans < min -> min - trans
            trans > 0f -> -trans
            else -> 0f
        }
    }

    private fun imageWidth(): Float {
        suppMatrix!!.getValues(values)
        return (drawable?.intrinsicWidth ?: 0) * values[Matrix.MSCALE_X]
    }

    private fun imageHeight(): Float {
        suppMatrix!!.getValues(values)
        return (drawable?.intrinsicHeight ?: 0) * values[Matrix.MSCALE_Y]
    }

    /** Fits the image into the view, centred, at zoom 1. */
    private fun resetZoom() {
        val d = drawable
        val m = suppMatrix!!
        m.reset()
        currentZoom = baseScale
        if (d != null && d.intrinsicWidth > 0 && d.intrinsicHeight > 0 && viewWidth > 0f && viewHeight > 0f) {
            val scale = Math.min(viewWidth / d.intrinsicWidth, viewHeight / d.intrinsicHeight)
            m.setScale(scale, scale)
            m.postTranslate((viewWidth - d.intrinsicWidth * scale) / 2f, (viewHeight - d.intrinsicHeight * scale) / 2f)
        }
        imageMatrix = m
    }

    companion object {
        const val TAG = "PinchImageView"

        @JvmStatic
        fun getImageWidth(view: PinchImageView) = view.imageWidth()

        @JvmStatic
        fun getImageHeight(view: PinchImageView) = view.imageHeight()

        @JvmStatic
        fun setState(view: PinchImageView, state: TouchState) {
            view.state = state
        }

        /** Where the image point (bitmapX, bitmapY) lies in the view. */
        @JvmStatic
        fun getScrollPosition(view: PinchImageView, bitmapX: Float, bitmapY: Float): PointF {
            view.suppMatrix!!.getValues(view.values)
            return PointF(
                view.values[Matrix.MTRANS_X] + bitmapX * view.values[Matrix.MSCALE_X],
                view.values[Matrix.MTRANS_Y] + bitmapY * view.values[Matrix.MSCALE_Y]
            )
        }
    }
}
