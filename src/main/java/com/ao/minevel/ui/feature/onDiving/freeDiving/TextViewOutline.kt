/*
 * Draws its text twice on each draw: first as an outline stroked outlineSize wide in outlineColor
 * without a shadow, then filled in textColor with the configured shadow. Outline and shadow values
 * are read once from styled attributes at construction. The setTextColor override keeps textColor
 * current for the fill pass. The outline setters only change fields, so their effect appears on
 * the next redraw.
 */
package com.ao.minevel.ui.feature.onDiving.freeDiving

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.bindings.StyleableIds

class TextViewOutline(context: Context, attributeSet: AttributeSet?) : AppCompatTextView(context, attributeSet) {

    private var outlineSize: Int = 0
    private var outlineColor: Int = 0
    private var textColor: Int = 0

    private var shadowDx: Float = 0f
    private var shadowDy: Float = 0f
    private var shadowRadius: Float = 0f
    private var shadowColor: Int = 0


    init {
        setAttributes(attributeSet)
    }

    private fun setAttributes(attributeSet: AttributeSet?) {
        outlineSize = 0
        outlineColor = 0
        // The super constructor has already applied any XML text color, so this takes the color
        // the view was inflated with.
        textColor = currentTextColor
        if (attributeSet != null) {
            // Indices refer to entries of the outline styleable array
            val typedArray = context.obtainStyledAttributes(attributeSet, StyleableIds.sliderAttrs)
            if (typedArray.hasValue(5)) {
                // The dimension is converted to pixels and truncated to an Int, so 2.7px becomes
                // 2.
                outlineSize = typedArray.getDimension(5, 0f).toInt()
            }
            if (typedArray.hasValue(4)) {
                outlineColor = typedArray.getColor(4, 0)
            }

            // If any one of the four shadow attributes is set, all four are read, and the missing
            // ones default to 0.
            if (typedArray.hasValue(3) || typedArray.hasValue(1) || typedArray.hasValue(2) || typedArray.hasValue(0)
            ) {
                shadowDx = typedArray.getFloat(3, 0f)
                shadowDy = typedArray.getFloat(1, 0f)
                shadowRadius = typedArray.getFloat(2, 0f)
                shadowColor = typedArray.getColor(0, 0)
            }
            typedArray.recycle()
        }
    }

    private fun applyOutline() {
        val paint = paint
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = outlineSize.toFloat()
        // Calling super skips the override, so the outline color does not replace the saved
        // textColor.
        super.setTextColor(outlineColor)
        // The outline pass is drawn without a shadow, and the fill pass sets the shadow back.
        setShadowLayer(0f, 0f, 0f, 0)
    }

    override fun onDraw(canvas: Canvas) {
        applyOutline()
        super.onDraw(canvas)

        val paint = paint
        paint.style = Paint.Style.FILL
        // The stroke width is reset so the fill pass draws plain glyphs.
        paint.strokeWidth = 0f
        super.setTextColor(textColor)

        // With the default shadow color 0 the shadow is transparent.
        setShadowLayer(shadowDx, shadowDy, shadowRadius, shadowColor)
        super.onDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Measuring uses the same paint state as the outline pass.
        applyOutline()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun setTextColor(color: Int) {
        super.setTextColor(color)
        textColor = color
    }

    fun setOutlineColor(color: Int) {
        this.outlineColor = color
    }

    fun setOutlineSize(size: Int) {
        this.outlineSize = size
    }
}
