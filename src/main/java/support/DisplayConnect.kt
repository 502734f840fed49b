package support

import android.view.View
import app.databinding.InfoBinding

/**
 * Posted 2 s after the Bluetooth toggle on the dive main screen (kind 8): hides the progress icon,
 * shows the connection label again and makes the button clickable.
 */
class DisplayConnect(private val button: InfoBinding, private val kind: Int) : Runnable {
    override fun run() {
        button.progress.visibility = View.INVISIBLE
        button.image.visibility = View.VISIBLE
        button.container.isClickable = true
    }
}
