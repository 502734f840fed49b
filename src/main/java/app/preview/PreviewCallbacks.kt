/*
 * Routes callback results back into GL2PreviewFragment, with the work picked by the action code
 * fixed at construction. Action 0 stores a PreviewOptions as the fragment's camera config and can
 * restart the camera. Action 1 turns a number into the preview alpha. Action 2 posts work to the
 * host activity's UI thread. Any other code reads a Boolean and, in Free diving mode, writes its
 * negation into the front and back option flags. The argument's type depends on the action, so a
 * value of the wrong type fails its cast with ClassCastException.
 */
package app.preview

import androidx.core.content.res.a_2
import diving.DivingType
import com.ao.minevel.ui.feature.onDiving.share.GL2PreviewFragment

class PreviewCallbacks(
    val action: Int,
    val fragment: GL2PreviewFragment,
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (action) {
            0 -> {
                val options = p1 as PreviewOptions
                fragment.cameraConfig = options
                // The restart happens only when startMode and selectedMode differ; PreviewOptions
                // starts them equal, so one of them has to change first.
                if (options.startMode != options.selectedMode) {
                    val mode = options.mode
                    // Each matching branch runs the same three steps in the same order: apply the
                    // resolution, queue the capture setup, start the camera; a mode that matches
                    // none of these values leaves the camera as it is.
                    when (mode) {
                        options.modeStandard -> {
                            fragment.applyResolution()
                            GL2PreviewFragment.queueCaptureSetup()
                            fragment.startCamera()
                        }
                        0 -> {
                            fragment.applyResolution()
                            GL2PreviewFragment.queueCaptureSetup()
                            fragment.startCamera()
                        }
                        options.modeWide -> {
                            fragment.applyResolution()
                            GL2PreviewFragment.queueCaptureSetup()
                            fragment.startCamera()
                        }
                        fragment.cameraConfig!!.modeHigh -> {
                            fragment.applyResolution()
                            GL2PreviewFragment.queueCaptureSetup()
                            fragment.startCamera()
                        }
                        fragment.cameraConfig!!.modeLongExposure -> {
                            fragment.applyResolution()
                            GL2PreviewFragment.queueCaptureSetup()
                            fragment.startCamera()
                        }
                    }
                }
            }
            // Only exactly 0 hides the preview with alpha 0; any other number, such as 2, shows it
            // fully.
            1 -> if ((p1 as Number).toInt() == 0) fragment.viewModel!!.alpha!!.value = 0.0f else fragment.viewModel!!.alpha!!.value = 1.0f
            2 -> fragment.hostActivity!!.runOnUiThread(a_2((p1 as Number).toInt(), fragment))
            else -> {
                val flag = p1 as Boolean
                // Outside Free mode the Boolean is read but both flags are left unchanged.
                if (fragment.mode == DivingType.Free) {
                    fragment.cameraConfig!!.optionFlags[fragment.cameraConfig!!.flagBack] = !flag
                    fragment.cameraConfig!!.optionFlags[fragment.cameraConfig!!.flagFront] = !flag
                }
            }
        }
    }
}
