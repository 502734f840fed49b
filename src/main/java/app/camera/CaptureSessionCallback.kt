/*
 * Finishes camera setup once the capture session is configured: it stores the session, freezes the
 * request builder into CameraHelper.request and starts it repeating on the background handler.
 */
package app.camera

import android.hardware.camera2.CameraCaptureSession

class CaptureSessionCallback : CameraCaptureSession.StateCallback() {
    override fun onConfigureFailed(session: CameraCaptureSession) {
        //Cannot configure camera session
    }

    override fun onConfigured(session: CameraCaptureSession) {
        CameraHelper.captureSession = session
        // build() takes a snapshot, so later builder changes only apply after building and
        // submitting again.
        CameraHelper.request = CameraHelper.requestBuilder!!.build()
        try {
            val activeSession = CameraHelper.captureSession
            if (activeSession != null && CameraHelper.requestBuilder != null) {
                val request = CameraHelper.request

                activeSession.setRepeatingRequest(
                    request!!, null,
                    CameraHelper.backgroundHandler
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
