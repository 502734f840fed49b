/*
 * A Lottie animation view used as a two-state icon: setCheckState jumps straight to the last frame
 * when checked or the first frame when not, without playing anything.
 */
package com.ao.minevel.ui.custom

import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView

class LikeIconView(context: Context?, attrs: AttributeSet?) : LottieAnimationView(context, attrs) {
    fun setCheckState(isChecked: Boolean) {
        progress = if (isChecked) {
            1.0f
        } else {
            0.0f
        }
    }

    fun setChecked(checked: Boolean) {}
}
