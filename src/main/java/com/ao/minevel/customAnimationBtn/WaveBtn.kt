/*
 * Shows a pulsing ripple: a RelativeLayout stacks waveCount WaveView children at its center and
 * animates each from full size and opacity to scaleFactor times larger and fully transparent,
 * repeating forever. The constructor reads color, sizes and timing from attributes, builds every
 * child and its animators into one AnimatorSet and starts it. The animating flag keeps the set
 * from being started twice. onVisibilityChanged starts the set again when the view becomes visible
 * and ends it when it becomes GONE.
 */
package com.ao.minevel.customAnimationBtn

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.RelativeLayout
import app.anim.WaveView
import com.ao.minevel.R

class WaveBtn : RelativeLayout {
    private val waveViews = ArrayList<WaveView>()
    private var animating = false
    private var waveColor = 0
    var waveWidth = 0f
    private var waveRadius = 0f
    private var duration = 0
    private var waveCount = 0
    private var scaleFactor = 0f
    private var waveStyle = 0
    private var delayStep = 0
    var wavePaint = Paint()
    private var waveLayoutParams = LayoutParams(0, 0)
    private var animatorSet = AnimatorSet()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // In the layout editor no waves are built, so the preview shows an empty layout.
        if (isInEditMode) {
            return
        }
        if (attrs == null) {
            throw (IllegalArgumentException("Attributes should be provided to this view,"))
        }
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.chipAttrs
        )
        waveColor = typedArray.getColor(
            R.styleable.chipAttrs_waveColor,
            resources.getColor(R.color.ForestGreen)
        )
        waveWidth = typedArray.getDimension(
            R.styleable.chipAttrs_waveWidth,
            resources.getDimension(R.dimen.wave_stroke)
        )
        waveRadius = typedArray.getDimension(
            R.styleable.chipAttrs_waveRadius,
            resources.getDimension(R.dimen.wave_radius)
        )
        duration =
            typedArray.getInt(R.styleable.chipAttrs_waveDuration, 2000)
        waveCount =
            typedArray.getInt(R.styleable.chipAttrs_waveCount, 3)
        scaleFactor = typedArray.getFloat(
            R.styleable.chipAttrs_scaleFactor,
            2.5.toFloat()
        )
        waveStyle = typedArray.getInt(R.styleable.chipAttrs_waveStyle, 0)
        typedArray.recycle()
        // Staggers the waves evenly over one cycle: 2000 ms and 3 waves give 666 ms, so the waves
        // start at 0, 666 and 1332 ms. A waveCount of 0 throws ArithmeticException here.
        delayStep = duration / waveCount
        wavePaint = Paint()
        wavePaint.setAntiAlias(true)
        if (waveStyle == 0) {
            // Fill style has no stroke, so the width is zeroed and takes no room in the child
            // size.
            waveWidth = 0f
            wavePaint.setStyle(Paint.Style.FILL)
        } else {

            //set the following in case of Stroke style.
            wavePaint.setStyle(Paint.Style.STROKE)
        }
        wavePaint.setColor(waveColor)
        // Each child is square and fits the radius plus the stroke on each side: radius 20 px and
        // width 4 px give 48 px.
        val size = (2 * (waveRadius + waveWidth)).toInt()
        waveLayoutParams = LayoutParams(size, size)
        // Every child shares these params, so all overlap at the center and differ only in
        // animation timing.
        waveLayoutParams.addRule(CENTER_IN_PARENT, TRUE)
        animatorSet = AnimatorSet()
        animatorSet.setInterpolator(AccelerateDecelerateInterpolator())
        val animatorList: MutableList<Animator?> = ArrayList()
        for (i in 0 until waveCount) {
            val waveView = WaveView(this, context)
            addView(waveView, waveLayoutParams)
            waveViews.add(waveView)
            val scaleXAnimator =
                ObjectAnimator.ofFloat(waveView, "ScaleX", 1.0f, scaleFactor)
            scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE)
            scaleXAnimator.setRepeatMode(ObjectAnimator.RESTART)
            // The start delay applies once before the first run and repeats restart without it, so
            // the stagger between waves is kept.
            scaleXAnimator.setStartDelay(i * delayStep.toLong())
            scaleXAnimator.setDuration(duration.toLong())
            animatorList.add(scaleXAnimator)
            val scaleYAnimator =
                ObjectAnimator.ofFloat(waveView, "ScaleY", 1.0f, scaleFactor)
            scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE)
            scaleYAnimator.setRepeatMode(ObjectAnimator.RESTART)
            scaleYAnimator.setStartDelay(i * delayStep.toLong())
            scaleYAnimator.setDuration(duration.toLong())
            animatorList.add(scaleYAnimator)
            val alphaAnimator = ObjectAnimator.ofFloat(waveView, "Alpha", 1.0f, 0f)
            alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE)
            alphaAnimator.setRepeatMode(ObjectAnimator.RESTART)
            alphaAnimator.setStartDelay(i * delayStep.toLong())
            alphaAnimator.setDuration(duration.toLong())
            animatorList.add(alphaAnimator)
        }
        // All 3 * waveCount animators run as one set, so start and end act on every wave at once.
        animatorSet.playTogether(animatorList)
        try {
            if (!animating) {
                startAnimation()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun startAnimation() {
        if (!animating) {
            // Shows every wave again before the set starts.
            for (waveView in waveViews) {
                waveView.visibility = VISIBLE
            }
            animatorSet.start()
            animating = true
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        when (visibility) {
            // Called for visibility changes of this view and of its ancestors, so hiding a parent
            // also arrives here.
            VISIBLE -> try {
                if (!animating) {
                    startAnimation()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // end() stops every wave animator and moves it to its end values. INVISIBLE is not
            // handled, so the set keeps running then.
            GONE -> if (animating && animating) {
                animatorSet.end()
                animating = false
            }
        }
    }
}
