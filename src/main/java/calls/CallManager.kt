package calls

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.telecom.Call
import android.telecom.TelecomManager
import android.util.Log
import repository.AppRepository
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Holds the call the in-call service reported and publishes its state changes (CallCallback
 * passes them here). The in-call screen subscribes to callStates while it is in the foreground;
 * a new subscriber gets the latest state first.
 */
object CallManager {
    private val states: BehaviorSubject<CallState> = BehaviorSubject.create()

    var currentCall: Call? = null

    val callStates: Observable<CallState>
        get() = states

    fun setCall(call: Call) {
        currentCall = call
        publish(call.state)
    }

    fun publish(telecomState: Int) {
        states.onNext(CallState.of(telecomState))
    }

    /** Places the phone call to the contact number set in Config (dashes dropped). */
    fun requestCall(context: Context) {
        val number = AppRepository.configRepository.getConfig(false).contactNumberForCall.replace("-", "")
        try {
            context.getSystemService(TelecomManager::class.java)
                .placeCall(Uri.fromParts("tel", number, null), Bundle())
        } catch (e: SecurityException) {
            Log.e("CallManager", "no CALL_PHONE permission", e)
        }
    }
}
