package support

import android.view.View
import databinding.CustomButtonView

/**
 * Posted 2 s after the Bluetooth toggle on the dive main screen (kind 8): hides the progress icon,
 * shows the connection label again and makes the button clickable.
 */
class DisplayConnect(private val button: CustomButtonView, private val kind: Int) : Runnable {
    override fun run() {
        button.iv.visibility = View.INVISIBLE
        button.tvConnectionType.visibility = View.VISIBLE
        button.buttonLayout.isClickable = true
    }
}
