/*
 * Renders the in-call screen from the call-state stream. Kind 2's show reads the call that
 * CallManager holds for the caller details, then sets the buttons, the talk timer and closing from
 * the state alone. Kinds 0 and 1 only log. Views are looked up on every state, so a view that is
 * not found is skipped.
 */
package calls

import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.Chronometer
import android.widget.TextView
import com.ao.minevel.R
import com.ao.minevel.ui.feature.call.CallActivity
import io.reactivex.Notification

/**
 * Handlers of the call-state stream for the in-call screen. kind 0 logs each notification, kind 1
 * logs an error, kind 2 shows the new CallState: caller name and number, which buttons apply, the
 * call timer while talking, and closes the screen when the call ends.
 */
class CallSubscriber(private val activity: CallActivity, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> Log.d(TAG, "call event " + (value as Notification<*>?)?.value)
            1 -> Log.e(TAG, "call state stream failed", value as Throwable?)
            else -> show(value as CallState)
        }
    }

    private fun show(state: CallState) {
        // With no call held yet, the name and number show blank instead of failing.
        val call = CallManager.currentCall
        val details = call?.details
        activity.findViewById<TextView>(R.id.tv_call_name_data)?.text = details?.callerDisplayName ?: ""
        activity.findViewById<TextView>(R.id.tv_call_number_data)?.text = details?.handle?.schemeSpecificPart ?: ""

        // Ringing shows only accept and reject; every other state, SENDING included, shows only
        // cancel.
        val ringing = state == CallState.RINGING
        activity.findViewById<View>(R.id.btn_call_accept)?.visibility = if (ringing) View.VISIBLE else View.GONE
        activity.findViewById<View>(R.id.btn_call_reject)?.visibility = if (ringing) View.VISIBLE else View.GONE
        activity.findViewById<View>(R.id.btn_call_cancel)?.visibility = if (ringing) View.GONE else View.VISIBLE

        val timer = activity.findViewById<TextView>(R.id.tv_call_timer_data)
        if (timer is Chronometer) {
            if (state == CallState.ACTIVE) {
                // The base is moved back by the time already connected: a call connected 65 s ago
                // gives base = now - 65000 ms, so the timer shows 01:05. An unknown connect time
                // starts it at 0.
                val connectMillis = details?.connectTimeMillis ?: 0L
                val elapsed = if (connectMillis > 0) System.currentTimeMillis() - connectMillis else 0L
                timer.base = SystemClock.elapsedRealtime() - elapsed
                timer.start()
            } else {
                timer.stop()
            }
        }
        if (state == CallState.DISCONNECTED) {
            activity.finish()
        }
    }

    companion object {
        private const val TAG = "CallSubscriber"
    }
}
