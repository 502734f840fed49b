/*
 * Draws a touch-driven value slider with the maximum at the top and the minimum at the bottom,
 * made of a centered track, a gradient fill and a horizontal thumb bar. The constructor reads
 * colors, range, step and flags from styled attributes, and onMeasure derives the snap spacing
 * from the height. Touches go through moveThumbToTouch, which either snaps to a point and calls
 * setValueAndNotify or writes value directly, and onDraw paints from thumbPosition. The thumb
 * cannot be placed until the view has a height, so the first onDraw calls setValue once, which
 * places it and notifies the step listener even if the value is unchanged. Releasing a touch
 * writes the owner screen's nitrox value into its config through ConfigRepository.
 */
package com.ao.minevel.customAnimationBtn

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.anim.OnPointsChangeListener
import app.anim.OnStepTouchUpListener
import app.anim.OnStepValuesChangeListener
import app.anim.OnTouchUpListener
import com.ao.minevel.R
import com.ao.minevel.data.Entity.ConfigDatas
import repository.ConfigRepository
import app.data.config.BluetoothScanCallbacks as NitroxTouchUpListener
import java.util.Collections

class VerticalSeekBar : View {
    private var width = 0
    private var height = 0
    /**
     * Y pixel of the thumb bar's center: 0 is the top and height is the bottom.
     */
    private var thumbPosition = 0f
    private var value = 0
    private var gradientEnabled = false
    private var enabled = true
    /**
     * Pixel spacing between snap points in vertical mode, recomputed in onMeasure from height and
     * max.
     */
    private var pixelsPerStep = 0
    private var pressable = true
    /**
     * When true, ACTION_DOWN is consumed without moving the thumb, so only a drag changes the
     * value.
     */
    private var blockTouchDown = true
    /**
     * Chooses the snapping path in moveThumbToTouch; false takes the continuous path that follows
     * the finger.
     */
    private var vertical = false
    private var inactiveColor = 0
    /**
     * Lowest value setValueAndNotify lets through; the constructor keeps it within minValue..max,
     * so it can hold the value above the drawn minimum.
     */
    private var clampMin = 0
    private var max = 100
    private var defaultValue = max / 2
    private var minValue = 0
    private var step = 1
    /**
     * True until the end of the first onDraw; while it is set, setValueAndNotify notifies even an
     * unchanged value.
     */
    private var pendingInitialValue = true
    private var cornerRadius = 10
    private var strokeWidth = 4
    private var thumbColor = 0
    var gradientStartColor = 0
    var gradientEndColor = 0
    private var thumbSize = 3
    private var onStepValuesChangeListener: OnStepValuesChangeListener? = null
    private var onTouchUpListener: OnTouchUpListener? = null
    private var onStepTouchUpListener: OnStepTouchUpListener? = null
    private val fillPaint = Paint()
    private val thumbPaint = Paint()

    constructor(context: Context, attrs: AttributeSet?) : super(
        context, attrs
    ) {
        // These resource colors are defaults; any matching attribute below overrides them.
        var color: Int = context.getColor(R.color.green)
        inactiveColor = context.getColor(R.color.dark)
        thumbColor = context.getColor(R.color.weak_green)
        gradientStartColor = context.getColor(R.color.dark_red)
        gradientEndColor = context.getColor(R.color.red)

        attrs?.let {
            val a = context.obtainStyledAttributes(
                it,
                R.styleable.chipAttrs,
                0, 0
            )
            value = a.getInteger(R.styleable.chipAttrs_nitrox_mValue, value)
            max = a.getInteger(R.styleable.chipAttrs_nitrox_mMax, max)
            minValue = a.getInteger(R.styleable.chipAttrs_nitrox_minValue, minValue)
            // clampMin defaults to minValue and is forced into minValue..max, so min 0, max 100
            // and an attribute of 150 give 100.
            clampMin = a.getInteger(R.styleable.chipAttrs_nitrox_clampMin, minValue)
            if (clampMin > max) {
                clampMin = max
            } else if (clampMin < minValue) {
                clampMin = minValue
            }
            step = a.getInteger(R.styleable.chipAttrs_nitrox_mStep, step)
            defaultValue = a.getInteger(R.styleable.chipAttrs_nitrox_mDefaultValue, defaultValue)
            cornerRadius =
                a.getDimensionPixelOffset(R.styleable.chipAttrs_nitrox_mStrokeRoundNess, cornerRadius)
            strokeWidth =
                a.getDimensionPixelOffset(R.styleable.chipAttrs_nitrox_mStrokeWidth, strokeWidth)
            thumbSize = a.getDimensionPixelOffset(R.styleable.chipAttrs_nitrox_thumbSize, thumbSize)
            color = a.getColor(R.styleable.chipAttrs_nitrox_mFillColor, color)
            inactiveColor =
                a.getColor(R.styleable.chipAttrs_nitrox_inactiveColor, inactiveColor)
            thumbColor = a.getColor(R.styleable.chipAttrs_nitrox_thumbColor, thumbColor)
            gradientStartColor = a.getColor(R.styleable.chipAttrs_nitrox_gradientStartColor, gradientStartColor)
            gradientEndColor = a.getColor(R.styleable.chipAttrs_nitrox_gradientEndColor, gradientEndColor)
            enabled = a.getBoolean(R.styleable.chipAttrs_nitrox_mEnabled, enabled)
            blockTouchDown =
                a.getBoolean(R.styleable.chipAttrs_nitrox_blockTouchDown, blockTouchDown)
            vertical = a.getBoolean(R.styleable.chipAttrs_nitrox_vertical, vertical)
            pressable = a.getBoolean(R.styleable.chipAttrs_nitrox_pressable, pressable)
            gradientEnabled = a.getBoolean(R.styleable.chipAttrs_gradientEnabled, gradientEnabled)
            // The starting value comes from the default-value attribute, so the value attribute
            // read above does not survive.
            value = defaultValue
            a.recycle()
        }
        // validate possible dangerous values
        if (value > max) {
            value = max
        }
        if (value < minValue) {
            value = minValue
        }
        // onDraw later gives fillPaint a gradient shader, which supplies the fill's colors in
        // place of this one.
        fillPaint.color = color
        fillPaint.isAntiAlias = true
        thumbPaint.color = thumbColor
        thumbPaint.isAntiAlias = true
    }

    /**
     * Vertical mode snaps to the nearest of max - minValue + 1 points, spaced from the top by
     * pixelsPerStep scaled by max / (max - minValue). Height 200, min 0 and max 10 give 19 px per
     * point, so a touch at y = 40 lands on point 2 (y 38), which is value 8.
     */
    private fun moveThumbToTouch(event: MotionEvent) {
        // Marks the view pressed for the gesture; ACTION_UP or ACTION_CANCEL clears it.
        isPressed = true
        if (vertical) {
            val max = max
            val y = event.y
            val distances = ArrayList<Float>()
            for (i in 0..(max - minValue)) {
                val refY = i * pixelsPerStep * max.toFloat() / (max - minValue)
                val distance = if (y > refY) y - refY else refY - y
                distances.add(distance)
            }
            // indexOf returns the first of equal minima, so a touch exactly midway between two
            // points picks the upper one.
            val index = distances.indexOf(Collections.min(distances))
            // We take the reversed index, because we want the max on top
            // And the min on the bottom
            val small = max - index
            setValueAndNotify(small)
        } else {
            // Continuous path: thumbPosition keeps y bounded to 0..2*height, so the thumb follows
            // the finger past the bottom edge, while the value uses y bounded to 0..height.
            val maxHeight = height
            val maxValue = max
            var `val` = Math.round(
                if (event.y > maxHeight * 2) (maxHeight * 2).toDouble()
                else if (event.y < 0) 0.toDouble() else event.y.toDouble()
            ).toInt()
            thumbPosition = `val`.toFloat()
            if (`val` > maxHeight) {
                `val` = maxHeight
            } else if (`val` < 0) {
                `val` = 0
            }
            val diff = maxValue - minValue
            // Maps y linearly onto the range with integer division, and s mirrors it so the top
            // gives max: height 200, min 0, max 100 and y 53 give v 26 (5300 / 200) and s 74.
            val v = ((diff * `val`) / maxHeight + minValue)
            val s = maxValue + minValue - v
            // This path assigns value directly, so it skips clampMin and sends no listener
            // notification.
            value = s
            // Values between the ends snap down to the step grid shifted by minValue % step: step
            // 5 turns 74 into 70, while max and min stay exact.
            if (value != maxValue && value != minValue) {
                value -= (value % step).toInt()
                value += (minValue % step).toInt()
            }
            invalidate()
        }
    }

    /**
     * Clamps to clampMin..max, moves the thumb to the matching height and tells the step listener.
     */
    private fun setValueAndNotify(newVal: Int) {
        val oldVal = value
        value = newVal
        if (value > max) {
            value = max
        }
        if (value < clampMin) {
            value = clampMin
        }
        val maxHeight = height
        val maxValue = max
        // Inverse of the touch mapping: height 200, min 0, max 10 and value 8 give 200 - 8*200/10
        // = 40, so max sits at y 0 and minValue at y height. Before the first measure, height is 0
        // and so is the position.
        val pos = (maxHeight - (value - minValue) * maxHeight / (maxValue - minValue))
        thumbPosition = pos.toFloat()
        // Notifies on a change, and unconditionally while pendingInitialValue is set, so listeners
        // get the initial value once from the first onDraw.
        if (pendingInitialValue || (value != oldVal && onStepValuesChangeListener != null)) {
            onStepValuesChangeListener?.onDepthChanged(value)
        }
        invalidate()
    }

    fun setOnStepValuesChangeListener(mOnStepValuesChangeListener: OnStepValuesChangeListener?) {
        onStepValuesChangeListener = mOnStepValuesChangeListener
    }

    fun setOnPointsChangeListener(onValuesChangeListener: OnPointsChangeListener?) {
    }

    fun getValue(): Int {
        return value
    }

    /**
     * Clamps to minValue..max before setValueAndNotify applies its clampMin floor: with minValue 0
     * and clampMin 20, setValue(5) ends at 20.
     */
    fun setValue(points: Int) {
        var point = points
        if (point > max) {
            point = max
        }
        if (point < minValue) {
            point = minValue
        }
        setValueAndNotify(point)
    }

    fun getCornerRadius(): Int {
        return cornerRadius
    }

    fun setCornerRadius(mRadius: Int) {
        cornerRadius = mRadius
        invalidate()
    }

    fun getMax(): Int {
        return max
    }

    /**
     * Throws IllegalArgumentException unless the new max exceeds minValue. pixelsPerStep keeps its
     * old spacing until the next onMeasure, and neither value nor the thumb is adjusted here.
     */
    fun setMax(mMax: Int) {
        require(mMax > minValue) { "Max should not be less than zero" }
        max = mMax
    }

    fun getStep(): Int {
        return step
    }

    /**
     * Only the continuous touch path reads step; a step of 0 makes its modulo throw
     * ArithmeticException.
     */
    fun setStep(mStep: Int) {
        step = mStep
    }

    fun getDefaultValue(): Int {
        return defaultValue
    }

    /**
     * Rejects values above max but not below minValue, which setValue then clamps; it also moves
     * the thumb and may notify.
     */
    fun setDefaultValue(mDefaultValue: Int) {
        require(mDefaultValue <= max) { "Default value should not be bigger than max value." }
        defaultValue = mDefaultValue
        setValue(mDefaultValue)
    }

    override fun isEnabled(): Boolean {
        return enabled
    }

    /**
     * Only this view's own flag changes; View's built-in enabled state is left as is, and
     * onTouchEvent reads this flag.
     */
    override fun setEnabled(mEnabled: Boolean) {
        enabled = mEnabled
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        width = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        height = getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)
        fillPaint.strokeWidth = strokeWidth.toFloat()
        // Integer spacing for vertical snapping: height 200 and max 10 give 200/10 - 1 = 19.
        pixelsPerStep = (height / max) - 1
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (enabled) {
            // Keeps a scrolling parent from taking over the drag once this view has the gesture;
            // it is released again on up or cancel.
            parent.requestDisallowInterceptTouchEvent(true)
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    if (blockTouchDown) {
                        // Returning true still claims the gesture, so the following ACTION_MOVE
                        // events arrive and move the thumb.
                        return true
                    }
                    moveThumbToTouch(event)
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // Store the nitrox value of the screen's view model in its config
                    if (onTouchUpListener != null) {
                        // The listener must be the aliased callback class, whose owner exposes
                        // viewModel and config; any other implementation fails the cast, and a
                        // null nitrox value or config throws.
                        val fragment = (onTouchUpListener as NitroxTouchUpListener).owner
                        val nitrox = fragment.viewModel.nitrox.value!!
                        fragment.config!!.nitrox = nitrox
                        // Persists the updated config under the NITROX category.
                        ConfigRepository.getInstance().updateConfigData(fragment.config!!, ConfigDatas.NITROX)
                    }

                    // With both listeners set, the same store runs twice.
                    if (onStepTouchUpListener != null) {
                        val fragment = (onStepTouchUpListener as NitroxTouchUpListener).owner
                        val nitrox = fragment.viewModel.nitrox.value!!
                        fragment.config!!.nitrox = nitrox
                        ConfigRepository.getInstance().updateConfigData(fragment.config!!, ConfigDatas.NITROX)
                    }

                    isPressed = false
                    parent.requestDisallowInterceptTouchEvent(false)
                }

                // A drag updates the value through the same path as an unblocked down.
                MotionEvent.ACTION_MOVE -> moveThumbToTouch(event)
            }
            return true
        }
        // When disabled, the event is left unhandled for other views.
        return false
    }

    override fun onDraw(canvas: Canvas) {
        // Gradient mode paints the whole track with the gradient, while the other mode paints an
        // inactive track and the gradient only below the thumb. In both modes a full-width thumb
        // band is drawn last at thumbPosition, reaching thumbSize / 2 each way, so 3 px gives 1
        // px.
        if (gradientEnabled) {
            val paint = Paint()
            paint.alpha = 255
            canvas.translate(0f, 0f)
            // prepare a rounded rectangle
            val rect = Path()
            rect.addRoundRect(
                RectF(
                    0f, 0f, width.toFloat(), height.toFloat()
                ),
                cornerRadius.toFloat(),
                cornerRadius.toFloat(),
                Path.Direction.CCW
            )
            // and make it the current clip
            canvas.clipPath(rect, Region.Op.INTERSECT)
            paint.isAntiAlias = true

            // inactive part
            canvas.drawRoundRect(
                RectF(
                    (canvas.width / 2 - strokeWidth / 2).toFloat(),
                    0f,
                    (canvas.width / 2 + strokeWidth / 2).toFloat(),
                    height.toFloat()
                ),
                (strokeWidth / 2).toFloat(),
                (strokeWidth / 2).toFloat(),
                paint.apply {
                    // The gradient runs top to bottom over the canvas height, from
                    // gradientStartColor to gradientEndColor.
                    shader = LinearGradient(
                        0f,
                        0f,
                        0f,
                        canvas.height.toFloat(),
                        gradientStartColor,
                        gradientEndColor,
                        Shader.TileMode.MIRROR
                    )
                }
            )

            // thumb part
            canvas.drawRect(
                0f,
                thumbPosition + thumbSize / 2,
                canvas.width.toFloat(),
                thumbPosition - thumbSize / 2,
                thumbPaint
            )
        } else {
            val paint = Paint()
            paint.alpha = 255
            canvas.translate(0f, 0f)
            // prepare a rounded rectangle
            val rect = Path()
            rect.addRoundRect(
                RectF(
                    0f, 0f, width.toFloat(), height.toFloat()
                ),
                cornerRadius.toFloat(),
                cornerRadius.toFloat(),
                Path.Direction.CCW
            )
            // and make it the current clip
            canvas.clipPath(rect, Region.Op.INTERSECT)
            // The inactive color covers the full track height first, and the active part is drawn
            // over it.
            paint.color = inactiveColor
            paint.isAntiAlias = true

            // inactive part
            canvas.drawRoundRect(
                RectF(
                    (canvas.width / 2 - strokeWidth / 2).toFloat(),
                    0f,
                    (canvas.width / 2 + strokeWidth / 2).toFloat(),
                    height.toFloat()
                ),
                (strokeWidth / 2).toFloat(),
                (strokeWidth / 2).toFloat(),
                paint
            )

            // Active part: from the thumb down to the bottom, which is the span from minValue up
            // to the current value.
            canvas.drawRoundRect(
                RectF(
                    (canvas.width / 2 - strokeWidth / 2).toFloat(),
                    thumbPosition,
                    (canvas.width / 2 + strokeWidth / 2).toFloat(),
                    height.toFloat()
                ),
                (strokeWidth / 2).toFloat(),
                (strokeWidth / 2).toFloat(),
                fillPaint.apply {
                    // The color set on fillPaint in the constructor is replaced here by the same
                    // top-to-bottom gradient.
                    shader = LinearGradient(
                        0f,
                        0f,
                        0f,
                        canvas.height.toFloat(),
                        gradientStartColor,
                        gradientEndColor,
                        Shader.TileMode.MIRROR
                    )
                }
            )

            // thumb part
            canvas.drawRect(
                0f,
                thumbPosition + thumbSize / 2,
                canvas.width.toFloat(),
                thumbPosition - thumbSize / 2,
                thumbPaint
            )
        }

        // Runs after the first frame, when height is known: setValue places the thumb and
        // invalidates for a redraw. The flag is cleared only afterwards, so the forced
        // notification in setValueAndNotify happens once.
        if (pendingInitialValue) {
            setValue(value)
            pendingInitialValue = false
        }
    }

    /**
     * Read only on ACTION_UP or ACTION_CANCEL, where it is cast to the aliased callback type.
     */
    fun setmOnTouchUpListener(mOnTouchUpListener: OnTouchUpListener?) {
        this.onTouchUpListener = mOnTouchUpListener
    }

    fun setmOnStepTouchUpListener(mOnStepTouchUpListener: OnStepTouchUpListener?) {
        this.onStepTouchUpListener = mOnStepTouchUpListener
    }

}
