/*
 * Keeps one shared camera2 state: it picks a front or back camera by horizontal view angle,
 * chooses preview and capture sizes, builds still-capture requests with fixed auto modes and an
 * optional centered zoom crop, and closes the open objects. configure must run before
 * updatePreview or applyZoomCrop, because it stores appContext, zoomFactor and cameraId, which
 * those methods dereference with !!. updatePreview also needs cameraDevice, imageReader and
 * captureSession to be assigned by other code, and closeCamera closes and nulls them under
 * cameraLock. The selection and query helpers all read CameraManager characteristics and share
 * getFieldOfView for their angle comparisons.
 */
package app.camera

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.media.ImageReader
import android.os.Handler
import android.os.HandlerThread
import android.util.Pair
import android.util.Range
import android.util.Size
import android.view.Surface
import android.view.WindowManager
import app.reports.SortComparator
import app.util.ListSorter
import app.util.TextUtils2
import java.util.Arrays
import java.util.Objects
import java.util.concurrent.Semaphore
import kotlin.math.atan
import kotlin.math.roundToInt

/**
 * Every caller shares these fields through the singleton. Within this object, only closeCamera
 * acquires cameraLock; the other methods read and write the vars without it.
 */
object CameraHelper {
    /**
     * closeCamera sets this to false in its finally block, even when the lock wait is interrupted.
     */
    var running = false
    var appContext: Context? = null;

    /**
     * Set by configure to the first size in SortComparator(5) order whose width and height both
     * fit the display's real pixel size.
     */
    private var previewSize2: Size? = null

    /**
     * Chosen like previewSize2 but bounded by configure's targetWidth and targetHeight. If no size
     * fits, the previous value is kept, not cleared.
     */
    var captureSize: Size? = null
    var cameraDevice: CameraDevice? = null
    var requestBuilder: CaptureRequest.Builder? = null
    var captureSession: CameraCaptureSession? = null
    var request: CaptureRequest? = null
    var imageReader: ImageReader? = null
    var backgroundHandler: Handler? = null
    var backgroundThread: HandlerThread? = null
    var surface: Surface? = null
    var surfaceTexture: SurfaceTexture? = null

    var count = 0

    var preferFrontCamera = false
    private var preferFirstCamera = false
    /**
     * Holds one permit, so only one closeCamera call can release resources at a time.
     */
    val cameraLock: Semaphore = Semaphore(1)
    private val sessionListener = CameraCaptureStateCallback(0)
    var enabled = true
    val handlerCallback =
        CameraImageListener();

    /**
     * configure replaces this with the selector's result, which is null when no matching camera
     * exists.
     */
    var cameraId: String? = ""

    val holder = CameraStateCallback();
    val captureCallback = CameraCaptureStateCallback(1)

    /**
     * Values above 1 make updatePreview narrow the sensor crop. At 1 or below, no crop is set and
     * the full field is used.
     */
    var zoomFactor = 1.0f;


    /**
     * Submits one still capture to imageReader's surface and no repeating request, so each call
     * yields at most one frame. It returns quietly when cameraDevice is null, but a null
     * appContext, cameraId or imageReader throws NullPointerException, because only
     * CameraAccessException is caught.
     */
    fun updatePreview() {
        if (cameraDevice == null) return
        val manager = appContext!!.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        val characteristics: CameraCharacteristics
        try {
            characteristics = manager.getCameraCharacteristics(cameraId!!)
            val builder = cameraDevice!!.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE)
            builder.addTarget(imageReader!!.surface)

            // The crop is set before the control modes. applyZoomCrop swallows its own failures,
            // so a failed crop still lets the capture go ahead uncropped.
            if (zoomFactor > 1f) {
                applyZoomCrop(builder)

            }

            builder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO)
            builder.set(
                CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON
            )

            builder.set(
                CaptureRequest.CONTROL_AF_MODE,
                CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE
            )

            // This uses the cloudy-daylight white balance, while applyDefaultSettings uses plain
            // daylight.
            builder.set(
                CaptureRequest.CONTROL_AWB_MODE,
                CaptureRequest.CONTROL_AWB_MODE_CLOUDY_DAYLIGHT
            )

            val availableFps =
                characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES)
            // Takes the last entry of the device's reported range array, whatever order the device
            // lists them in. If the key is absent, no target range is set.
            availableFps?.let {
                builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, it[it.size - 1])
            }

            builder.set(
                CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE,
                CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE_ON
            )

            builder.set(
                CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE,
                CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_OFF
            )

            // A fresh callback object goes with each capture. A null handler makes camera2 deliver
            // callbacks on the calling thread's Looper.
            captureSession?.capture(builder.build(), CameraCaptureStateCallback(0), null)
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the horizontal view angle in radians, computed from the physical sensor width and
     * the first listed focal length. Missing characteristics throw NullPointerException, and
     * access errors propagate to the caller.
     */
    fun getFieldOfView(
        manager: CameraManager,
        cameraId: String
    ): Float {
        val characteristics = manager.getCameraCharacteristics(cameraId)
        val apertures: FloatArray =
            characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)!!;

        var x = "";
        for (i in 0 until apertures.size) {
            x += "(" + apertures[i].toString() + ")"
        }
        val sensorSize = characteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE)!!
        // 2·atan(width / (2·focal)). For example, a 6.4 mm wide sensor with a 4.0 mm focal length
        // gives 6.4/8 = 0.8, atan 0.675, and about 1.35 rad as the result.
        val angleRad: Float =
            (2 * atan((sensorSize.width / (2 * apertures[0])).toDouble())).toFloat()

        val angleVertical = atan((sensorSize.height / (2 * apertures[0])).toDouble())

        return angleRad;
    }

    /** Ajusta REGION_CROP de acordo com zoomFactor (centralizado) */
    fun applyZoomCrop(builder: CaptureRequest.Builder) {
        // The characteristics lookup has its own try. If it fails, characteristics stays null, the
        // !! below throws inside the second try, and the builder is left without a crop.
        val manager =
            this.appContext!!
                .getSystemService(Context.CAMERA_SERVICE) as CameraManager
        var characteristics: CameraCharacteristics? = null
        try {
            characteristics = manager.getCameraCharacteristics(cameraId!!)
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
        try {
            val activeArray: Rect =
                characteristics!!.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE)
                    ?: return

            // Each side shrinks by 1/zoomFactor and the margins are split evenly. For a 4000×3000
            // active array at zoom 2, the crop is 2000×1500, dx is 1000 and dy is 750, giving
            // Rect(1000, 750, 3000, 2250).
            val cropWidth = (activeArray.width() * (1f / zoomFactor)).roundToInt()

            val cropHeight = (activeArray.height() * (1f / zoomFactor)).roundToInt()

            val dx = (activeArray.width() - cropWidth) / 2

            val dy = (activeArray.height() - cropHeight) / 2

            val region = Rect(
                dx,
                dy,
                activeArray.width() - dx,
                activeArray.height() - dy
            )
            // Any exception here, including a missing active-array size, leaves the builder
            // unchanged.
            builder.set(CaptureRequest.SCALER_CROP_REGION, region)
        } catch (e: Exception) {
            // falhas ao aplicar o recorte são ignoradas
        }
    }


    /**
     * Pairs each camera facing the requested way with its view angle and its high-speed FPS ranges
     * at previewWidth×previewHeight, then sorts the pairs with SortComparator(4) and returns the
     * ranges at index maxReturn. With two matching cameras, maxReturn 1 returns the second sorted
     * entry, and maxReturn 2 returns null. Storing context into appContext is a side effect on the
     * shared state.
     */
    fun getHighSpeedFpsRanges(
        context: Context,
        preferFirst: Boolean,
        maxReturn: Int,
        previewWidth: Int,
        previewHeight: Int
    ): Array<Range<Int>>? {
        appContext = context;
        // Here preferFirst selects the facing: true keeps front-facing cameras, and false keeps
        // back-facing ones.
        val useFrontCamera: Boolean = preferFirst;
        val cameraList = ArrayList<Pair<Float, Array<Range<Int>>?>>();
        val manager =
            this.appContext!!
                .getSystemService(Context.CAMERA_SERVICE) as CameraManager
        val ids: Array<String>
        try {
            ids = manager.cameraIdList
        } catch (e: CameraAccessException) {
            e.printStackTrace()
            return null
        }

        var output = ""
        var backCounter = 0;
        try {
            for (id in ids) {
                val characteristics = manager.getCameraCharacteristics(id)
                val facing = characteristics.get(CameraCharacteristics.LENS_FACING)!!
                if (facing != (if (useFrontCamera) CameraCharacteristics.LENS_FACING_FRONT else CameraCharacteristics.LENS_FACING_BACK)) {
                    backCounter++
                    output += "front $backCounter" + "\r\n";
                    continue
                } else {
                    backCounter++;
                    // cálculo do ângulo de visão (FOV)
                    val fov = getFieldOfView(manager, id)

                    val map =
                        characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                    val sizeX = Size(previewWidth, previewHeight)

                    try {
                        // getHighSpeedVideoFpsRangesFor throws IllegalArgumentException for an
                        // unsupported size, and a null map throws at !!. The catch below drops
                        // that camera without ending the loop.
                        val ranges = map!!.getHighSpeedVideoFpsRangesFor(sizeX)


                        cameraList.add(Pair(fov, ranges));

                    } catch (ex: java.lang.Exception) {
                        // câmeras sem intervalos para este tamanho são ignoradas
                    }


                }
            }
        } catch (e: CameraAccessException) {
            e.printStackTrace()
            return null
        }
        // ListSorter sorts cameraList in place, so the list index used next refers to the sorted
        // order.
        ListSorter.sortWith(cameraList, SortComparator(4))
        var result = if (cameraList.size > maxReturn) cameraList.get(maxReturn).second else null;

        return result;
    }

    /**
     * Collects the back-facing cameras that report SurfaceTexture output sizes, records each one's
     * view angle, and orders their ids with FunctionComparator. With preferFirst it returns the
     * first sorted id; otherwise it returns the second, or the only one when a single camera
     * qualifies. If no camera qualifies, or any exception occurs, it returns null.
     */
    fun selectBackCameraId(
        manager: CameraManager,
        preferFirst: Boolean
    ): String? {
        try {
            val fovList =
                HashMap<String, Float>()
            for (id in manager.cameraIdList) {
                val characteristics = manager.getCameraCharacteristics(id)
                val facing = characteristics.get(CameraCharacteristics.LENS_FACING)!!
                if (facing != CameraCharacteristics.LENS_FACING_BACK) continue
                val map =
                    characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)!!
                if (map.getOutputSizes(SurfaceTexture::class.java) == null) continue

                // cálculo do ângulo de visão (FOV)
                var fov = getFieldOfView(manager, id)
                fovList.put(id, fov)
            }

            // HashMap key order is unspecified, so only the sort below gives the ids a defined
            // order.
            val keys = ArrayList<String>()
            keys.addAll(fovList.keys)

            // obtém o FOV de cada id
            val getter =
                CompareOrCollectLambda(fovList, 0)


            // The flag passed here and the one given to CompareOrCollectLambda differ from those
            // in selectFrontCameraId, so the two selectors need not order their cameras the same
            // way.
            ListSorter.sortWith(
                keys,
                FunctionComparator(getter, 1)
            );


            var backIdFirst: String? = null;
            var backIdLast: String? = null;
            if (preferFirst) {
                if (keys.size != 0)
                    backIdFirst = keys.get(0);
            } else {
                if (keys.size != 0)
                    // With sorted ids [A, B, C], this picks B. With only [A], it picks A.
                    backIdLast = if (keys.size == 1) keys.get(0) else keys.get(1);
            }

            return if (preferFirst)
                backIdFirst
            else
                backIdLast;
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Works like selectBackCameraId but keeps only front-facing cameras, using its own flags for
     * the getter and comparator. An empty result or any exception gives null.
     */
    fun selectFrontCameraId(
        manager: CameraManager,
        preferFirst: Boolean
    ): String? {
        try {
            val fovList =
                HashMap<String, Float>()
            for (id in manager.cameraIdList) {
                val characteristics = manager.getCameraCharacteristics(id)
                val facing = characteristics.get(CameraCharacteristics.LENS_FACING)!!
                if (facing != CameraCharacteristics.LENS_FACING_FRONT) continue
                val map =
                    characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)!!
                if (map.getOutputSizes(SurfaceTexture::class.java) == null) continue

                // cálculo do ângulo de visão (FOV)
                var fov = getFieldOfView(manager, id)
                fovList.put(id, fov)
            }

            val keys = ArrayList<String>()
            keys.addAll(fovList.keys)

            // obtém o FOV de cada id
            val getter =
                CompareOrCollectLambda(fovList, 1)


            ListSorter.sortWith(
                keys, FunctionComparator(
                    getter,
                    0
                )
            );


            var backIdFirst: String? = null;
            var backIdLast: String? = null;
            if (preferFirst) {
                if (keys.size != 0)
                    backIdFirst = keys.get(0);
            } else {
                if (keys.size != 0)
                    backIdLast = if (keys.size == 1) keys.get(0) else keys.get(1);
            }

            return if (preferFirst)
                backIdFirst
            else
                backIdLast;
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Builds a text listing with one "front N" or "back N" line per camera, where N counts all
     * cameras from 1 in cameraIdList order. Each line is followed by every high-speed range
     * written as lower X upper, for example 30X120 for Range(30, 120). On CameraAccessException it
     * returns whatever text was built so far.
     */
    fun describeCameras(
        context: Context
    ): String {
        appContext = context;
        var output = ""
        val manager =
            context
                .getSystemService(Context.CAMERA_SERVICE) as CameraManager
        try {
            val ids: Array<String> = manager.cameraIdList


            var i = 0;
            for (id in ids) {
                val characteristics = manager.getCameraCharacteristics(id)
                val facing = characteristics.get(CameraCharacteristics.LENS_FACING)!!
                ++i;

                output += if (facing == CameraCharacteristics.LENS_FACING_FRONT) "front $i" + "\r\n" else "back $i" + "\r\n";
                val map =
                    characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)!!


                val ranges = map.highSpeedVideoFpsRanges;

                for (range in ranges) {
                    val datax = "\n" +
                            "                        " + range.lower + "X" + range.upper + "\n" +
                            "                        " + "\n" +
                            "                        ";
                    // The range text sits inside an indented multi-line block, which
                    // TextUtils2.trimIndent reformats before it is appended.
                    val data = TextUtils2.trimIndent(datax);
                    output += data;
                }


            }
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }

        return output;
    }


    /**
     * The first back camera in cameraIdList order sets the reference angle. The method returns
     * true at the first later back camera with a strictly larger angle; for back angles 1.2, 1.0
     * and 1.9, it returns true at the third. Equal angles, a single back camera or no back camera
     * give false.
     */
    fun hasWideAngleCamera(context: Context): Boolean {
        val manager =
            context
                .getSystemService(Context.CAMERA_SERVICE) as CameraManager;
        try {
            var backFovFirst = 0f;
            var hasWarm = false;
            var hasWideAngle = false;
            val ids = manager.cameraIdList;
            for (id in ids) {
                val characteristics = manager.getCameraCharacteristics(id);
                val facing =
                    characteristics.get(CameraCharacteristics.LENS_FACING)!!

                if (facing == CameraCharacteristics.LENS_FACING_BACK) {
                    // cálculo do ângulo de visão (FOV)
                    var fov = getFieldOfView(manager, id)
                    if (!hasWarm) {
                        backFovFirst = fov;
                        hasWarm = true;
                    } else if (hasWarm) {
                        if (fov > backFovFirst) {
                            hasWideAngle = true;
                            return hasWideAngle;
                        }
                    }
                }

            }


        } catch (e: CameraAccessException) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Stores the preference flags, zoom and context first, then picks cameraId and derives the
     * preview and capture sizes from the chosen camera's SurfaceTexture output sizes. The size
     * loops keep the first fitting entry in SortComparator(5) order.
     */
    fun configure(
        context: Context,
        targetWidth: Int,
        targetHeight: Int,
        preferFront: Boolean,
        defaultZoom: Float,
        preferFirst: Boolean
    ) {
        preferFirstCamera = preferFirst;
        zoomFactor = defaultZoom;
        preferFrontCamera = preferFront;
        appContext = context;
        val manager =
            context
                .getSystemService(Context.CAMERA_SERVICE) as CameraManager
        try {
            cameraId =
                if (preferFrontCamera) selectFrontCameraId(
                    manager,
                    preferFirst
                ) else selectBackCameraId(manager, preferFirstCamera);
            // If no camera was selected, cameraId is null and configure returns without choosing
            // sizes. Only CameraAccessException is caught.
            val characteristics = manager.getCameraCharacteristics(cameraId ?: return)
            val map =
                characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)!!
            val fpsRanges =
                characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES)!!
            val ranges = map.highSpeedVideoFpsRanges;
            val previewSizes = map.getOutputSizes(SurfaceTexture::class.java)
            Arrays.sort(previewSizes, SortComparator(5))

            val wm =
                context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val screenMetrics = Point()
            // getRealSize reports the full display in pixels for the current rotation. Preview
            // width is compared with its x and height with its y.
            wm.defaultDisplay.getRealSize(screenMetrics)
            for (s in previewSizes) {
                if (s.width <= screenMetrics.x && s.height <= screenMetrics.y) {
                    previewSize2 = s
                    break
                }
            }
            for (s in previewSizes) {
                if (s.width <= targetWidth && s.height <= targetHeight) {
                    captureSize = s
                    break
                }
            }
            Objects.toString(previewSize2)
            Objects.toString(captureSize)

        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }

    }

    /**
     * Applies the same auto control, exposure and continuous-picture focus modes as updatePreview,
     * but with daylight white balance and no zoom or stabilization. It only edits the caller's
     * builder, which the caller must still build and submit.
     */
    fun applyDefaultSettings(
        builder: CaptureRequest.Builder,
        characteristics: CameraCharacteristics
    ) {
        // Modo principal de operação da câmera (AUTO ou OFF)
        builder.set(
            CaptureRequest.CONTROL_MODE,
            CaptureRequest.CONTROL_MODE_AUTO
        )

        builder.set(
            CaptureRequest.CONTROL_AE_MODE,
            CaptureRequest.CONTROL_AE_MODE_ON
        )

        builder.set(
            CaptureRequest.CONTROL_AF_MODE,
            CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE
        )

        builder.set(
            CaptureRequest.CONTROL_AWB_MODE,
            CaptureRequest.CONTROL_AWB_MODE_DAYLIGHT
        )

        // FPS: usa o último intervalo disponível
        val availableFps =
            characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES)

        availableFps?.let {
            // last() takes the final element of the reported array, as updatePreview does with its
            // last index.
            val maxFps = it.last()
            builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, maxFps)
        }
    }

    /**
     * acquire blocks until the single permit is free. The session, device and reader are then
     * closed in that order, and each is nulled so a second call skips what is already closed.
     * backgroundThread, surface and surfaceTexture are left as they are.
     */
    fun closeCamera() {
        val lock: Semaphore = cameraLock
        var acquired = false
        try {
            lock.acquire()
            acquired = true

            if (captureSession != null) {
                captureSession!!.close()
                captureSession = null
            }

            if (cameraDevice != null) {
                cameraDevice!!.close()
                cameraDevice = null
            }

            if (imageReader != null) {
                imageReader!!.close()
                imageReader = null
            }
        } catch (e: InterruptedException) {
            // Interruption during acquire is rethrown unchecked. acquired stays false in that
            // case, so finally does not release a permit that was never taken.
            throw RuntimeException("Interrupted while trying to lock camera closing.", e)
        } finally {
            if (acquired) lock.release()
            running = false
        }
    }


}
