/*
 * Hosts a GL camera preview for a diving screen and connects the shared view model's LiveData to
 * camera setup, filter switching and overlay display. Work for the native renderer is handed over
 * as RenderCommand objects added to GL2JNILib.commandQueue. onCreateView builds the binding,
 * creates and inserts the CameraPreview, calls GL2JNILib.onCreate and registers observers.
 * onResume starts a background HandlerThread stored in CameraHelper. onPause stops any active
 * capture, pauses the renderer, closes the camera and tears that thread down. startCamera picks a
 * resolution from captureQuality and the cameraConfig mode flags, configures CameraHelper and
 * queues a type-3 command sized to the view.
 */
package com.ao.minevel.ui.feature.onDiving.share

import app.descriptors.UiCallback
import app.ui.common.LoadingFragment
import app.callbacks.SwitchObserver
import camera.CameraConfigStore
import app.camera.CameraHelper
import app.camera.CameraPreview
import app.camera.GlRenderer
import app.camera.ObserverListener
import camera.RenderCommand
import app.camera.VideoPlaybackListener
import app.databinding.PreviewLayoutBinding
import diving.DivingBaseViewModel
import diving.DivingType
import app.glide.MediaPaths
import app.logbook2.LiveDataFunctionObserver
import app.preview.PreviewCallbacks
import app.preview.PreviewHandler
import app.preview.PreviewOptions
import app.preview.CameraCallback
import app.preview.PreviewViewModel
import androidx.core.content.res.a_2 as UiTask
import semaphore.segments.NativeInitializer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.ThumbnailUtils
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import com.ao.minevel.R
import com.ao.minevel.module.underfilter.GL2JNILib
import com.ao.minevel.module.underfilter.GL2MainActivity

import org.opencv.android.OpenCVLoader

import java.io.File

class GL2PreviewFragment : LoadingFragment() {

    /**
     * showOverlay and showOverlayLater post an immediate empty message (what 0, no delay) to these
     * handlers, which are built with codes 2 and 3, after making overlayView visible.
     */
    val showHandler: PreviewHandler
    val hideHandler: PreviewHandler
    val uiHandler: PreviewHandler
    /**
     * Makes setRecording push previewActive = true only once per start; onPause resets it so the
     * next start pushes again.
     */
    var previewStarted = false
    /**
     * These defaults never reach CameraHelper, because startCamera overwrites all three before
     * configuring, using either applyResolution or 1280x720 at 30 fps.
     */
    var videoWidth = 3840
    var videoHeight = 2160
    var videoFps = 30
    var captureEnabled = false

    /**
     * Wall-clock millis taken when showOverlay and showOverlayLater run.
     */
    var showStartTime: Long = 0
    var hideStartTime: Long = 0

    var frameTimestamp = 0L

    // 미리보기 / 기능 가용여부
    lateinit var cameraConfig: PreviewOptions

    var initialized = false

    var autoStart = true

    /**
     * Read once from sharedViewModel.divingType in onCreateView. Free disables the wide option and
     * adds a modeState observer; Snorkel skips the previewActive observer and makes setRecording
     * start the camera directly.
     */
    var mode: DivingType? = null

    companion object {
        /** Shows the recorder's status message (started, saved, failed) while the fragment is attached. */
        @JvmStatic
        fun showStatus(fragment: GL2PreviewFragment, status: String) {
            // When the fragment is detached there is no context, so the status is dropped
            // silently.
            val context = fragment.context ?: return
            Toast.makeText(context, status, Toast.LENGTH_SHORT).show()
        }

        @JvmStatic
        fun saveVideoThumbnail(fragment: GL2PreviewFragment, filePath: String) {
            // Only the file name is kept; MediaPaths.buildPath decides the destination folder from
            // it.
            val dstPath = File(filePath).name
            val bitmap =
                ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Images.Thumbnails.MINI_KIND)

            bitmap?.let {
                val dsWidth = 720
                // Scale factor that makes the width 720 and keeps the aspect ratio; for example, a
                // 360x240 thumbnail gives 2.0 and becomes 720x480.
                val abc = dsWidth.toFloat() / it.width
                val matrix = Matrix()
                matrix.postScale(abc, abc)

                val resizedBitmap = Bitmap.createBitmap(
                    it,
                    0,
                    0,
                    it.width,
                    it.height,
                    matrix,
                    false
                )
                MediaPaths.saveBitmap(resizedBitmap, MediaPaths.buildPath(dstPath, true))
                it.recycle()
                resizedBitmap.recycle()
            }
        }

        // 버퍼 큐에 촬영-미리보기 카메라 끄기 촬영 명령 등록
        @JvmStatic
        fun queueCaptureSetup() {
            // Called from onPause; the camera is closed on the calling thread before the type-13
            // command, with fps 30, reaches the native queue.
            CameraHelper.closeCamera()
            val command = RenderCommand()
            command.type = 13
            command.fps = 30
            GL2JNILib.commandQueue.add(command)
        }
    }

    init {
        // Runs when the fragment object is constructed, before any view or camera exists.
        NativeInitializer.initialize()

        showHandler = PreviewHandler(2, this)

        hideHandler = PreviewHandler(3, this)

        // Bound to the main looper, so messages sent to uiHandler are handled on the UI thread.
        uiHandler = PreviewHandler(this, Looper.getMainLooper())

        Handler()
        PreviewHandler(0, this)
    }

    // 미리보기
    fun addPreviewView() {
        // 3. 레이아웃 파라미터 설정
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        cameraView.layoutParams = layoutParams

        // 4. frameView에 추가 (항상 첫 번째에 추가)
        binding.frameView.addView(cameraView, 0)
    }

    lateinit var binding: PreviewLayoutBinding
    lateinit var viewModel: PreviewViewModel
    lateinit var sharedViewModel: DivingBaseViewModel
    var hostActivity: FragmentActivity? = null
    var cameraReady = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        hostActivity = activity

        viewModel = ViewModelProvider(this).get(PreviewViewModel::class.java)
        // activity!! throws if the fragment is not attached. The activity-scoped model is shared
        // with the sibling diving screens.
        sharedViewModel = ViewModelProvider(activity!!).get(DivingBaseViewModel::class.java)

        mode = sharedViewModel.divingType.value

        // True unless the mode is Free; it is passed to PreviewOptions together with whether the
        // device has a wide-angle camera.
        val hasWide = mode != DivingType.Free
        cameraConfig = PreviewOptions(hasWide, CameraHelper.hasWideAngleCamera(hostActivity!!))

        // A config store is created only when no instance exists yet.
        if (CameraConfigStore.instance == null)
            CameraConfigStore()

        // These are static fields on GL2JNILib, so the most recently created fragment's callback
        // and activity replace any earlier ones.
        GL2JNILib.callback = VideoPlaybackListener(this, 1)
        GL2JNILib.hostActivity = hostActivity

        // 필터 초기화
        if (OpenCVLoader.a()) {
            System.loadLibrary("ImageFilter")
        }

        // 플레이스 홀더 visible 설정
        viewModel.alpha.value = 1.0f

        // 2. 데이터바인딩 초기화
        binding = DataBindingUtil.inflate(inflater, R.layout.preview_layout, container, false)

        binding.setDetailModel(viewModel)
        binding.setPreviewModel(sharedViewModel)

        startTime = System.currentTimeMillis()

        // The binding has just been inflated and not laid out, so these sizes are 0 here, and the
        // offsets come out as 800 and 500.
        val offset_x = binding.imageView.width / 2
        val offset_y = binding.imageView.height / 2

        frameOffsetX = 800.0f - offset_x
        frameOffsetY = 500.0f - offset_y

        cameraView = CameraPreview(hostActivity!!.application)
        addPreviewView()

        overlayView = binding.divider
        // Native setup receives the asset manager after the CameraPreview is already in the
        // hierarchy.
        GL2JNILib.onCreate(hostActivity!!.assets, false)

        binding.lifecycleOwner = viewLifecycleOwner

        // All observers use viewLifecycleOwner, so they are removed when the view is destroyed,
        // even if the fragment itself survives.
        sharedViewModel.viewAction.observe(viewLifecycleOwner, SwitchObserver(5, this, sharedViewModel))

        sharedViewModel.inputEvent.observe(viewLifecycleOwner, ObserverListener(this, 9))

        sharedViewModel.filterState.observe(viewLifecycleOwner, LiveDataFunctionObserver(4, PreviewCallbacks(0, this)))

        if (mode == DivingType.Free) {
            sharedViewModel.modeState.observe(viewLifecycleOwner, LiveDataFunctionObserver(4, PreviewCallbacks(1, this)))
        }

        val handler = Handler()
        val placeholderAlpha = viewModel.alpha
        // Handler() here binds to the main looper, because onCreateView runs on the main thread;
        // the task also keeps the placeholder alpha LiveData.
        val startTask = CameraCallback(this, handler, placeholderAlpha)

        // Snorkel does not observe previewActive; setRecording calls startCamera itself for that
        // mode.
        if (mode != DivingType.Snorkel) {
            sharedViewModel.previewActive.observe(viewLifecycleOwner, LiveDataFunctionObserver(4, UiCallback(5, startTask, this)::invoke))
        }

        sharedViewModel.captureQuality.observe(viewLifecycleOwner, LiveDataFunctionObserver(4, PreviewCallbacks(2, this)))

        sharedViewModel.finderOffset.observe(viewLifecycleOwner, LiveDataFunctionObserver(4, PreviewCallbacks(3, this)))

        return binding.root
    }

    lateinit var cameraView: CameraPreview

    /**
     * false is ignored, and repeated true calls do nothing until onPause clears previewStarted.
     */
    fun setRecording(value: Boolean) {
        if (value) {
            if (!previewStarted) {
                previewStarted = true
                sharedViewModel.previewActive.value = true

                if (mode == DivingType.Snorkel) {
                    startCamera()
                }
            }
        }
    }

    fun applyFilter(filterType: Int) {
        // recordingFlag is true only for filter type 1.
        viewModel.recordingFlag.value = filterType == 1

        GL2JNILib.setFilterOn(filterType)

        // Type 0 stops the GL renderer from drawing by clearing both of its frame flags; any other
        // type asks the view to refresh the filter instead.
        if (filterType == 0) {
            val renderer = cameraView.renderer as GlRenderer
            renderer.drawFrame = false
            renderer.frameReady = false
        } else {
            cameraView.refreshFilter()
        }
    }

    // 카메라 고해상도 저할상도 해상도 결정
    fun applyResolution() {
        // modeHigh is an index into modeFlags. When that mode is on, the size and rate come from
        // cameraConfig; otherwise 1920x1080 at 30 fps is used.
        if (cameraConfig.modeFlags[cameraConfig.modeHigh]) {
            videoWidth = cameraConfig.previewWidth
            videoHeight = cameraConfig.previewHeight
            videoFps = cameraConfig.frameRate
        } else {
            videoWidth = 1920
            videoHeight = 1080
            videoFps = 30
        }
    }

    override fun onDestroy() {
        // Native teardown runs before the superclass destroy.
        GL2JNILib.onDestroy()

        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()

        // An active capture is stopped before the renderer pauses and the camera closes, so the
        // type-14 command is queued before type 13.
        if (recordingActive) {
            stopCapture()
        }

        cameraView.pauseRenderer()
        queueCaptureSetup()
        previewStarted = false

        if (CameraHelper.backgroundThread != null) {
            if (CameraHelper.backgroundThread!!.isAlive) {
                // quitSafely lets already queued camera messages finish, and join blocks the main
                // thread until they have. The fields are cleared only after a successful join, and
                // an interrupt leaves them set until onResume replaces them.
                CameraHelper.backgroundThread!!.quitSafely()
                try {
                    CameraHelper.backgroundThread!!.join()
                    CameraHelper.backgroundThread = null
                    CameraHelper.backgroundHandler = null

                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        cameraView.resumeRenderer()

        // A new thread is started on every resume; its looper only exists after start(), so the
        // Handler must be created after it.
        val thread = HandlerThread("CameraBackground")
        CameraHelper.backgroundThread = thread
        thread.start()
        CameraHelper.backgroundHandler = Handler(CameraHelper.backgroundThread!!.looper)
    }

    fun showOverlayLater() {
        hideHandler.run {
            // Both overlay flags are reset before the hide sequence starts; inside run,
            // sendEmptyMessageDelayed targets hideHandler.
            overlayShown = false
            overlayDismissed = false

            hideStartTime = System.currentTimeMillis()
            overlayView.visibility = View.VISIBLE
            overlayView.alpha = 1f
            overlayView.invalidate()
            sendEmptyMessageDelayed(0, 0)
        }
    }

    fun showOverlay() {
        showHandler.run {
            showStartTime = System.currentTimeMillis()
            overlayView.visibility = View.VISIBLE
            overlayView.alpha = 1f
            overlayView.invalidate()
            sendEmptyMessageDelayed(0, 0)
        }
    }

    fun startCamera() {
        // When cameraReady is false, nothing is configured and no command is queued.
        if (!cameraReady) {
            return
        }

        // Throws if captureQuality has no value. Values above 3 use applyResolution; everything
        // else uses 720p.
        val quality = sharedViewModel.captureQuality.value!!
        if (quality > 3) {
            applyResolution()
        } else {
            videoWidth = 1280
            videoHeight = 720
            videoFps = 30
        }

        val model = Build.MODEL
        // Only model names containing SM-G998 get 1.1; the factor is used by the index-0 and
        // high-mode configure calls.
        val scale = if (model.contains("SM-G998")) {
            1.1f
        } else {
            1.0f
        }

        // Each enabled flag triggers its own configure call, so several can run in sequence, and
        // captureSize is read only after the last of them.
        if (cameraConfig.modeFlags[0]) {
            CameraHelper.configure(hostActivity!!, videoWidth, videoHeight, false, scale, true)
        }

        if (cameraConfig.modeFlags[cameraConfig.modeStandard]) {
            CameraHelper.configure(hostActivity!!, videoWidth, videoHeight, false, 1.0f, false)
        }

        if (cameraConfig.modeFlags[cameraConfig.modeWide]) {
            CameraHelper.configure(hostActivity!!, videoWidth, videoHeight, false, 2.0f, false)
        }

        if (cameraConfig.modeFlags[cameraConfig.modeHigh]) {
            CameraHelper.configure(hostActivity!!, videoWidth, videoHeight, false, scale, CameraHelper.hasWideAngleCamera(hostActivity!!) && cameraConfig.wideAngle > 0)
        }

        if (cameraConfig.modeFlags[cameraConfig.modeLongExposure]) {
            val manager = hostActivity!!.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            var useShiftSensor = false
            try {
                var sensorIdBase = 0.0f
                var needCheckShift = false
                // The first front-facing camera sets the baseline field of view, and any later
                // front camera with a larger value sets useShiftSensor. For example, values of 70
                // and then 80 give true.
                for (aCameraId in manager.cameraIdList) {
                    val characteristics = manager.getCameraCharacteristics(aCameraId!!)
                    val facing = characteristics[CameraCharacteristics.LENS_FACING]!!
                    if (facing == CameraCharacteristics.LENS_FACING_FRONT) {
                        if (!needCheckShift) {
                            sensorIdBase = CameraHelper.getFieldOfView(manager, aCameraId)
                            needCheckShift = true
                        } else {
                            if (CameraHelper.getFieldOfView(manager, aCameraId) > sensorIdBase) {
                                useShiftSensor = true
                                break
                            }
                        }
                    }
                }
            } catch (e: CameraAccessException) {
                // On CameraAccessException the flag stays false, and configure below still runs.
                e.printStackTrace()
            }

            CameraHelper.configure(hostActivity!!, videoWidth, videoHeight, true, 1.0f, useShiftSensor)
        }

        // Copied even when null; the early return comes only afterwards.
        GL2MainActivity.previewSize = CameraHelper.captureSize

        // captureSize is only set by the configure calls above, so at least one mode flag must be
        // on and a camera found, or the preview is not started.
        val captureSize = CameraHelper.captureSize ?: return
        val height = captureSize.height
        val width = captureSize.width
        val viewWidth = cameraView.measuredWidth.toFloat()
        val viewHeight = cameraView.measuredHeight.toFloat()
        // 미리보기 뷰에 맞는 작은 쪽 배율 사용
        var scaleY = height / viewHeight
        val scaleX = width / viewWidth

        if (scaleY > scaleX) {
            scaleY = scaleX
        }

        val offsetX = (viewWidth * scaleY).toInt()
        val offsetY = (scaleY * viewHeight).toInt()

        // Type 3 carries the capture size, the scaled viewport and the fps chosen above; the
        // orientation is set after it is queued.
        val command = RenderCommand()
        command.type = 3
        command.width = width
        command.height = height
        command.viewWidth = offsetX
        command.viewHeight = offsetY
        command.fps = videoFps
        GL2JNILib.commandQueue.add(command)
        GL2JNILib.setVideoOrientation(0)
    }

    var startTime: Long = 0
    var elapsedTime: Long = 0
    /**
     * onPause checks this to decide whether stopCapture must run.
     */
    var recordingActive: Boolean = false
    var filePath : String = ""

    /**
     * Points at binding.divider, assigned in onCreateView; the overlay methods show it.
     */
    lateinit var overlayView: View
    var frameOffsetX = 0f
    var frameOffsetY = 0f

    var autoFocus = true
    var autoExposure = true
    var autoWhiteBalance = true

    /**
     * Both are cleared by showOverlayLater before its handler runs.
     */
    var overlayShown = false
    var overlayDismissed = false

    fun showUnavailableMessage() {
        val quality = sharedViewModel.captureQuality.value!!
        // Quality 2 or 3 shows the storage toast and returns; any other value posts UiTask to the
        // UI thread.
        if (quality == 2 || quality == 3) {
            Toast.makeText(
                context, R.string.not_enough_storage_capture,
                Toast.LENGTH_LONG
            ).show()
            return
        }

        // 메인 스레드에서 UI 업데이트가 필요한 경우
        hostActivity!!.runOnUiThread(UiTask(0, this))
    }

    var timeUnit: Long = 0

    // ⑧ 캡쳐 종료
    fun stopCapture() {
        captureEnabled = false

        val command = RenderCommand()
        // Type 14 is queued for the native side. recordingActive is cleared afterwards, so a later
        // onPause will not queue it again.
        command.type = 14
        GL2JNILib.commandQueue.add(command)
        Handler()

        recordingActive = false
    }
}
