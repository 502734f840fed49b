package handler

import android.os.Handler
import android.os.Looper
import android.os.Message
import app.data.config.DiveComMainFragment

/**
 * Main-thread handler of a screen; kind selects the screen. Kind 3 (dive main screen): message 0
 * refreshes the no-fly time and repeats every minute while the fragment is attached.
 */
class UiHandler(private val owner: Any, private val kind: Int) : Handler(Looper.getMainLooper()) {

    override fun handleMessage(msg: Message) {
        when (kind) {
            3 -> if (msg.what == 0) {
                val fragment = owner as DiveComMainFragment
                if (!fragment.isAdded) return
                fragment.updateNoFlyTime()
                sendEmptyMessageDelayed(0, 60_000L)
            }
        }
    }
}
