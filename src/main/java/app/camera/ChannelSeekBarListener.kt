/*
 * Turns seek bar progress into a value of progress divided by 100, shows it in the text field and
 * passes it to one of three native setters chosen by type. Type 0 sets the red from green value,
 * type 1 the red from blue value, and any other type the blue reduction.
 */
package app.camera

import android.widget.EditText
import android.widget.SeekBar
import com.ao.minevel.module.underfilter.GL2JNILib

internal class ChannelSeekBarListener(
    private val valueText: EditText,
    private val type: Int
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        when (type) {
            0 -> {
                // For example, progress 45 gives 0.45, displayed as "0.45".
                val f = progress / 100.0f
                valueText.setText(java.lang.Float.toString(f))
                // fromUser is not checked, so changes made in code reach the native setter too.
                GL2JNILib.setValueRfromG(f)
            }
            1 -> {
                val f = progress / 100.0f
                valueText.setText(java.lang.Float.toString(f))
                GL2JNILib.setValueRfromB(f)
            }
            else -> {
                val f = progress / 100.0f
                valueText.setText(java.lang.Float.toString(f))
                GL2JNILib.setValueBreduceB(f)
            }
        }
    }

    /**
     * The value is applied as the bar moves, so the touch start and stop events need no action.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
