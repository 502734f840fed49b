// Stand-in for the Spotlight overlay library's SpotlightView (not served): dims the screen and cuts the current target's shape out of it.
package app.transition

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Fills the whole view with the dim colour, then clears the current target's shape, scaled by its
 * animator's 0-to-1 value, so the hole grows as the animator runs; showItem swaps in the target's
 * overlay and restarts that animator.
 */
class DiveViewModel(context: Context, backgroundColor: Int) : FrameLayout(context) {

    private val backgroundPaint: Paint = ColorPaintProvider(backgroundColor).invoke()
    private val shapePaint: Paint = PaintProvider.clearInstance.invoke()

    /** Redraws on every frame of the target's animators. */
    val updateListener = ValueAnimator.AnimatorUpdateListener { invalidate() }

    var currentItem: TransitionTarget? = null
    var currentAnimator: ValueAnimator? = null
    var pendingAnimator: ValueAnimator? = null

    init {
        setWillNotDraw(false)
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), backgroundPaint)
        val item = currentItem
        val animator = currentAnimator
        if (item != null && animator != null) {
            item.config.draw(canvas, item.position, animator.animatedValue as Float, shapePaint)
        }
    }

    /** Shows item's overlay and opens its shape. */
    fun showItem(item: TransitionTarget) {
        removeAllViews()
        val overlay = item.overlay
        if (overlay != null) {
            (overlay.parent as? ViewGroup)?.removeView(overlay)
            addView(overlay, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        }
        currentItem = item
        currentAnimator?.run {
            removeAllListeners()
            removeAllUpdateListeners()
            cancel()
        }
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = item.config.duration
        animator.interpolator = item.config.interpolator
        animator.addUpdateListener(updateListener)
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                animation.removeAllListeners()
            }
        })
        currentAnimator = animator
        animator.start()
    }
}
