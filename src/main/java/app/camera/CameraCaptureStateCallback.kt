/*
 * Handles capture results for a camera2 session, using fields on CameraHelper as shared state,
 * with count as the step of a focus and exposure sequence. In mode 0 a completed capture cancels
 * the autofocus and precapture triggers, sends one capture with them, resets count to 0 and
 * restarts the repeating preview. In any other mode completed results go to advanceCaptureState,
 * and mode 1 also sends progress results there. advanceCaptureState moves count 1 straight to 4,
 * moves 2 to 3 once exposure reports precapture or flash required, and moves 3 to 4 once
 * precapture ends. Entering 4 calls updatePreview.
 */
package app.camera

import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult

class CameraCaptureStateCallback(private val mode: Int) : CameraCaptureSession.CaptureCallback() {

    override fun onCaptureCompleted(
        session: CameraCaptureSession, request: CaptureRequest,
        result: TotalCaptureResult) {
        when (mode) {
            0 -> {
                // A null session means there is nothing to send to, so the result is ignored.
                if (CameraHelper.captureSession != null) {
                    try {
                        // requestBuilder must be set whenever captureSession is, or the !! throws.
                        CameraHelper.requestBuilder!!.set(
                            CaptureRequest.CONTROL_AF_TRIGGER,
                            CameraMetadata.CONTROL_AF_TRIGGER_CANCEL
                        )
                        CameraHelper.requestBuilder!!.set(
                            CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER,
                            CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_CANCEL
                        )
                        // This single capture carries the cancel triggers, and its results go to
                        // CameraHelper.captureCallback on the background handler.
                        CameraHelper.captureSession!!.capture(
                            CameraHelper.requestBuilder!!.build(), CameraHelper.captureCallback,
                            CameraHelper.backgroundHandler
                        )
                        // Count 0 matches no branch of advanceCaptureState, so later results leave
                        // the state alone until count is set again.
                        CameraHelper.count = 0
                        // The stored request restarts the preview with no callback, so repeating
                        // frames do not advance the state.
                        CameraHelper.captureSession!!.setRepeatingRequest(
                            CameraHelper.request!!, null, CameraHelper.backgroundHandler
                        )
                    } catch (e: CameraAccessException) {
                        // On an access error the exception is only printed, and count and the
                        // repeating request stay as they were.
                        e.printStackTrace()
                    }
                }
            }
            else -> {
                // Modes other than 0 use the completed result to drive the state.
                advanceCaptureState(result)
                return
            }
        }
    }

    override fun onCaptureProgressed(
        session: CameraCaptureSession, request: CaptureRequest,
        result: CaptureResult) {
        when (mode) {
            1 -> {
                advanceCaptureState(result)
                return
            }
            else -> super.onCaptureProgressed(session, request, result)
        }
    }

    companion object {

        // Moves the capture state on from the states reported in the result
        fun advanceCaptureState(result: CaptureResult) {
            // Counts of 0, 4 or any other value match no branch and change nothing.
            when (CameraHelper.count) {
                1 -> {
                    result.get(CaptureResult.CONTROL_AF_STATE)
                    // Any result moves count from 1 to 4, whatever autofocus state it reports.
                    CameraHelper.count = 4
                    CameraHelper.updatePreview()
                }
                2 -> {
                    val aeState = result.get(CaptureResult.CONTROL_AE_STATE)
                    // A null exposure state also advances, e.g. count 2 with state PRECAPTURE
                    // becomes 3, while CONVERGED leaves count at 2.
                    if (aeState == null
                        || aeState == CaptureResult.CONTROL_AE_STATE_PRECAPTURE
                        || aeState == CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED
                    ) {
                        CameraHelper.count = 3
                    }
                }
                3 -> {
                    val aeState = result.get(CaptureResult.CONTROL_AE_STATE)
                    // Any state other than PRECAPTURE, null included, ends the wait, e.g.
                    // CONVERGED moves count 3 to 4 and refreshes the preview.
                    if (aeState == null || aeState != CaptureResult.CONTROL_AE_STATE_PRECAPTURE) {
                        CameraHelper.count = 4
                        CameraHelper.updatePreview()
                    }
                }
            }
        }
    }
}
