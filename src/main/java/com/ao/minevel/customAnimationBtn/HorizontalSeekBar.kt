package com.ao.minevel.customAnimationBtn

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Horizontal step slider of the dive condition row: five steps (0 to 4), one per label under it.
 * The binding sets the selected step through setDefaultValue; the bar draws its track and a round
 * thumb at that step.
 */
class HorizontalSeekBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val max = 4
    private var value = 0
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFF607D8B.toInt()
        strokeWidth = 4 * resources.displayMetrics.density
        strokeCap = Paint.Cap.ROUND
    }
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF43A047.toInt() }

    /** Selects a step; values outside 0..4 are clamped. */
    fun setDefaultValue(defaultValue: Int) {
        value = defaultValue.coerceIn(0, max)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = height / 2f
        val start = paddingLeft + radius
        val end = width - paddingRight - radius
        val y = height / 2f
        canvas.drawLine(start, y, end, y, trackPaint)
        val x = start + (end - start) * value / max
        canvas.drawCircle(x, y, radius * 0.8f, thumbPaint)
    }
}
