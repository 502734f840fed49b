package com.ao.minevel.ui.feature.onDiving.housingclick

import android.content.Context
import android.util.AttributeSet

/**
 * The touch overlay that the click-layer layouts place over the dive screens. Its bindings set,
 * once on the first pass, whether the screen is laid out in portrait.
 */
class ClickViewLayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TouchReceiverBaseView(context, attrs) {

    companion object {
        @JvmStatic
        fun initPortrait(view: ClickViewLayer, portrait: Boolean?) {
            view.portrait = portrait == true
        }
    }
}
