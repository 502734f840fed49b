/*
 * Stacks a centred TextView label and a 24 dp indeterminate ProgressBar in one RelativeLayout,
 * over a rounded GradientDrawable background. Loading hides the label and shows the spinner, and
 * currentState gates clicks: the view's own click listener forwards to the LoadingClickListener
 * only when the state is not LOADING. showLoading, hideLoading, stop, finishLoading,
 * setBackgroundRes and setBackgroundColorRes only forward to startLoading, stopLoading or the
 * colour setters.
 */
package com.ao.minevel.customAnimationBtn

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import widget.LoadingClickListener

/**
 * Rounded button with a centred label that turns into a spinner while loading. A tap reaches the
 * click listener only while the button is not loading.
 */
class MyLoadingButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    val buttonLabelTextView: TextView?
    private val progressBar: ProgressBar
    /**
     * One shape object is kept for the button's life, so colour changes recolour the same
     * background instead of replacing it.
     */
    private val shape = GradientDrawable()
    /**
     * Holds the last colour set, so startAnimationLoading can fade from the colour currently
     * shown.
     */
    private var buttonColor: Int = Color.parseColor("#3988fc")
    private var listener: LoadingClickListener? = null

    /** One of the BUTTON_STATE values. */
    var currentState: Int = BUTTON_STATE_IDLE
        private set

    init {
        // The corner radius is 8 dp converted to pixels. At density 2.0 this is 16 px.
        shape.cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics)
        shape.setColor(buttonColor)
        setBackground(shape)

        val label = TextView(context)
        label.gravity = Gravity.CENTER
        label.setTextColor(Color.WHITE)
        // The layout may name the label (android:text); the code sets it where it has one.
        val labelRes = attrs?.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0) ?: 0
        // A resource reference wins over literal text. Without either attribute, or without attrs
        // at all, the text is null.
        label.text = if (labelRes != 0) context.getText(labelRes) else attrs?.getAttributeValue("http://schemas.android.com/apk/res/android", "text")
        val labelParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        labelParams.addRule(CENTER_IN_PARENT)
        addView(label, labelParams)
        buttonLabelTextView = label

        progressBar = ProgressBar(context)
        progressBar.isIndeterminate = true
        progressBar.visibility = View.GONE
        // The spinner is 24 dp square in pixels, truncated to an Int. At density 3.0 this is 72
        // px.
        val size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, resources.displayMetrics).toInt()
        val progressParams = LayoutParams(size, size)
        progressParams.addRule(CENTER_IN_PARENT)
        addView(progressBar, progressParams)

        // The view always handles its own taps. Filtering by state happens here, so a tap while
        // loading is swallowed rather than passed on.
        setOnClickListener {
            if (currentState != BUTTON_STATE_LOADING) {
                listener?.onMyLoadingButtonClick()
            }
        }
    }

    fun setMyButtonClickListener(listener: LoadingClickListener?) {
        this.listener = listener
    }

    fun getBUTTON_STATE_LOADING(): Int {
        return BUTTON_STATE_LOADING
    }

    fun startLoading() {
        currentState = BUTTON_STATE_LOADING
        // INVISIBLE rather than GONE keeps the label's space, so the wrap-content button keeps its
        // size while the spinner shows.
        buttonLabelTextView?.visibility = View.INVISIBLE
        progressBar.visibility = View.VISIBLE
    }

    fun showLoading() {
        startLoading()
    }

    fun stopLoading() {
        // The state is reset before the views change, so clicks are accepted again straight away.
        currentState = BUTTON_STATE_IDLE
        progressBar.visibility = View.GONE
        buttonLabelTextView?.visibility = View.VISIBLE
    }

    fun hideLoading() {
        stopLoading()
    }

    fun stop() {
        stopLoading()
    }

    /** Ends a loading run that succeeded: the label comes back and the button is usable again. */
    fun finishLoading() {
        stopLoading()
    }

    /** Marks the step as done: the spinner goes and the label shows. */
    fun done() {
        progressBar.visibility = View.GONE
        buttonLabelTextView?.visibility = View.VISIBLE
        // DONE is not LOADING, so taps reach the listener again after done.
        currentState = BUTTON_STATE_DONE
    }

    /** Fades the button's colour to colorRes and makes it usable again. */
    fun startAnimationLoading(colorRes: Int) {
        val target = resources.getColor(colorRes)
        // ArgbEvaluator blends each colour channel. Every frame goes through
        // setButtonBackgroundColor, which updates buttonColor, so a second call fades from
        // wherever the first fade had reached.
        val animator = ValueAnimator.ofObject(ArgbEvaluator(), buttonColor, target)
        animator.duration = 300L
        animator.addUpdateListener { setButtonBackgroundColor(it.animatedValue as Int) }
        animator.start()
        // The state becomes IDLE at once, before the 300 ms fade has finished.
        currentState = BUTTON_STATE_IDLE
    }

    fun setProgressColor(color: Int) {
        // The tint applies to the spinner's indeterminate drawable.
        progressBar.indeterminateTintList = ColorStateList.valueOf(color)
    }

    fun setButtonBackgroundColor(color: Int) {
        buttonColor = color
        // The shared shape is recoloured, and invalidate redraws the background.
        shape.setColor(color)
        invalidate()
    }

    fun setButtonColorRes(colorRes: Int) {
        setButtonBackgroundColor(resources.getColor(colorRes))
    }

    fun setBackgroundRes(colorRes: Int) {
        setButtonColorRes(colorRes)
    }

    fun setBackgroundColorRes(colorRes: Int) {
        setButtonColorRes(colorRes)
    }

    /** Label colour as a colour value. */
    fun setTextColorRes(color: Int) {
        buttonLabelTextView?.setTextColor(color)
    }

    fun setTextColorValue(color: Int) {
        buttonLabelTextView?.setTextColor(color)
    }

    companion object {
        const val BUTTON_STATE_IDLE = 0
        const val BUTTON_STATE_LOADING = 1
        const val BUTTON_STATE_DONE = 2
    }
}
