/*
 * Runs the callback on every click. Kinds 2 and 3 first make the view unclickable and post a
 * ViewActionRunnable on it 500 ms later, so taps in between are ignored.
 */
package app.login.handlers

import android.view.View
import android.os.Handler
import android.os.Looper
import app.logbook2.ViewActionRunnable

class CallbackClickListener(private val callback: () -> Unit, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when(kind) {
            0 -> callback()
            1 -> callback()
            2 -> {
                v.isClickable = false
                // Handler() binds to the calling thread's looper, whereas kind 3 names the main
                // looper explicitly.
                Handler().postDelayed(ViewActionRunnable(5, v), 500)
                callback()
            }
            3 -> {
                v.isClickable = false
                Handler(Looper.getMainLooper()).postDelayed(ViewActionRunnable(6, v), 500)
                callback()
            }
            else -> callback()
        }
    }
}
