package com.ao.minevel.customAnimationBtn

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * One bar of the free-dive record chart. The binding sets the bar's height as a percentage of the
 * chart scale through setDefaultValue; the bar grows up from the bottom of the view.
 */
class DivingRecordGraph(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var percent = 0
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF18B4C8.toInt() }

    /** Sets the bar height in percent; values outside 0..100 are clamped. */
    fun setDefaultValue(defaultValue: Int) {
        percent = defaultValue.coerceIn(0, 100)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val left = paddingLeft.toFloat()
        val right = (width - paddingRight).toFloat()
        val bottom = (height - paddingBottom).toFloat()
        val top = bottom - (bottom - paddingTop) * percent / 100f
        canvas.drawRect(left, top, right, bottom, barPaint)
    }
}
