package app.camera

import android.telecom.VideoProfile
import android.view.View
import calls.CallManager

/**
 * Click listener chosen by kind: 2 answers the current call, 3 rejects it, 4 hangs it up. Any
 * other kind only takes the click, so it does not reach the views below.
 */
class ButtonClickListener(private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            2 -> CallManager.currentCall?.answer(VideoProfile.STATE_AUDIO_ONLY)
            3 -> CallManager.currentCall?.reject(false, null)
            4 -> CallManager.currentCall?.disconnect()
            else -> {}
        }
    }
}
