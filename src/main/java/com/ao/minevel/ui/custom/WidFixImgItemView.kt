/*
 * An image view that ties its height to its width through a height/width ratio, hratio.
 * setImageBitmap and setRatioFromBitmap take the ratio from the bitmap. Once the view has a width,
 * they rewrite its layout params so the height becomes width times the ratio. Setting a resource
 * or a background resets the ratio to a fixed default without resizing.
 */
package com.ao.minevel.ui.custom

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView

class WidFixImgItemView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    /**
     * Zero until a bitmap or resource sets it; while zero, no resizing happens.
     */
    var hratio = 0f
    fun setRatioFromBitmap(bitmap: Bitmap?) {
        if (bitmap != null) {
            hratio = bitmap.height.toFloat() / bitmap.width
        }
        if (hratio != 0f) {
            // Example: width 300 and hratio 0.5 target a height of 150. A current height of 153 is
            // within the 5-pixel slack, so the layout params stay untouched and no new layout is
            // requested.
            if (width != 0 && Math.abs(height - width * hratio) > 5f) {
                val lp = layoutParams
                lp.width = width
                lp.height = (width * hratio).toInt()
                layoutParams = lp
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 이 부분 스킵해도 상관없음.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    protected override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }

    override fun setImageBitmap(bm: Bitmap?) {
        super.setImageBitmap(bm)
        if (bm != null) {
            // A zero-width bitmap returns here, leaving the previous hratio in place.
            if (bm.width == 0) return
            hratio = bm.height.toFloat() / bm.width
            if (hratio != 0f) {
                if (width != 0 && Math.abs(height - width * hratio) > 5f) {
                    val lp = layoutParams
                    lp.width = width
                    lp.height = (width * hratio).toInt()
                    layoutParams = lp
                }
            }
        }
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
    }

    override fun setBackgroundResource(@DrawableRes resid: Int) {
        super.setBackgroundResource(resid)
        hratio = 0.6667f //default ratio 높이/너비
    }

    override fun setImageResource(@DrawableRes resId: Int) {
        super.setImageResource(resId)
        hratio = 0.6667f
    }
}
