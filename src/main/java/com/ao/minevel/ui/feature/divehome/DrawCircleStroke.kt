/*
 * Draws a gradient ring arc with a pin icon at its end, centring it by scaling a point in a 737 by
 * 414 design frame to the view's size. onSizeChanged stores w and h, which onDraw reads each frame
 * to rebuild the arc rectangle, stroke width and gradient. Ring size and icon radius come from
 * dimension resources in init. startAnimation runs a linear ValueAnimator from startFloat down to
 * 0 over secs seconds, handing each frame to an UpdateListener.
 */
package com.ao.minevel.ui.feature.divehome

import app.ui.common.UpdateListener
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.ao.minevel.R
import java.util.concurrent.TimeUnit
import kotlin.math.cos
import kotlin.math.sin

class DrawCircleStroke(context: Context, attrs: AttributeSet) : View(context, attrs) {

    private val strokePaint: Paint
    private val arcRect: RectF
    /**
     * Both stay 0 until the first onSizeChanged, which makes onDraw map the centre to 0,0 and the
     * stroke width to 0.
     */
    var w = 0
    var h = 0


    private var iconBitmap: Bitmap

    var mWidth: Int

    var radius: Int

    /**
     * Degrees as Canvas.drawArc takes them: 0 points right and positive sweeps run clockwise, so
     * 270 starts the arc at the top.
     */
    var startAngle = 270f
    var sweepAngle = 0f
    var angle = 10f

    var secs: Long = 0
    var startFloat: Float = 0f
    private var animator: ValueAnimator? = null

    // 주어진 디자인 좌표 기준 중심 좌표를 설정합니다.
    var centerXDesignValue: Float = 365f
    var centerYDesignValue: Float = 207f

    // 디자인 좌표계에서의 참조 좌표 (가로 737, 세로 414인 비율)
    val relativeWidth: Float = 737f
    val relativeHeight: Float = 414f


    var bSec = false
    var bFlo = false

    var ic_x = 0f
    var ic_y = 0f


    fun startAnimation() {
        animator = ValueAnimator.ofFloat(startFloat, 0f)
        animator!!.apply {
            duration = TimeUnit.SECONDS.toMillis(secs)
            interpolator = LinearInterpolator()
            addUpdateListener(UpdateListener(this@DrawCircleStroke, 1))
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {

        super.onDraw(canvas)

        // Map design coordinates to view coordinates.
        val cx = (centerXDesignValue / relativeWidth) * w
        val cy = (centerYDesignValue / relativeHeight) * h

        // Map stroke widths.
        var strokeWidth = (relativeWidth / relativeHeight) * h

        // Use a 20-unit design stroke, scaled by height when the view is wider than the mapped width.
        if (!(w > strokeWidth)) {
            strokeWidth = (20f / relativeWidth) * w
        } else {
            strokeWidth = (20f / relativeHeight) * h
        }

        // Calculate the drawing rectangle based on stroke width and mapped center.
        // rectLeft 등: 스트로크 너비를 고려하여 매핑된 중심 기준 사각형을 구성합니다.
        val halfRing = mWidth / 2
        val strokeWidth2 = strokeWidth / 2f
        val rectLeft = cx - halfRing + strokeWidth2
        val rectTop = cy - halfRing + strokeWidth2
        val rectRight = cx + halfRing - strokeWidth2
        val rectBottom = cy + halfRing - strokeWidth2

        val G1 = Color.parseColor("#2fb2f1")
        val G2 = Color.parseColor("#1688df")

        arcRect.set(rectLeft, rectTop, rectRight, rectBottom)

        // The gradient spans view y 0 to mWidth wherever arcRect sits, with MIRROR reflecting it
        // beyond that range. The shader overrides the paint's red colour.
        strokePaint.shader = LinearGradient(
            0f,
            0f,
            0f,
            mWidth.toFloat(),
            G1,
            G2,
            Shader.TileMode.MIRROR
        )

        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = strokeWidth
        strokePaint.isAntiAlias = true
        strokePaint.strokeCap = Paint.Cap.BUTT

        // Both branches draw the same way; only a sweep of 0 or less first decodes and rescales
        // the icon resource again.
        if (sweepAngle > 0F) {
            canvas.drawArc(
                arcRect,
                startAngle.toFloat(),
                sweepAngle.toFloat(),
                false,
                strokePaint)

            // Place the icon at the end of the arc
            val startPaddingAngleRadian = ((startAngle + sweepAngle) * Math.PI / 180.0f).toFloat()
            ic_x = (cx
                    + radius * cos(startPaddingAngleRadian)).toFloat() - iconBitmap.width / 2

            ic_y = (cy
                    + radius * sin(startPaddingAngleRadian)).toFloat() - iconBitmap.height / 2

            iconBitmap.copy(Bitmap.Config.ARGB_8888, true)

            canvas.drawBitmap(iconBitmap, ic_x, ic_y, strokePaint)
        } else {

            iconBitmap = Bitmap.createScaledBitmap(
                BitmapFactory.decodeResource(resources, R.drawable.ico_pin_circle),
                context.resources.getDimensionPixelSize(R.dimen.pin_size),
                context.resources.getDimensionPixelSize(R.dimen.pin_size), true
            )

            canvas.drawArc(
                arcRect,
                startAngle.toFloat(),
                sweepAngle.toFloat(),
                false,
                strokePaint
            )

            // Place the icon at the end of the arc
            val startPaddingAngleRadian =
                ((startAngle + sweepAngle) * Math.PI / 180.0f).toFloat()

            ic_x = (cx
                    + radius.toFloat() * cos(startPaddingAngleRadian)).toFloat() - iconBitmap.width / 2

            ic_y = (cy
                    + radius.toFloat() * sin(startPaddingAngleRadian)).toFloat() - iconBitmap.height / 2

            iconBitmap.copy(Bitmap.Config.ARGB_8888, true)

            canvas.drawBitmap(iconBitmap, ic_x, ic_y, strokePaint)
        }

    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        w = width
        h = height
        super.onSizeChanged(width, height, oldWidth, oldHeight)
    }

    companion object {
        private val DEFAULT_STATE = 0
    }

    /**
     * iconBitmap is built before radius because radius subtracts a seventh of its width: mWidth
     * 300 and an icon 70 wide give 150 minus 10, so 140.
     */
    init {
        val scale = this.context!!.resources.displayMetrics.density

        iconBitmap = Bitmap.createScaledBitmap(
            BitmapFactory.decodeResource(resources, R.drawable.ico_pin_circle),
            context.resources.getDimensionPixelSize(R.dimen.pin_size),
            context.resources.getDimensionPixelSize(R.dimen.pin_size), true
        )

        mWidth = context.resources.getDimensionPixelSize(R.dimen.main_circle_radius)

        radius = mWidth / 2 - iconBitmap.width/7

        ic_x = 0f
        ic_y = 0f


        strokePaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = 4f
            color = Color.RED
        }

        // Replaced by arcRect.set on every draw.
        arcRect = RectF(4f, 4f, 96f, 96f)

        var fillPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = 10
        }

        val fillRect = RectF(4f, 4f, 96f, 96f)
    }
}
