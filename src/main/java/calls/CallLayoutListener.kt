package calls

import android.view.ViewTreeObserver
import com.ao.minevel.ui.feature.call.CallActivity
import com.ao.minevel.ui.feature.onDiving.housingclick.TouchMainCenter

/**
 * Once the call buttons are laid out, moves them under the housing buttons (when their positions
 * are known).
 */
class CallLayoutListener(private val activity: CallActivity) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val positioner = TouchMainCenter.getInstance().btnPositionOb.value ?: return
        activity.positionButtons(positioner)
    }
}
