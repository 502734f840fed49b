/*
 * Keeps one expansion fraction and a state, and scales the measured height of its content by that
 * fraction on each measure pass. setExpansion jumps to a fraction and requests layout. setExpanded
 * either jumps or runs a ValueAnimator from the current fraction to 0 or 1, with UpdateListener
 * and ExpansionListener attached.
 */
package com.ao.minevel.customAnimationBtn

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import app.anim.ExpansionListener
import app.ui.common.UpdateListener

/**
 * Layout that folds its content away vertically. expansion runs from 0 (collapsed, gone) to 1
 * (fully shown); setExpanded changes it at once or animated.
 */
class ExpandableLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var duration: Long = 300L
    var expansion: Float = 0f
        private set

    /** COLLAPSED, COLLAPSING, EXPANDING or EXPANDED. */
    var state: Int = COLLAPSED

    private var animator: ValueAnimator? = null

    val isExpanded: Boolean
        get() = state == EXPANDING || state == EXPANDED

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val height = measuredHeight
        visibility = if (expansion == 0f && height == 0) View.GONE else View.VISIBLE
        // The content's full height is scaled by the fraction and rounded. For example, 200 px at
        // expansion 0.25 gives 50 px, and 3 px at 0.5 gives 2 px, because 1.5 rounds up.
        val shown = Math.round(height * expansion)
        setMeasuredDimension(measuredWidth, shown)
    }

    fun setExpanded(expand: Boolean, animate: Boolean) {
        // EXPANDING already counts as expanded, so a second expand call during an opening
        // animation does nothing. A collapse call during that animation starts a new animation
        // back to 0.
        if (expand == isExpanded) return
        val target = if (expand) 1f else 0f
        if (animate) animateTo(target) else setExpansion(target)
    }

    fun setExpansion(value: Float) {
        if (expansion == value) return
        val delta = value - expansion
        // The state comes from the new value and the direction of change. Going from 0.6 to 0.4
        // gives COLLAPSING. Only exactly 0 or exactly 1 give the end states.
        state = when {
            value == 0f -> COLLAPSED
            value == 1f -> EXPANDED
            delta < 0 -> COLLAPSING
            else -> EXPANDING
        }
        visibility = if (state == COLLAPSED) View.GONE else View.VISIBLE
        expansion = value
        requestLayout()
    }

    private fun animateTo(target: Float) {
        // The running animation is cancelled so two animators never drive expansion at once. The
        // new one starts from wherever the fraction stands now.
        animator?.cancel()
        val anim = ValueAnimator.ofFloat(expansion, target)
        anim.interpolator = AccelerateDecelerateInterpolator()
        anim.duration = duration
        anim.addUpdateListener(UpdateListener(this, 2))
        // The target converts to the whole number 1 for expand and 0 for collapse.
        anim.addListener(ExpansionListener(this, target.toInt()))
        animator = anim
        anim.start()
    }

    companion object {
        const val COLLAPSED = 0
        const val COLLAPSING = 1
        const val EXPANDING = 2
        const val EXPANDED = 3
    }
}
