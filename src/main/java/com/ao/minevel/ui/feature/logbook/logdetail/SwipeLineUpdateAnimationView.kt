/*
 * Draws a horizontal white glow split at a fraction of the view's width. The left band fades from
 * transparent to mostly opaque white towards the split, and the right band fades back out towards
 * the right edge. Both gradients are built once over the unit range 0 to 1, and each draw
 * stretches them with a shader matrix to their band's width.
 */
package com.ao.minevel.ui.feature.logbook.logdetail

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

class SwipeLineUpdateAnimationView(context: Context?, attrs:AttributeSet?) : View(context, attrs) {

    val paint = Paint()
    val path = Path()
    lateinit var leftGradation:Shader
    lateinit var rightGradation:Shader
    val leftShaderMatrix:Matrix = Matrix()
    val rightShaderMatrix:Matrix = Matrix()
    val leftRect:Rect = Rect()
    val rightRect:Rect = Rect()
    /**
     * Fraction of the width where the bands meet. It is read only in onDraw, so a new value shows
     * once the view is next drawn.
     */
    var progress:Float = 0.4F

    init {
        val leftGradationColors = intArrayOf(
            Color.parseColor("#00FFFFFF"),
            Color.parseColor("#ebffffff"))
        leftGradation = LinearGradient(0F, 0F, 1F, 0F,
            leftGradationColors, floatArrayOf(0.0F, 1F), Shader.TileMode.CLAMP)
        val rightGradationColors = intArrayOf(
            Color.parseColor("#ebffffff"),
            Color.parseColor("#00ffffff"))
        rightGradation = LinearGradient(0F, 0F, 1F, 0F,
            rightGradationColors, floatArrayOf(0.0F, 1F), Shader.TileMode.CLAMP)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // For example, width 1000 and progress 0.4 put the split at 400. The left band covers 0 to
        // 400 with its gradient scaled by 400, and the right band covers 400 to 1000, scaled by
        // 600 and shifted by 400.
        val progressValue = progress*this.width

        leftShaderMatrix.apply {
            // setScale replaces the whole matrix, so transforms from earlier draws never pile up.
            setScale(progressValue, 1F)
            leftGradation.setLocalMatrix(this)
            leftRect.set(0, 0, progressValue.toInt(), this@SwipeLineUpdateAnimationView.height)
        }
        rightShaderMatrix.apply {
            setScale(this@SwipeLineUpdateAnimationView.width - progressValue, 1F)
            // postTranslate applies after the scale, so the right gradient starts at the split
            // rather than at the left edge.
            postTranslate(progressValue, 0F)
            rightGradation.setLocalMatrix(this)
            rightRect.set(progressValue.toInt(), 0, this@SwipeLineUpdateAnimationView.width, this@SwipeLineUpdateAnimationView.height)
        }

        paint.apply {
            // The paint alpha of 200 dims both gradients further, on top of their own colour
            // alpha.
            alpha = 200
            shader = leftGradation
            style = Paint.Style.FILL
            canvas.drawRect(leftRect, this)
            alpha = 200
            shader = rightGradation
            style = Paint.Style.FILL
            canvas.drawRect(rightRect, this)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }
}
