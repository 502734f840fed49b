package app.util

import android.content.res.Resources

object DimensionUtils {
    /** dp (scaled by factor) in whole pixels for these resources' screen density. */
    @JvmStatic
    fun dpToPx(resources: Resources, dp: Int, factor: Float): Int =
        (dp * factor * resources.displayMetrics.density + 0.5f).toInt()
}
