/*
 * Handles camera device state changes. When the device opens, it stores the device in
 * CameraHelper, sizes the preview texture, and builds a capture request aimed at the preview
 * surface with default, stabilization and zoom settings. It then asks for a capture session, which
 * CaptureSessionCallback completes. All state is shared through CameraHelper, so surfaceTexture,
 * captureSize, appContext, cameraId and imageReader must be set before the camera is opened.
 */
package app.camera

import android.content.Context
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest

class CameraStateCallback : CameraDevice.StateCallback() {
    override fun onDisconnected(camDevice: CameraDevice) {
        // cameraLock is released first in every callback, so it is freed whether opening
        // succeeded, failed or the device dropped.
        CameraHelper.cameraLock.release()
        camDevice.close()
        CameraHelper.cameraDevice = null
    }

    override fun onError(camDevice: CameraDevice, error: Int) {
        CameraHelper.cameraLock.release()
        camDevice.close()
        CameraHelper.cameraDevice = null
    }

    override fun onOpened(camDevice: CameraDevice) {
        CameraHelper.cameraLock.release()
        CameraHelper.cameraDevice = camDevice

        // The texture buffer takes captureSize, so preview frames match the capture resolution; a
        // null size or texture throws here.
        CameraHelper.surfaceTexture!!.setDefaultBufferSize(CameraHelper.captureSize!!.width, CameraHelper.captureSize!!.height)
        try {
            CameraHelper.requestBuilder = CameraHelper.cameraDevice!!.createCaptureRequest(3)
        } catch (e: CameraAccessException) {
            e.printStackTrace()
            // Without a builder nothing below can work, so in this case no session is ever
            // created.
            return
        }
        val request = CameraHelper.requestBuilder
        if (request != null) {
            val target = CameraHelper.surface
            if (target != null) {
                request.addTarget(target)
            }
        }
        try {
            val characteristics = (CameraHelper.appContext!!
                .getSystemService(Context.CAMERA_SERVICE) as CameraManager).getCameraCharacteristics(
                CameraHelper.cameraId!!
            )
            // Defaults go first so that the two stabilization values written after them are the
            // ones that stay.
            CameraHelper.applyDefaultSettings(CameraHelper.requestBuilder!!, characteristics)
            val request2 = CameraHelper.requestBuilder

            request2!!.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE, 1)
            request2.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, 0)
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }

        // The zoom crop is only written when zoomed beyond 1x, and after the defaults, so it is
        // the last crop value set.
        if (CameraHelper.zoomFactor > 1f) {
            CameraHelper.applyZoomCrop(CameraHelper.requestBuilder!!)
        }

        try {
            // The session lists both the preview surface and the image reader's surface, but this
            // request only targets the preview, so the reader gets frames only from requests that
            // add its surface.
            CameraHelper.cameraDevice!!.createCaptureSession(
                listOf(
                    CameraHelper.surface,
                    CameraHelper.imageReader!!.surface
                ), CaptureSessionCallback(), null
            )
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
    }
}
