/*
 * Forwards seek-bar progress to a sink chosen by the mode fixed at construction. Mode 0 sets the
 * native filter strength. Modes 2 to 6 log the raw value through AppLogHolder.logger. Mode 7 logs
 * whether progress equals 1. Mode 1 and any unlisted mode do nothing on change.
 */
package app.camera

import android.widget.SeekBar
import com.ao.minevel.module.underfilter.GL2JNILib

class ProgressSeekBarListener(val mode: Int) : SeekBar.OnSeekBarChangeListener {
    private fun updateProgressLabel(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
    private fun applyProgressValue(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
    private fun onTrackingBegin(seekBar: SeekBar) {}
    private fun onTrackingEnd(seekBar: SeekBar) {}
    private fun resetSeekBar(seekBar: SeekBar) {}
    private fun syncSeekBar(seekBar: SeekBar) {}
    private fun refreshSeekBar(seekBar: SeekBar) {}
    private fun hideSeekBar(seekBar: SeekBar) {}
    private fun showSeekBar(seekBar: SeekBar) {}
    private fun enableSeekBar(seekBar: SeekBar) {}
    private fun disableSeekBar(seekBar: SeekBar) {}
    private fun bindSeekBar(seekBar: SeekBar) {}
    private fun unbindSeekBar(seekBar: SeekBar) {}
    private fun saveSeekBar(seekBar: SeekBar) {}
    private fun restoreSeekBar(seekBar: SeekBar) {}
    private fun lockSeekBar(seekBar: SeekBar) {}
    private fun unlockSeekBar(seekBar: SeekBar) {}
    private fun layoutSeekBar(seekBar: SeekBar) {}

    /**
     * fromUser is ignored, so progress set from code is handled exactly like a user drag.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        when (mode) {
            // Integer progress divided by 100.0f gives a fractional strength, e.g. 40 becomes 0.4.
            0 -> GL2JNILib.setScale(progress / 100.0f)
            1 -> {
            }
            2 -> AppLogHolder.logger.log(progress.toString())
            3 -> AppLogHolder.logger.log(progress.toString())
            4 -> AppLogHolder.logger.log(progress.toString())
            5 -> AppLogHolder.logger.log(progress.toString())
            6 -> AppLogHolder.logger.log(progress.toString())
            // Mode 7 treats the bar as a switch: progress 1 logs "true", and any other value,
            // including 0, logs "false".
            7 -> if (progress == 1) {
                AppLogHolder.logger.log("true")
            } else {
                AppLogHolder.logger.log("false")
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        when (mode) {
            0 -> {
            }
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        when (mode) {
            0 -> {
            }
        }
    }
}
