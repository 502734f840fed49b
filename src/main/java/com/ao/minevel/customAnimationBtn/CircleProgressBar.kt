/*
 * Draws a circular progress indicator: a faint full ring with a solid arc on top whose sweep is
 * progress divided by max, starting at the top. In init, XML attributes fill the backing fields,
 * and then the two stroke paints are built from them. The stroke width and color setters update
 * both paints and redraw, while progress and max only redraw. onMeasure makes the view square and
 * sets the rect that onDraw paints into.
 */
package com.ao.minevel.customAnimationBtn

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import app.bindings.StyleableIds
import com.ao.minevel.R

class CircleProgressBar(context: Context, attrs: AttributeSet) : View(context, attrs) {

    /**
     * A full ring drawn in the progress color at 30% of its alpha.
     */
    private val backgroundPaint: Paint
    private val progressPaint: Paint
    private val rect = RectF()

    // Backing values are assigned directly while the attributes are read, before the paints exist.
    private var strokeWidthValue: Float = 4F
    private var minValue: Int = 0
    private var colorValue: Int = Color.DKGRAY

    var strokeWidth: Float
        get() = strokeWidthValue
        set (value) {
            strokeWidthValue = value
            backgroundPaint.strokeWidth = value
            progressPaint.strokeWidth = value

            this.invalidate()
            this.requestLayout()
        }

    var mProgress: Float = 0F

    var progress: Float
        get() = mProgress
        set (value) {
            mProgress = value
            this.invalidate()
        }

    var mMax: Int = 100

    var max: Int
        get() = mMax
        set (value) {
            mMax = value
            this.invalidate()
        }

    var min: Int
        get() = minValue
        set (value) {
            minValue = value
            this.invalidate()
        }

    /**
     * Zero degrees points to 3 o'clock in Canvas arcs, so -90 starts the arc at 12 o'clock.
     */
    private val startAngle = -90

    var color: Int
        get() = colorValue
        set(color) {
            colorValue = color
            // Only alpha is scaled, e.g. an opaque color's alpha 255 becomes round(76.5) = 77,
            // keeping the hue of the progress arc.
            backgroundPaint.color = Color.argb(
                Math.round(Color.alpha(color)*0.3F), Color.red(color), Color.green(color),
            Color.blue(color))
            progressPaint.color = color

            this.invalidate()
            this.requestLayout()
        }

    init {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            StyleableIds.fontAttrs,
            0, 0
        )

        try {
            strokeWidthValue = typedArray.getDimension(R.styleable.CircleProgressBar_ctm_stroke_Width, strokeWidthValue)
            mProgress = typedArray.getFloat(R.styleable.CircleProgressBar_ctm_progress, mProgress)
            colorValue = typedArray.getInt(R.styleable.CircleProgressBar_color, colorValue)
            minValue = typedArray.getInt(R.styleable.CircleProgressBar_android_min, minValue)
            mMax = typedArray.getInt(R.styleable.CircleProgressBar_android_max, mMax)
        } finally {
            // Styled attribute arrays must be recycled after use, and finally ensures this even if
            // a read throws.
            typedArray.recycle()
        }

        backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        backgroundPaint.color = Color.argb(
            Math.round(Color.alpha(colorValue)*0.3F), Color.red(colorValue), Color.green(colorValue),
            Color.blue(colorValue))
        backgroundPaint.style = Paint.Style.STROKE
        backgroundPaint.strokeWidth = strokeWidthValue

        progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        progressPaint.color = colorValue
        progressPaint.style = Paint.Style.STROKE
        progressPaint.strokeWidth = strokeWidthValue
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.drawOval(rect, backgroundPaint)
        // For example, progress 25 with max 100 gives 90 degrees, from 12 to 3 o'clock. This is
        // float division, so a max of 0 gives infinity or NaN instead of throwing.
        val sweepAngle = 360 * progress / max
        canvas.drawArc(rect, startAngle.toFloat(), sweepAngle, false, progressPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)
        val width = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        // The smaller side is used for both dimensions so the oval is always a circle.
        val min = Math.min(width, height)
        setMeasuredDimension(min, min)
        // The stroke is centred on the rect's edge, so it is inset by half the stroke width to
        // stay inside the view, e.g. size 200 with stroke 10 gives 5..195.
        rect.set(0F + strokeWidth / 2, 0F + strokeWidth / 2, min.toFloat() - strokeWidth / 2, min.toFloat() - strokeWidth / 2)
    }

    fun setProgressWithAnimation(progress: Float) {
        // The animator drives the "progress" property through its setter, so each frame calls
        // invalidate. With one value it starts from the current progress.
        val animator = ObjectAnimator.ofFloat(this, "progress", progress)
        animator.duration = 1500L
        animator.interpolator = DecelerateInterpolator()
        animator.start()
    }
}
