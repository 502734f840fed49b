// Stand-in for the Spotlight overlay library's Circle shape (not served): a circle of the given radius.
package app.transition.shape

import android.animation.TimeInterpolator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.view.animation.DecelerateInterpolator
import app.animation.AnimationConfig

/**
 * Draws a circle at the target point whose radius grows with the animated value, from 0 up to
 * radius.
 */
class CircleShape @JvmOverloads constructor(
    val radius: Float,
    override val duration: Long = DEFAULT_DURATION,
    override val interpolator: TimeInterpolator = DEFAULT_INTERPOLATOR
) : AnimationConfig {

    override fun draw(canvas: Canvas, point: PointF, value: Float, paint: Paint) {
        canvas.drawCircle(point.x, point.y, value * radius, paint)
    }

    companion object {
        const val DEFAULT_DURATION = 500L
        @JvmField
        val DEFAULT_INTERPOLATOR: TimeInterpolator = DecelerateInterpolator(2f)
    }
}
