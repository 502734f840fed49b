/*
 * Runs one of several jobs picked by kind, and the meaning of service, payload, argument and
 * eventName depends on that kind. Kinds 0 and 3 build app metadata and queue a ServiceRequestTask
 * on the client's worker. Kind 2 checks service availability and either answers the callback with
 * an empty array or queues a kind 1 task, and kind 1 asks the bound service to bundle an event and
 * then delivers the result. Any other kind, as set by the Image constructor, decodes a camera
 * frame and either saves it at full and reduced size or hands it to a filter task.
 */
package app.tasks

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.Image
import android.os.RemoteException

import app.camera.CameraHelper
import app.glide.BitmapFilterTask
import app.glide.MediaPaths
import app.render.TaggedWrapper
import availability.AvailabilityChecker

import com.ao.minevel.module.underfilter.GL2JNILib
import com.ao.minevel.ui.base.MinevelApplication
import com.google.android.gms.internal.measurement.K_2
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService
import com.google.android.gms.measurement.internal.zzaw
import com.google.android.gms.measurement.internal.zzq

import java.util.concurrent.atomic.AtomicReference

class ServiceTask : Runnable {
    // selects which job run() performs
    val kind: Int
    /**
     * Always yields kind 2, with the callback in payload and the event in argument.
     */
    constructor(serviceWrapper: AppMeasurementDynamiteService, callback: K_2, zzaw: zzaw, str: String) {
        kind = 2
        this.service = serviceWrapper
        this.payload = callback
        this.argument = zzaw
        this.eventName = str
    }
    /**
     * General form. Kind 2 uses it to build the kind 1 task, passing the event as payload and the
     * callback as argument, the reverse of the kind 2 layout.
     */
    constructor(service: Any?, payload: Any?, eventName: String?, argument: Any?, kind: Int) {
        this.kind = kind
        this.service = service
        this.payload = payload
        this.eventName = eventName
        this.argument = argument
    }
    /**
     * Image jobs start with only payload set; run() later fills eventName, argument and service
     * with the file name and its two paths.
     */
    constructor(img: Image) {
        kind = 4
        this.payload = img
    }

    var service: Any? = null
    val payload: Any?
    var argument: Any? = null
    var eventName: String? = null

    override fun run() {
        when (this.kind) {
            0 -> {
                val client = ((this.service as RuntimeHolder).runtime as AppRuntime).serviceClient()
                // Both checks run inside this run() call before metadata is built; the request
                // itself is then carried out by the worker task.
                client.checkInitialized()
                client.checkConnected()
                val appMetadata: zzq = client.buildAppMetadata(false)
                val origin = eventName
                val name = argument as String
                @Suppress("UNCHECKED_CAST")
                val result = payload as AtomicReference<Any?>
                client.runOnWorker(ServiceRequestTask(client, result, origin, name, appMetadata))
            }
            1 -> {
                val callback = argument as K_2
                val client = service as ServiceClient
                var bytes: ByteArray? = null
                try {
                    val measurementService = client.service
                    // Without a bound service the event is dropped and the method returns early,
                    // but the finally block still runs and delivers null.
                    if (measurementService == null) {
                        val logger = (client.runtime as AppRuntime).logger
                        AppRuntime.ensureLogger(logger)
                        logger.errorLog.info("Discarding data. Failed to send event to service to bundle")
                        return
                    }
                    bytes = measurementService.bundleEvent(payload as zzaw, eventName)
                    // The client is marked active only after a bundle call that did not throw.
                    client.markServiceActive()
                } catch (e: RemoteException) {
                    val logger = (client.runtime as AppRuntime).logger
                    AppRuntime.ensureLogger(logger)
                    logger.errorLog.infoWithValue(e, "Failed to send event to the service to bundle")
                } finally {
                    // the callback always gets an answer, null when nothing was bundled
                    val sink = (client.runtime as AppRuntime).sink
                    AppRuntime.ensureComponent(sink)
                    sink.deliverResult(callback, bytes)
                }
            }
            2 -> {
                val client = (this.service as AppMeasurementDynamiteService).c_2.serviceClient()
                client.checkInitialized()
                client.checkConnected()
                val runtime = client.runtime as AppRuntime
                val sink = runtime.sink
                AppRuntime.ensureComponent(sink)
                // Only status 0 goes on to bundling; any other value is treated as the service
                // being unavailable or out of date.
                val status = AvailabilityChecker.instance.checkStatus((sink.runtime as AppRuntime).context, 12451000)
                val callback = payload as K_2
                if (status != 0) {
                    val logger = runtime.logger
                    AppRuntime.ensureLogger(logger)
                    logger.statusLog.info("Not bundling data. Service unavailable or out of date")
                    val resultSink = runtime.sink
                    AppRuntime.ensureComponent(resultSink)
                    // When bundling is skipped here, the callback gets an empty array rather than
                    // null.
                    resultSink.deliverResult(callback, ByteArray(0))
                } else {
                    // The bundling itself runs later as a separate kind 1 task on the worker, not
                    // inside this run().
                    client.runOnWorker(ServiceTask(client, argument as zzaw, eventName, callback, 1))
                }
            }
            3 -> {
                val client = (this.service as AppMeasurementDynamiteService).c_2.serviceClient()
                client.checkInitialized()
                client.checkConnected()
                val appMetadata: zzq = client.buildAppMetadata(false)
                val origin = eventName
                val name = argument as String
                val callback = payload as K_2
                // Same path as kind 0, except the worker task receives the K_2 callback instead of
                // an AtomicReference.
                client.runOnWorker(ServiceRequestTask(client, origin, name, appMetadata, callback))
            }
            else -> {
                val image = payload as Image
                try {
                    // CameraHelper.enabled stays false while the frame is processed and is set
                    // back in finally, even on failure.
                    CameraHelper.enabled = false
                    // Only the first plane is read; all its remaining bytes are copied out and
                    // decoded as one bitmap.
                    val buffer = image.planes[0].buffer
                    val size = buffer.remaining()
                    val bytes = ByteArray(size)
                    buffer.get(bytes)
                    val bmp = BitmapFactory.decodeByteArray(bytes, 0, size, null)
                    eventName = MediaPaths.createFileName()

                    // argument and service hold the full-size and scaled file paths, both built
                    // from the same generated name.
                    argument = MediaPaths.buildPath(eventName, false)
                    service = MediaPaths.buildPath(eventName, true)

                    if (GL2JNILib.getFilterOn() == 1) {
                        // With the filter on, the bitmap and this task go to BitmapFilterTask, and
                        // this branch saves nothing itself.
                        BitmapFilterTask(bmp, TaggedWrapper(this, 21)).execute()
                    } else {
                        MediaPaths.saveBitmap(bmp, argument as String)

                        val width: Int = bmp!!.width
                        val height: Int = bmp.height
                        // The scale fits the width to 720 and keeps the aspect ratio. For example,
                        // a 1440x1080 bitmap gives 0.5 and a 720x540 copy, while narrower images
                        // are enlarged.
                        val scaleWidth = (720).toFloat() / width
                        val scaleHeight = scaleWidth
                        val matrix: Matrix = Matrix()
                        matrix.postScale(scaleWidth, scaleHeight)
                        val bmpScaled = Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, false)

                        MediaPaths.saveBitmap(bmpScaled, service as String)
                        // The scaled copy is recycled once written; the full-size bitmap is not.
                        bmpScaled.recycle()
                        MinevelApplication.presenter?.addPhoto(eventName)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // The Image is closed in every case, so the reader can hand out further
                    // frames.
                    image.close()
                    CameraHelper.enabled = true
                }
            }
        }
    }

}
