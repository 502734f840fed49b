/*
 * When CameraHelper.enabled is set, each newest image is handed to a ServiceTask posted on the
 * background handler.
 */
package app.camera

import android.media.ImageReader
import app.tasks.ServiceTask

class CameraImageListener : ImageReader.OnImageAvailableListener {

    override fun onImageAvailable(reader: ImageReader) {
        if (CameraHelper.enabled) {
            CameraHelper.backgroundHandler!!.post(
                ServiceTask(reader.acquireLatestImage())
            )
        }
    }
}
