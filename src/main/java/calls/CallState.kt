package calls

import android.telecom.Call

/**
 * State of the phone call shown on the in-call screen: SENDING while an outgoing call is dialled
 * or connected, RINGING for an incoming call, ACTIVE once talking, HOLDING, DISCONNECTED at the
 * end.
 */
enum class CallState {
    SENDING,
    RINGING,
    ACTIVE,
    HOLDING,
    DISCONNECTED;

    companion object {
        /** Maps a telecom Call state (Call.STATE_*) onto the screen's states. */
        @JvmStatic
        fun of(telecomState: Int): CallState = when (telecomState) {
            Call.STATE_RINGING -> RINGING
            Call.STATE_ACTIVE -> ACTIVE
            Call.STATE_HOLDING -> HOLDING
            Call.STATE_DISCONNECTED, Call.STATE_DISCONNECTING -> DISCONNECTED
            else -> SENDING
        }
    }
}
