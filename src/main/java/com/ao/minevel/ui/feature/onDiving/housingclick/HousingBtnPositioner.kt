package com.ao.minevel.ui.feature.onDiving.housingclick

import android.graphics.PointF

/**
 * Where the three housing buttons touch the screen. The positions are kept for the landscape
 * screen (x along the long side, in pixels); a portrait layout gets them turned a quarter turn, so
 * x becomes the distance from the bottom edge.
 */
class HousingBtnPositioner(private val landscapePositions: Array<PointF>, private val screenWidth: Float) {

    /** Screen point of the button that makes action; a new PointF each call. */
    fun getPositionOf(action: Action, portrait: Boolean): PointF {
        val p = landscapePositions[action.button - 1]
        return if (portrait) PointF(p.y, screenWidth - p.x) else PointF(p.x, p.y)
    }
}
