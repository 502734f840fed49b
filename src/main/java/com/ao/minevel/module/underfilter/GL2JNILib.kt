/*
 * Holds all renderer state in one object, shared by caller threads, the camera handler thread, the
 * video job thread and the recorder's executor. Filter setters only store a value and raise dirty.
 * The work happens in tick: it drains commandQueue, starts a requested recording, re-filters the
 * source when dirty or fading, and hands the frame to the recorder. source and output are swapped
 * under lock, so currentFrame returns either the old or the new bitmap. Nothing renders until
 * active is set by onCreate with start true, start, a loaded frame, camera command 3 or openVideo.
 */
package com.ao.minevel.module.underfilter

import android.app.Activity
import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraManager
import android.media.ImageReader
import android.media.MediaMetadataRetriever
import android.util.Size
import app.camera.CameraFlags
import app.camera.CameraHelper
import app.camera.CameraPreview
import app.camera.VideoPlaybackListener
import app.glide.MediaPaths
import camera.RenderCommand
import com.ao.minevel.ui.feature.onDiving.share.GL2PreviewFragment
import listeners.ModelMapper
import java.io.File
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * Bridge to the underwater filter renderer and encoder. The native library is not part of this
 * build, so the renderer's work is done here in plain Android code: it keeps the source frame (a
 * loaded image or a video frame), draws it through the red-channel filter for the CameraPreview
 * views, takes the render commands, writes captured frames as photos, records the shown frames to
 * an mp4 and opens videos for preview or filtered export, reporting to listener and callback.
 */
object GL2JNILib {

    /** Render commands, taken on the next frame (see RenderCommand for the types). */
    val commandQueue = ConcurrentLinkedQueue<RenderCommand>()

    /** Recording request: recordMode 2 starts a recording into outputPath on the next frame. */
    @Volatile
    var outputPath = ""
    /**
     * Only the value 2 is acted on. tick sets it back to 0 when it starts a recording, and reset
     * clears it.
     */
    @Volatile
    var recordMode = 0
    /**
     * A value of 0 or less means the size comes from the current frame, or from the camera size
     * when there is no frame.
     */
    @Volatile
    var recordWidth = 0
    @Volatile
    var recordHeight = 0
    /**
     * A value of 0 or less falls back to the camera fps, which is 30 unless command 3 gave
     * another.
     */
    @Volatile
    var recordFps = 0
    /**
     * FrameRecorder reads only the MIME type and bit rate from this. When it is null, the MIME
     * type defaults to H.264 and the bit rate to width × height × 4.
     */
    @Volatile
    var mediaFormat: android.media.MediaFormat? = null

    /** Video screen listener (load, progress, save) and preview callback (capture, recording). */
    @Volatile
    var listener: ModelMapper? = null
    @Volatile
    var callback: ModelMapper? = null
    @Volatile
    var hostActivity: Activity? = null
    @Volatile
    var activity: Activity? = null

    private var assets: AssetManager? = null
    /**
     * This is a copy-on-write list, so render can iterate it on the tick thread while views attach
     * or detach on another thread.
     */
    private val views = CopyOnWriteArrayList<CameraPreview>()

    /**
     * The value 1 means filtered. Any other value shows the raw source.
     */
    @Volatile
    private var filterOn = 0
    /**
     * Filter strength from 0 to 1. It multiplies all three colour coefficients.
     */
    @Volatile
    private var scale = 1.0f
    /**
     * The share of green added to red at full strength. valueRfromB does the same for blue into
     * red, and valueBreduceB is the share of blue taken away.
     */
    @Volatile
    private var valueRfromG = 0.5f
    @Volatile
    private var valueRfromB = 0.2f
    @Volatile
    private var valueBreduceB = 0.2f
    @Volatile
    var clearColor = Color.BLACK
        private set
    @Volatile
    var marginTop = 0
        private set
    @Volatile
    var marginBottom = 0
        private set
    @Volatile
    private var videoOrientation = 0

    /**
     * Guards only source and output. The other fields are volatile or used under the object's own
     * monitor.
     */
    private val lock = Any()
    private var source: Bitmap? = null
    private var output: Bitmap? = null
    /**
     * Raised by every new frame and filter change, and cleared by render once it has produced
     * output.
     */
    @Volatile
    private var dirty = false
    @Volatile
    private var active = false
    /**
     * Starts at 0, so the elapsed time is huge and no fade runs until startAnimation stamps the
     * current time.
     */
    private var animationStart = 0L

    /**
     * Set by command 3 and cleared by command 13. This is the fallback size for the camera stream
     * and for recordings.
     */
    private var cameraWidth = 0
    private var cameraHeight = 0
    private var cameraFps = 30

    private var previewReader: ImageReader? = null
    @Volatile
    private var lastPreviewFrame = 0L

    /**
     * Non-null only while a recording runs. startRecording sets it and stopRecording clears it.
     */
    private var recorder: FrameRecorder? = null
    /**
     * Wall-clock start in ms. Frame timestamps are the elapsed ms × 1000, giving microseconds.
     */
    private var recordStart = 0L
    /**
     * At most one video job runs: openVideo stops the previous one first.
     */
    private var video: VideoJob? = null

    private const val ANIMATION_MS = 500L

    /** Back to a fresh renderer: no frame, no commands, filter off. */
    fun reset() {
        // Unlike onDestroy, this leaves a running recording, video job and camera preview reader
        // in place, and only clears frames, commands and flags.
        commandQueue.clear()
        synchronized(lock) {
            source = null
            output = null
        }
        filterOn = 0
        scale = 1.0f
        recordMode = 0
        active = false
        dirty = false
    }

    fun onCreate(assets: AssetManager, start: Boolean) {
        this.assets = assets
        commandQueue.clear()
        // start decides whether the renderer draws before a frame arrives. dirty forces the first
        // render once one does.
        active = start
        dirty = true
    }

    fun onDestroy() {
        // The video job is stopped first so it stops feeding new frames. The recording is then
        // finished so its file gets closed, and only after that are the frames dropped.
        stopVideo()
        stopRecording()
        closePreview()
        commandQueue.clear()
        synchronized(lock) {
            source = null
            output = null
        }
        active = false
    }

    fun start() {
        active = true
        dirty = true
    }

    fun setScale(value: Float) {
        // The strength is clamped to 0..1: for example, 1.5 becomes 1.0 and -0.2 becomes 0.
        scale = value.coerceIn(0.0f, 1.0f)
        dirty = true
    }

    fun setFilterOn(value: Int) {
        filterOn = value
        dirty = true
    }

    fun getFilterOn(): Int = filterOn

    fun setValueRfromG(value: Float) {
        valueRfromG = value
        dirty = true
    }

    fun setValueRfromB(value: Float) {
        valueRfromB = value
        dirty = true
    }

    fun setValueBreduceB(value: Float) {
        valueBreduceB = value
        dirty = true
    }

    fun setClearColor(r: Float, g: Float, b: Float) {
        // Each channel is scaled to 0..255 and truncated, so (1, 0.5, 0) becomes (255, 127, 0).
        // dirty is not raised: the frame is not re-filtered, and only the attached views are asked
        // to redraw.
        clearColor = Color.rgb((r * 255).toInt(), (g * 255).toInt(), (b * 255).toInt())
        views.forEach { it.postInvalidate() }
    }

    fun topMargin(value: Int) {
        marginTop = value
    }

    fun bottomMargin(value: Int) {
        marginBottom = value
    }

    fun setVideoOrientation(degrees: Int) {
        videoOrientation = degrees
    }

    /** Fades the filter in from nothing to the set strength. */
    fun startAnimation() {
        animationStart = System.currentTimeMillis()
        // render reads animationStart on the next ticks and ramps the strength over ANIMATION_MS.
        dirty = true
    }

    fun loadImage(bitmap: Bitmap, width: Int, height: Int, name: String) {
        setSource(bitmap, width, height)
    }

    fun loadBitmap(bitmap: Bitmap, width: Int, height: Int, name: String) {
        setSource(bitmap, width, height)
    }

    private fun setSource(bitmap: Bitmap, width: Int, height: Int) {
        // A bitmap already at the requested size is used as is. Any other size gets a new scaled
        // bitmap; for example, 1920×1080 into 960×540.
        val frame = if (bitmap.width == width && bitmap.height == height) bitmap
            else Bitmap.createScaledBitmap(bitmap, width, height, true)
        synchronized(lock) {
            source = frame
        }
        // Any new frame turns the renderer on, and dirty makes the next tick filter it.
        active = true
        dirty = true
    }

    fun attach(view: CameraPreview) {
        // Each view is kept once, so frameRendered is not called twice for it.
        if (!views.contains(view)) views.add(view)
    }

    fun detach(view: CameraPreview) {
        views.remove(view)
    }

    /** The frame to show: filtered when drawn is true and the filter has run, else the source. */
    fun currentFrame(filtered: Boolean): Bitmap? = synchronized(lock) {
        // output is null until the first render, and it keeps the previous frame's result until
        // the next render after a new source. Filtered callers get the raw source only while
        // output is null.
        if (filtered && output != null) output else source
    }

    /** One renderer step: takes the queued commands, redraws the frame when it changed, records it. */
    @Synchronized
    fun tick() {
        // All queued commands run before the frame is drawn, so opening or closing the camera, or
        // stopping a recording, takes effect within the same tick.
        while (true) {
            val command = commandQueue.poll() ?: break
            runCommand(command)
        }
        // While a recorder exists, recordMode stays at 2 and is acted on at the first tick after
        // that recording stops.
        if (recordMode == 2 && recorder == null) {
            recordMode = 0
            startRecording()
        }
        render()
        // A frame is added on every tick, even when render changed nothing. For example, 1.5 s
        // after the start it is stamped 1,500,000 µs. FrameRecorder drops frames whose stamp is
        // not larger than the previous one.
        val rec = recorder
        if (rec != null) {
            val frame = currentFrame(filterOn == 1)
            if (frame != null) rec.addFrame(frame, (System.currentTimeMillis() - recordStart) * 1000L)
        }
    }

    private fun runCommand(command: RenderCommand) {
        // Type 3 opens the camera at the given size (fps 0 becomes 30). Type 13 clears the camera
        // size and closes the preview reader. Type 14 stops the recording. Every other type is
        // ignored.
        when (command.type) {
            3 -> {
                cameraWidth = command.width
                cameraHeight = command.height
                cameraFps = if (command.fps > 0) command.fps else 30
                GL2MainActivity.cameraSize = Size(cameraWidth, cameraHeight)
                active = true
                dirty = true
                openCamera()
            }
            13 -> {
                cameraWidth = 0
                cameraHeight = 0
                closePreview()
            }
            14 -> stopRecording()
        }
    }

    private fun render() {
        // With no source nothing happens, and dirty stays raised so the first frame gets rendered.
        val src = synchronized(lock) { source } ?: return
        val elapsed = System.currentTimeMillis() - animationStart
        // This is the fade. For example, with scale 0.8 and 250 ms after startAnimation, the
        // strength is 0.8 × 250 / 500 = 0.4. From 500 ms on, the fade no longer counts.
        val animating = elapsed in 0 until ANIMATION_MS
        // Renders only while active, and only when something changed or a fade is running. During
        // a fade every tick re-filters.
        if (!active || (!dirty && !animating)) return
        dirty = false
        val strength = if (animating) scale * elapsed / ANIMATION_MS else scale
        // When the filter is off, output is the source bitmap itself, not a copy.
        val out = if (filterOn == 1) filter(src, strength) else src
        synchronized(lock) {
            output = out
        }
        // Views are told only after output has been swapped, so they read the new frame.
        views.forEach { it.frameRendered() }
    }

    /** The red-channel correction: red gains from green and blue, blue is lowered, by strength. */
    fun filter(src: Bitmap, strength: Float): Bitmap {
        val width = src.width
        val height = src.height
        val pixels = IntArray(width * height)
        src.getPixels(pixels, 0, width, 0, 0, width, height)
        // Worked example with the defaults 0.5, 0.2 and 0.2 at strength 1: the pixel (100, 200,
        // 50) gets red 100 + 100 + 10 = 210 and blue 50 − 10 = 40. Green and alpha are kept.
        val rg = valueRfromG * strength
        val rb = valueRfromB * strength
        val bb = valueBreduceB * strength
        for (i in pixels.indices) {
            val c = pixels[i]
            val r = Color.red(c)
            val g = Color.green(c)
            val b = Color.blue(c)
            // The sum is truncated and then clamped, so a red total of 300 becomes 255.
            val r2 = (r + g * rg + b * rb).toInt().coerceIn(0, 255)
            val b2 = (b - b * bb).toInt().coerceIn(0, 255)
            pixels[i] = Color.argb(Color.alpha(c), r2, g, b2)
        }
        val out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        out.setPixels(pixels, 0, width, 0, 0, width, height)
        return out
    }

    /**
     * Opens the camera chosen by CameraHelper.configure with the app's camera2 callbacks: the
     * preview stream goes to a YUV reader whose frames become the source frame, still captures go
     * to CameraHelper's JPEG reader (saved by its image listener).
     */
    private fun openCamera() {
        val context = CameraHelper.appContext ?: return
        val id = CameraHelper.cameraId
        // Nothing happens when no camera id is set or a device is already open.
        if (id.isNullOrEmpty() || CameraHelper.cameraDevice != null) return
        // CameraHelper's capture size wins over the size from command 3.
        val size = CameraHelper.captureSize ?: Size(cameraWidth, cameraHeight)
        var locked = false
        try {
            // Any earlier preview reader is closed before a new one replaces it.
            closePreview()
            val texture = SurfaceTexture(false)
            CameraHelper.surfaceTexture = texture
            // The reader holds 3 images. onPreviewImage takes the latest one, which drops older
            // frames.
            val reader = ImageReader.newInstance(size.width, size.height, ImageFormat.YUV_420_888, 3)
            reader.setOnImageAvailableListener(ImageReader.OnImageAvailableListener { r -> onPreviewImage(r) },
                CameraHelper.backgroundHandler)
            previewReader = reader
            CameraHelper.surface = reader.surface
            val still = ImageReader.newInstance(size.width, size.height, ImageFormat.JPEG, 2)
            still.setOnImageAvailableListener(CameraHelper.handlerCallback, CameraHelper.backgroundHandler)
            CameraHelper.imageReader = still
            // Waits up to 2.5 s for the camera lock. On timeout the method returns without opening
            // the camera.
            if (!CameraHelper.cameraLock.tryAcquire(2500L, TimeUnit.MILLISECONDS)) return
            locked = true
            val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            manager.openCamera(id, CameraHelper.holder, CameraHelper.backgroundHandler)
            CameraHelper.running = true
        } catch (e: Exception) {
            // The lock is released only when this call took it.
            if (locked) CameraHelper.cameraLock.release()
            e.printStackTrace()
            callback?.onFailed(e.toString())
        }
    }

    /**
     * Only the preview reader is closed. CameraHelper's still-capture reader is left alone.
     */
    private fun closePreview() {
        previewReader?.close()
        previewReader = null
    }

    /** A preview frame: about every 66 ms one is turned into the source frame. */
    private fun onPreviewImage(reader: ImageReader) {
        val image = try {
            reader.acquireLatestImage()
        } catch (e: Exception) {
            // A failure to acquire counts the same as having no image.
            null
        } ?: return
        try {
            val now = System.currentTimeMillis()
            // Frames within 66 ms of the last accepted one are dropped, which limits the source to
            // about 15 frames per second.
            if (now - lastPreviewFrame < 66L) return
            lastPreviewFrame = now
            val width = image.width
            val height = image.height
            val planes = image.planes
            val pixels = IntArray(width * height)
            for (y in 0 until height) {
                for (x in 0 until width) {
                    // Plane 0 is full-resolution Y. Planes 1 and 2 carry U and V at half
                    // resolution on each axis. Reading by row stride and pixel stride handles both
                    // planar and interleaved chroma layouts.
                    val yv = planes[0].buffer.get(y * planes[0].rowStride + x * planes[0].pixelStride).toInt() and 255
                    val ci = (y / 2) * planes[1].rowStride + (x / 2) * planes[1].pixelStride
                    val u = (planes[1].buffer.get(ci).toInt() and 255) - 128
                    val v = (planes[2].buffer.get((y / 2) * planes[2].rowStride + (x / 2) * planes[2].pixelStride).toInt() and 255) - 128
                    // Worked example: Y 128 with U and V at 0 gives grey (128, 128, 128). Raising
                    // V to 50 gives red 128 + 70 = 198.
                    val r = (yv + 1.402f * v).toInt().coerceIn(0, 255)
                    val g = (yv - 0.344f * u - 0.714f * v).toInt().coerceIn(0, 255)
                    val b = (yv + 1.772f * u).toInt().coerceIn(0, 255)
                    pixels[y * width + x] = Color.rgb(r, g, b)
                }
            }
            val frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            frame.setPixels(pixels, 0, width, 0, 0, width, height)
            // The size passed is the frame's own, so setSource stores the bitmap without scaling.
            setSource(frame, width, height)
        } finally {
            // The image is closed in finally, even on the throttle return, so the reader's 3 slots
            // are freed.
            image.close()
        }
    }

    /**
     * With the camera open, a still capture through CameraHelper (its JPEG reader's listener saves
     * the photo). Without a camera, the shown frame is written as a photo (full size and 720 px
     * wide under MediaPaths) on a worker thread and its file name reported through callback.
     */
    fun captureFrame() {
        if (CameraHelper.cameraDevice != null) {
            CameraHelper.updatePreview()
            return
        }
        // The frame is taken on the calling thread. The worker then saves that same bitmap.
        val frame = currentFrame(filterOn == 1)
        val cb = callback
        if (frame == null) {
            cb?.onFailed("no frame")
            return
        }
        Thread(Runnable {
            try {
                val name = MediaPaths.createFileName()
                MediaPaths.saveBitmap(frame, MediaPaths.buildPath(name, false))
                // The small copy is scaled to 720 px wide. For example, 1440 px wide gives factor
                // 0.5, while 480 px gives 1.5, an upscale.
                val factor = 720.0f / frame.width
                val matrix = Matrix()
                matrix.postScale(factor, factor)
                val small = Bitmap.createBitmap(frame, 0, 0, frame.width, frame.height, matrix, false)
                MediaPaths.saveBitmap(small, MediaPaths.buildPath(name, true))
                // The callback runs on the worker thread.
                cb?.onCompleted(true, name)
            } catch (e: Exception) {
                e.printStackTrace()
                cb?.onFailed(e.toString())
            }
        }, "CaptureFrame").start()
    }

    private fun startRecording() {
        val path = outputPath
        val cb = callback
        val frame = currentFrame(filterOn == 1)
        // Size precedence is: the requested record size, then the current frame's size, then the
        // camera size.
        val width = if (recordWidth > 0) recordWidth else frame?.width ?: cameraWidth
        val height = if (recordHeight > 0) recordHeight else frame?.height ?: cameraHeight
        val fps = if (recordFps > 0) recordFps else cameraFps
        try {
            // Codec or muxer setup can throw here. In that case the catch leaves recorder null and
            // reports the failure.
            recorder = FrameRecorder(path, mediaFormat, width, height, fps, videoOrientation)
            recordStart = System.currentTimeMillis()
            CameraFlags.recording = true
            // Only the file name is reported, not the full path.
            cb?.onStarted(true, File(path).name)
        } catch (e: Exception) {
            e.printStackTrace()
            recorder = null
            cb?.onFailed(e.toString())
        }
    }

    @Synchronized
    private fun stopRecording() {
        // recorder is cleared first, so later ticks add no frames to a recorder whose executor is
        // shutting down.
        val rec = recorder ?: return
        recorder = null
        val cb = callback
        val path = rec.path
        // This runs on the recorder's executor thread, after the codec and muxer have been
        // released.
        rec.finish(Runnable {
            CameraFlags.recording = false
            if (rec.failed == null) {
                // A thumbnail is saved only when callback is a VideoPlaybackListener owned by a
                // GL2PreviewFragment.
                val fragment = (cb as? VideoPlaybackListener)?.owner as? GL2PreviewFragment
                if (fragment != null) GL2PreviewFragment.saveVideoThumbnail(fragment, path)
                cb?.onCompleted(true, File(path).name)
            } else {
                cb?.onFailed(rec.failed.toString())
            }
        })
    }

    /**
     * Opens a video: with an empty output its frames are played into the renderer (listener gets
     * onLoaded and onProgress); with an output path the frames are filtered and encoded to it
     * (listener gets onPreviewReady, onProgress and onSaved).
     */
    fun openVideo(input: String, output: String) {
        stopVideo()
        val job = VideoJob(input, output)
        video = job
        active = true
        job.start()
    }

    fun stopVideo() {
        val job = video ?: return
        video = null
        // The flag ends the job's loops at their next check. The interrupt wakes the sleep in
        // play.
        job.stopped = true
        job.interrupt()
        try {
            // Returns after at most 2 s, whether or not the thread has ended.
            job.join(2000L)
        } catch (e: InterruptedException) {
        }
    }

    private class VideoJob(val input: String, val output: String) : Thread("VideoJob") {
        @Volatile
        var stopped = false

        override fun run() {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(input)
                // Missing metadata gives 0. A duration of 0 still handles the frame at time 0.
                val durationMs = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0L
                val width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt() ?: 0
                val height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt() ?: 0
                GL2MainActivity.videoSize = Size(width, height)
                if (output.isEmpty()) play(retriever, durationMs) else export(retriever, durationMs)
            } catch (e: Exception) {
                e.printStackTrace()
                // A failure is reported on the listener call that matches the job's mode.
                if (output.isEmpty()) listener?.onLoaded(false) else listener?.onSaved(output, false)
            } finally {
                try {
                    retriever.release()
                } catch (e: Exception) {
                }
            }
        }

        private fun play(retriever: MediaMetadataRetriever, durationMs: Long) {
            var timeMs = 0L
            var first = true
            // Steps through the video 100 ms at a time, with a 100 ms sleep per step. A 1 s video
            // shows 11 frames, from 0 to 1000 ms.
            while (!stopped && timeMs <= durationMs) {
                // CLOSEST_SYNC returns the nearest key frame, so several steps can show the same
                // picture.
                val frame = retriever.getFrameAtTime(timeMs * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                if (first) {
                    first = false
                    // onLoaded is called exactly once: true if the first frame decoded, false if
                    // it did not.
                    listener?.onLoaded(frame != null)
                }
                // A missing frame ends playback without any further report.
                if (frame == null) return
                setSource(frame, frame.width, frame.height)
                listener?.onProgress(timeMs, durationMs)
                timeMs += 100L
                try {
                    sleep(100L)
                } catch (e: InterruptedException) {
                    return
                }
            }
        }

        private fun export(retriever: MediaMetadataRetriever, durationMs: Long) {
            val fps = 30
            var rec: FrameRecorder? = null
            var timeUs = 0L
            // Each step is 33,333 µs at 30 fps, so a 2 s video gives 61 frames.
            val stepUs = 1000000L / fps
            while (!stopped && timeUs <= durationMs * 1000L) {
                val frame = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST) ?: break
                // The export always filters, at the current scale, whatever filterOn or a running
                // fade say.
                val filtered = filter(frame, scale)
                if (rec == null) {
                    // The recorder is created from the first frame's size, with orientation 0.
                    // That first frame also becomes the preview source.
                    rec = FrameRecorder(output, mediaFormat, frame.width, frame.height, fps, 0)
                    setSource(frame, frame.width, frame.height)
                    listener?.onPreviewReady()
                }
                rec.addFrame(filtered, timeUs)
                listener?.onProgress(timeUs / 1000L, durationMs)
                timeUs += stepUs
            }
            // When no frame decoded at all, the export is reported as failed.
            if (rec == null) {
                listener?.onSaved(output, false)
                return
            }
            val done = rec
            done.finish(Runnable {
                // Success requires both that the job was not stopped and that the recorder hit no
                // error.
                listener?.onSaved(output, !stopped && done.failed == null)
            })
        }
    }
}

/**
 * Encodes bitmaps to an H.264 mp4 on its own worker thread: each frame is scaled to the even
 * record size, turned into planar YUV 4:2:0 in the encoder's input buffer, and the encoded samples are
 * written by a MediaMuxer. finish ends the stream and runs done once the file is closed.
 */
private class FrameRecorder(
    val path: String,
    format: android.media.MediaFormat?,
    width: Int,
    height: Int,
    fps: Int,
    orientation: Int
) {
    /**
     * The size is rounded down to even, because 4:2:0 chroma halves each axis. For example, 721
     * becomes 720.
     */
    val width = width - width % 2
    val height = height - height % 2
    /**
     * A single thread means encode and finish run in submission order and the codec is only used
     * from one thread.
     */
    private val executor = java.util.concurrent.Executors.newSingleThreadExecutor()
    private val codec: android.media.MediaCodec
    private val muxer: android.media.MediaMuxer
    private val info = android.media.MediaCodec.BufferInfo()
    /**
     * Stays -1 until the encoder reports its output format.
     */
    private var track = -1
    private var muxing = false
    /**
     * -1 means no frame has been encoded yet. finish treats that case as a failure.
     */
    private var lastPts = -1L
    @Volatile
    var failed: Exception? = null

    init {
        val mime = format?.getString(android.media.MediaFormat.KEY_MIME) ?: android.media.MediaFormat.MIMETYPE_VIDEO_AVC
        val videoFormat = android.media.MediaFormat.createVideoFormat(mime, this.width, this.height)
        videoFormat.setInteger(android.media.MediaFormat.KEY_COLOR_FORMAT,
            android.media.MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar)
        val bitRate = if (format != null && format.containsKey(android.media.MediaFormat.KEY_BIT_RATE))
            // The default bit rate for 1280×720 is 1280 × 720 × 4 = 3,686,400 bits per second.
            format.getInteger(android.media.MediaFormat.KEY_BIT_RATE) else this.width * this.height * 4
        videoFormat.setInteger(android.media.MediaFormat.KEY_BIT_RATE, bitRate)
        videoFormat.setInteger(android.media.MediaFormat.KEY_FRAME_RATE, if (fps > 0) fps else 30)
        // Asks for a key frame every second.
        videoFormat.setInteger(android.media.MediaFormat.KEY_I_FRAME_INTERVAL, 1)
        File(path).parentFile?.mkdirs()
        codec = android.media.MediaCodec.createEncoderByType(mime)
        codec.configure(videoFormat, null, null, android.media.MediaCodec.CONFIGURE_FLAG_ENCODE)
        codec.start()
        // If the muxer cannot be created, the codec is released before the exception goes on to
        // the caller.
        muxer = try {
            android.media.MediaMuxer(path, android.media.MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        } catch (e: Exception) {
            codec.release()
            throw e
        }
        // The orientation hint is set here because drain starts the muxer later, once the format
        // is known.
        muxer.setOrientationHint(orientation)
    }

    fun addFrame(frame: Bitmap, ptsUs: Long) {
        // Scaling runs on the caller's thread, and only the encoding runs on the executor.
        val scaled = if (frame.width == width && frame.height == height) frame
            else Bitmap.createScaledBitmap(frame, width, height, true)
        executor.execute(Runnable {
            // After a failure every frame is dropped. Frames whose timestamp does not exceed the
            // last one are dropped too.
            if (failed != null || ptsUs <= lastPts) return@Runnable
            try {
                lastPts = ptsUs
                encode(scaled, ptsUs)
            } catch (e: Exception) {
                failed = e
            }
        })
    }

    private fun encode(frame: Bitmap, ptsUs: Long) {
        // Waits up to 100 ms for an input buffer. With none free, the frame is dropped and only
        // pending output is drained.
        val index = codec.dequeueInputBuffer(100000L)
        if (index < 0) {
            drain(false)
            return
        }
        val buffer = codec.getInputBuffer(index)!!
        val pixels = IntArray(width * height)
        frame.getPixels(pixels, 0, width, 0, 0, width, height)
        var pos = 0
        // Writes the Y plane, then U, then V. The total is width × height × 1.5 bytes: 518,400 for
        // 720×480.
        for (p in 0 until 3) {
            val shift = if (p == 0) 0 else 1
            for (y in 0 until (height shr shift)) {
                for (x in 0 until (width shr shift)) {
                    // Each chroma value takes the top-left pixel of its 2×2 block, with no
                    // averaging.
                    val c = pixels[(y shl shift) * width + (x shl shift)]
                    val r = Color.red(c)
                    val g = Color.green(c)
                    val b = Color.blue(c)
                    val v = when (p) {
                        // Integer BT.601 conversion to video range. White (255, 255, 255) gives Y
                        // 235 with U and V at 128.
                        0 -> ((66 * r + 129 * g + 25 * b + 128) shr 8) + 16
                        1 -> ((-38 * r - 74 * g + 112 * b + 128) shr 8) + 128
                        else -> ((112 * r - 94 * g - 18 * b + 128) shr 8) + 128
                    }
                    buffer.put(pos++, v.coerceIn(0, 255).toByte())
                }
            }
        }
        codec.queueInputBuffer(index, 0, pos, ptsUs, 0)
        drain(false)
    }

    private fun drain(end: Boolean) {
        var waits = 0
        while (true) {
            // During recording it only takes output that is ready now. At the end it waits 100 ms
            // per try.
            val index = codec.dequeueOutputBuffer(info, if (end) 100000L else 0L)
            if (index == android.media.MediaCodec.INFO_TRY_AGAIN_LATER) {
                // At the end, up to 5 s for the last samples.
                if (!end || ++waits > 50) return
                continue
            }
            if (index == android.media.MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // The muxer can only start once the encoder's output format is known. Samples that
                // arrive before that are skipped.
                track = muxer.addTrack(codec.outputFormat)
                muxer.start()
                muxing = true
                continue
            }
            // Any other negative status is simply polled again.
            if (index < 0) continue
            val buffer = codec.getOutputBuffer(index)!!
            // Codec-config buffers are not written as samples, because the format given to
            // addTrack carries that data.
            if (info.flags and android.media.MediaCodec.BUFFER_FLAG_CODEC_CONFIG == 0 && info.size > 0 && muxing) {
                buffer.position(info.offset)
                buffer.limit(info.offset + info.size)
                muxer.writeSampleData(track, buffer, info)
            }
            codec.releaseOutputBuffer(index, false)
            if (info.flags and android.media.MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) return
        }
    }

    fun finish(done: Runnable) {
        executor.execute(Runnable {
            // Without any frames, no end-of-stream is queued and done hears about the failure.
            if (lastPts < 0 && failed == null) failed = IllegalStateException("no frames recorded")
            try {
                if (failed == null) {
                    val index = codec.dequeueInputBuffer(100000L)
                    if (index >= 0) {
                        // The end-of-stream buffer is stamped lastPts + 1, so timestamps keep
                        // rising.
                        codec.queueInputBuffer(index, 0, 0, lastPts + 1,
                            android.media.MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                        drain(true)
                    }
                }
            } catch (e: Exception) {
                failed = e
            }
            try {
                // Codec and muxer are released even when encoding failed. A release error is
                // recorded only if no earlier error was.
                codec.stop()
                codec.release()
                if (muxing) muxer.stop()
                muxer.release()
            } catch (e: Exception) {
                if (failed == null) failed = e
            }
            // done runs after the release, so the file is closed by the time it runs.
            done.run()
        })
        // Work already queued, including this finish task, still runs. After this the executor
        // accepts no new tasks.
        executor.shutdown()
    }
}
