package calls

import android.view.View
import androidx.lifecycle.Observer
import com.ao.minevel.R
import com.ao.minevel.ui.feature.call.CallActivity
import com.ao.minevel.ui.feature.onDiving.housingclick.Action
import com.ao.minevel.ui.feature.onDiving.housingclick.HousingBtnPositioner

/**
 * kind 0: a housing button press clicks the call button placed under it (Btn1 reject, Btn2
 * cancel, Btn3 accept), if that button is shown. kind 1: new housing button positions move the
 * call buttons.
 */
class CallEventObserver(private val activity: CallActivity, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (value == null) return
        if (kind == 1) {
            activity.positionButtons(value as HousingBtnPositioner)
            return
        }
        val buttonId = when (value as Action) {
            Action.Btn1Click -> R.id.btn_call_reject
            Action.Btn2Click -> R.id.btn_call_cancel
            Action.Btn3Click -> R.id.btn_call_accept
            else -> return
        }
        val button = activity.findViewById<View>(buttonId)
        if (button != null && button.visibility == View.VISIBLE) {
            button.performClick()
        }
    }
}
