package calls

import android.telecom.Call

/** Registered on each call the in-call service gets; passes its state changes to CallManager. */
class CallCallback : Call.Callback() {
    override fun onStateChanged(call: Call, state: Int) {
        CallManager.publish(state)
    }
}
