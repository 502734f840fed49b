package calls

import android.telecom.Call
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Holds the call the in-call service reported and publishes its state changes. The in-call
 * screen subscribes to callStates while it is in the foreground; a new subscriber gets the latest
 * state first.
 */
object CallManager {
    private val states: BehaviorSubject<CallState> = BehaviorSubject.create()

    private val callback = object : Call.Callback() {
        override fun onStateChanged(call: Call, state: Int) {
            states.onNext(CallState.of(state))
        }
    }

    var currentCall: Call? = null

    val callStates: Observable<CallState>
        get() = states

    /** Follows call (or stops following when null) and publishes its current state. */
    fun setCall(call: Call?) {
        currentCall?.unregisterCallback(callback)
        currentCall = call
        if (call != null) {
            call.registerCallback(callback)
            states.onNext(CallState.of(call.state))
        }
    }
}
