/*
 * Performs one step on a GL2VideoActivity, chosen by mode. Mode 0 ticks the native renderer
 * roughly every 20 ms until activity.running becomes false, blocking whichever thread runs it
 * until then. Modes 1, 2 and 4 return to the filter state and load the thumbnail. Mode 3 loads
 * filteredBitmap before entering the error state, and any other mode only sets the error state.
 */
package app.camera

import com.ao.minevel.module.underfilter.GL2JNILib
import com.ao.minevel.module.underfilter.GL2VideoActivity

class VideoTaskRunnable(val activity: GL2VideoActivity, val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                // Drives the native renderer until the activity clears the flag
                activity.running = true
                while (activity.running) {
                    try {
                        Thread.sleep(20L)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                    GL2JNILib.tick()
                }
            }
            1 -> {
                activity.applyState(activity.STATE_FILTER)
                GL2JNILib.loadImage(
                    activity.thumbnail!!,
                    activity.thumbnail!!.width,
                    activity.thumbnail!!.height,
                    ""
                )
            }
            2 -> {
                activity.applyState(activity.STATE_FILTER)
                GL2JNILib.loadImage(
                    activity.thumbnail!!,
                    activity.thumbnail!!.width,
                    activity.thumbnail!!.height,
                    ""
                )
            }
            3 -> {
                GL2JNILib.loadImage(
                    activity.filteredBitmap!!,
                    activity.filteredBitmap!!.width,
                    activity.filteredBitmap!!.height,
                    ""
                )
                activity.applyState(activity.STATE_ERROR)
            }
            4 -> {
                activity.applyState(activity.STATE_FILTER)
                GL2JNILib.loadImage(
                    activity.thumbnail!!,
                    activity.thumbnail!!.width,
                    activity.thumbnail!!.height,
                    ""
                )
            }
            else -> activity.applyState(activity.STATE_ERROR)
        }
    }
}
