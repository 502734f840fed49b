package app.reports

import com.ao.minevel.module.underfilter.GL2JNILib

/**
 * Posted to the video screen's UI thread; kind 1 comes when the first frame of the export is on
 * the preview, and fades the filter in over it.
 */
class ActivityStateRunnable(private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 1) {
            GL2JNILib.startAnimation()
        }
    }
}
