/*
 * An image view with pinch zoom and one-finger drag, both applied to mMatrix, which is also the
 * view's image matrix. The touch listener installed in init passes each event to a
 * ScaleGestureDetector, whose listener rescales mMatrix, and handles drags itself by translating
 * mMatrix. Both paths end in fixTrans, which reads the translation back and clamps it with
 * getFixDragTrans. When the size changes while unzoomed, onMeasure fits and centres the drawable
 * and stores the fitted size in origWidth and origHeight. The zoom and clamping code multiplies
 * that size by saveScale.
 */
package com.ao.minevel.ui.custom

import android.content.Context
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView

class TouchImageView constructor(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    var mContext: Context? = context
    var mMatrix: Matrix? = Matrix()
    /**
     * Drags are applied only while mode equals NONE, and ACTION_DOWN resets it to NONE.
     */
    var mode = NONE

    // Remember some things for zooming
    var last = PointF()
    var start = PointF()
    var minScale = 1f
    var maxScale = 5f
    var initScale = 1f
    /**
     * Zoom relative to the fitted image, kept between minScale and maxScale by onScale; onMeasure
     * refits only while it is exactly 1.
     */
    var saveScale = 1f
    /**
     * Size of the image after fitting in onMeasure, in view pixels; zero until the first fit
     * succeeds.
     */
    var origWidth = 0f
    var origHeight = 0f
    /**
     * The view size that onMeasure last handled. A measure with the same size skips the fit, and
     * ACTION_DOWN also copies the current size here.
     */
    var oldMeasuredWidth = 0
    var oldMeasuredHeight = 0
    var viewWidth = 0
    var viewHeight = 0

    var mScaleDetector: ScaleGestureDetector?

    // Values of mMatrix
    lateinit var m: FloatArray

    // ScaleGestureListener
    private inner class ScaleGestureListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            return true
        }

        /**
         * Example: saveScale 4, maxScale 5 and a detector factor of 1.5 would give 6. That is
         * clamped to 5, so the factor applied is 5 / 4 = 1.25 and the matrix lands exactly on the
         * limit.
         */
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            var mScaleFactor = detector.scaleFactor
            val origScale = saveScale
            saveScale *= mScaleFactor
            if (saveScale > maxScale) {
                saveScale = maxScale
                mScaleFactor = maxScale / origScale
            } else if (saveScale < minScale) {
                saveScale = minScale
                mScaleFactor = minScale / origScale
            }
            // While the zoomed image is no larger than the view in either direction, it scales
            // around the view centre and stays centred; once larger in both, it scales around the
            // gesture focus.
            if (origWidth * saveScale <= viewWidth || origHeight * saveScale <= viewHeight) mMatrix!!.postScale(mScaleFactor,
                    mScaleFactor, viewWidth / 2.toFloat(), viewHeight / 2.toFloat()) else mMatrix!!.postScale(mScaleFactor, mScaleFactor,
                    detector.focusX, detector.focusY)
            // Scaling around a point can push an edge inside the view, so the translation is
            // clamped again.
            fixTrans()
            return true
        }
    }

    inner class MultiTouchListener(private val contents: ImageView) : View.OnTouchListener {
        override fun onTouch(view: View, event: MotionEvent): Boolean {
            contents.imageMatrix = mMatrix
            contents.scaleType = ImageView.ScaleType.MATRIX
            // Every event reaches the scale detector before the drag handling below.
            mScaleDetector?.onTouchEvent(event)
            val curr = PointF(event.x, event.y)
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    oldMeasuredWidth = viewWidth
                    oldMeasuredHeight = viewHeight
                    // last[curr.x] = curr.y is Kotlin's set operator, the same as last.set(curr.x,
                    // curr.y); start then copies that point.
                    last[curr.x] = curr.y
                    start.set(last)
                    mode = NONE
                }
                MotionEvent.ACTION_MOVE -> {
                    // The drag offset since the previous event is applied, and fixTrans then
                    // pulls the result back into range.
                    if (mode == NONE) {
                        // Example: last at (100, 50) and curr at (130, 40) translate the image by
                        // (30, -10) before fixTrans clamps it.
                        val fixTransX = curr.x - last.x
                        val fixTransY = curr.y - last.y
                        mMatrix!!.postTranslate(fixTransX, fixTransY)
                        fixTrans()
                        last.set(curr.x, curr.y)
                    }
                }
            }
            // Returning true consumes every event, so the view keeps getting the rest of the
            // gesture.
            return true
        }
    }

    /**
     * Reads mMatrix into m, which needs the nine slots allocated in init. It then shifts the
     * translation by whatever getFixDragTrans reports for the zoomed size, origWidth or origHeight
     * times saveScale.
     */
    fun fixTrans() {
        mMatrix!!.getValues(m)
        val transX = m[Matrix.MTRANS_X]
        val transY = m[Matrix.MTRANS_Y]
        val fixTransX = getFixDragTrans(transX, viewWidth.toFloat(), origWidth * saveScale)
        val fixTransY = getFixDragTrans(transY, viewHeight.toFloat(), origHeight * saveScale)
        if (fixTransX != 0f || fixTransY != 0f) mMatrix!!.postTranslate(fixTransX, fixTransY)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The spec sizes are taken as the view size whatever the spec mode.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec)
        viewHeight = MeasureSpec.getSize(heightMeasureSpec)

        //
        // Rescales image on rotation
        //
        if (oldMeasuredWidth == viewWidth && oldMeasuredHeight == viewHeight
                || viewWidth == 0 || viewHeight == 0) return
        // Storing the size here makes the fit below run once per new size; a zero size returns
        // before this and is handled on a later measure.
        oldMeasuredHeight = viewHeight
        oldMeasuredWidth = viewWidth
        // Only an unzoomed image is refitted; a zoomed one keeps its matrix and is just clamped by
        // fixTrans at the end.
        if (saveScale == 1f) {
            //Fit to screen.
            val scale: Float
            val drawable: Drawable? = drawable
            if (drawable == null || drawable.intrinsicWidth == 0 || drawable.intrinsicHeight == 0) return
            val bmWidth = drawable.intrinsicWidth
            val bmHeight = drawable.intrinsicHeight

            // Example: a 1000 x 500 view and a 2000 x 2000 drawable give scaleX 0.5 and scaleY
            // 0.25 with initScale 1. The smaller one, 0.25, makes the image 500 x 500, wholly
            // visible.
            val scaleX = viewWidth.toFloat() / bmWidth.toFloat() * initScale
            val scaleY = viewHeight.toFloat() / bmHeight.toFloat() * initScale
            scale = Math.min(scaleX, scaleY)
            mMatrix!!.setScale(scale, scale)

            // Center the image
            var redundantYSpace = viewHeight.toFloat() - scale * bmHeight.toFloat()
            // In that example, 500 pixels are spare across and none down, so the image moves 250
            // right and 0 down to centre it.
            var redundantXSpace = viewWidth.toFloat() - scale * bmWidth.toFloat()
            redundantYSpace /= 2.toFloat()
            redundantXSpace /= 2.toFloat()
            mMatrix!!.postTranslate(redundantXSpace, redundantYSpace)
            // View size minus both margins equals the scaled drawable, 500 x 500 in the example.
            origWidth = viewWidth - 2 * redundantXSpace
            origHeight = viewHeight - 2 * redundantYSpace
            imageMatrix = mMatrix
        }
        fixTrans()
    }

    fun setMaxZoom(x: Float) {
        maxScale = x
    }

    companion object {
        const val NONE = 0

        /**
         * Returns the extra offset that brings a translation back into range. Content no larger
         * than the view may sit from 0 to viewSize - contentSize. Larger content may sit from
         * viewSize - contentSize up to 0, so no gap shows at an edge. Example: view 500 and
         * content 800 allow -300 to 0, so a translation of 40 returns -40 and one of -350 returns
         * 50.
         */
        fun getFixDragTrans(delta: Float, viewSize: Float, contentSize: Float): Float {
            val minTrans: Float
            val maxTrans: Float
            if (contentSize <= viewSize) {
                minTrans = 0f
                maxTrans = viewSize - contentSize
            } else {
                minTrans = viewSize - contentSize
                maxTrans = 0f
            }
            if (delta < minTrans) return minTrans - delta
            return if (delta > maxTrans) maxTrans - delta else 0f
        }
    }

    init {
        isClickable = true
        // The listener is an inner class, so it updates this view's saveScale and mMatrix
        // directly.
        mScaleDetector = ScaleGestureDetector(mContext, ScaleGestureListener())
        m = FloatArray(9)
        imageMatrix = mMatrix
        scaleType = ScaleType.MATRIX
        // The listener gets this view itself as contents, so it sets the matrix on the same view
        // whose fields it edits.
        setOnTouchListener(MultiTouchListener(this))
    }
}
