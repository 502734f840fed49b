// Stand-in for the Spotlight overlay library's Shape (not served): the animated cut-out drawn around a target.
package app.animation

import android.animation.TimeInterpolator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF

interface AnimationConfig {
    val duration: Long
    val interpolator: TimeInterpolator

    /** Draws the shape centred on point; value runs from 0 (hidden) to 1 (fully open). */
    fun draw(canvas: Canvas, point: PointF, value: Float, paint: Paint)
}
