package com.ao.minevel.ui.feature.onDiving.scubaDiving.customView

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The focus mark over the camera preview: two rings around the view's centre, an inner and an outer one.
 * The focus animation moves the radii towards each other and redraws.
 */
class AnimationView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {
    private var innerRadius = 0f
    private var outerRadius = 0f

    fun setInnerRadius(radius: Float) {
        innerRadius = radius
    }

    fun setOuterRadius(radius: Float) {
        outerRadius = radius
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4f
        color = Color.WHITE
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        // A radius of 0 means the ring is not shown.
        if (innerRadius > 0f) canvas.drawCircle(cx, cy, innerRadius, paint)
        if (outerRadius > 0f) canvas.drawCircle(cx, cy, outerRadius, paint)
    }
}
