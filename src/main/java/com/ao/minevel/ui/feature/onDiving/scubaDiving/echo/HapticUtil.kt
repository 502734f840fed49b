/*
 * INVISIBLE hides a view but keeps its layout space, and only show gives haptic feedback.
 */
package com.ao.minevel.ui.feature.onDiving.scubaDiving.echo

import android.view.HapticFeedbackConstants
import android.view.View

object HapticUtil {
    @JvmStatic
    fun hide(view: View) {
        view.visibility = View.INVISIBLE
    }

    /** Shows view again with a short haptic tick. */
    @JvmStatic
    fun show(view: View) {
        view.visibility = View.VISIBLE
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
    }
}
