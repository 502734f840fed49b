/*
 * Runs one of three UI actions for GL2PreviewFragment, chosen by the action code. Action 0 toggles
 * video recording. On start it shows the recording indicators, starts the fragment's uiHandler,
 * picks an even-sized output, hands the path, size, fps and format to GL2JNILib, and logs the clip
 * with the dive session; run while recording, it stops capture. Action 1 toggles the filter, and
 * any other code takes a photo, both only while not recording; during recording the photo action
 * stops capture instead.
 */
package app.preview

import android.util.Size
import android.view.View
import android.widget.Toast
import app.camera.CameraEncoder
import app.camera.CameraHelper
import app.glide.MediaPaths
import app.units.PrefsHolder
import com.ao.minevel.R
import com.ao.minevel.data.Entity.DiveDataType
import com.ao.minevel.data.Entity.Divedata
import com.ao.minevel.data.Entity.Media
import com.ao.minevel.module.underfilter.GL2JNILib
import com.ao.minevel.module.underfilter.GL2MainActivity
import com.ao.minevel.ui.base.MinevelApplication
import com.ao.minevel.ui.feature.onDiving.share.GL2PreviewFragment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PreviewStartTask(
    val action: Int,
    val fragment: GL2PreviewFragment,
) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                if (!fragment.recordingActive) {
                    // captureEnabled is set before the format check, so it stays true even when
                    // recording cannot start yet.
                    fragment.captureEnabled = true
                    if (CameraEncoder.mediaFormat != null) {
                        // frameTimestamp and timeUnit are the clock bases that PreviewHandler's
                        // timer reads for the blink phase and the elapsed time.
                        fragment.frameTimestamp = System.currentTimeMillis()
                        val viewModel = fragment.viewModel!!
                        viewModel.labelVisibility!!.value = View.VISIBLE
                        viewModel.buttonVisibility!!.value = View.VISIBLE
                        viewModel.badgeVisibility!!.value = View.VISIBLE
                        viewModel.overlayLeft!!.value = 1.0f
                        fragment.uiHandler!!.sendEmptyMessageDelayed(0, 0L)
                        fragment.recordingActive = true
                        fragment.timeUnit = System.currentTimeMillis()
                        val outputDir = MediaPaths.dir
                        val now = Date()
                        now.time = System.currentTimeMillis()
                        // Holds the whole file name with the .mp4 suffix, which is also the name
                        // stored with the media entry.
                        val prefix = "VID_" + SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.ENGLISH).format(now) + ".mp4"
                        fragment.filePath = MediaPaths.getFilePath(prefix, false)
                        // The requested size is capped by the camera size on each side.
                        val videoHeight = fragment.videoHeight.coerceAtMost(GL2MainActivity.cameraSize!!.height)
                        val videoWidth = fragment.videoWidth.coerceAtMost(GL2MainActivity.cameraSize!!.width)
                        val width = fragment.cameraView!!.measuredWidth.toFloat()
                        val height = fragment.cameraView!!.measuredHeight.toFloat()
                        // Fit the view into the video bounds, keeping both sides even for the encoder
                        val delta1 = videoHeight.toFloat() / height
                        val delta2 = videoWidth.toFloat() / width
                        // The smaller ratio makes both sides fit: video 1920x1080 and view
                        // 1090x2160 give ratios 0.5 and about 1.76, so scale 0.5, scaled 545x1080,
                        // then 544x1080 once rounded down to even.
                        val scale = if (delta1 > delta2) delta2 else delta1
                        val scaledWidth = (width * scale).toInt()
                        val scaledHeight = (scale * height).toInt()
                        val sizeWidth = if (scaledWidth % 2 == 1) scaledWidth - 1 else scaledWidth
                        val sizeHeight = if (scaledHeight % 2 == 1) scaledHeight - 1 else scaledHeight
                        val size = Size(sizeWidth, sizeHeight)
                        GL2JNILib.outputPath = fragment.filePath!!
                        GL2JNILib.recordMode = 2
                        GL2JNILib.recordWidth = size.width
                        GL2JNILib.recordHeight = size.height
                        GL2JNILib.recordFps = fragment.videoFps
                        GL2JNILib.mediaFormat = CameraEncoder.mediaFormat
                        val diveSession = MinevelApplication.presenter!!
                        if (diveSession.useSimpleMode) {
                            diveSession.simulatedRecorder!!.addPhoto(prefix, DiveDataType.VIDEO)
                        } else {
                            val recorder = diveSession.recorder!!
                            // Before the dive has started, media is only queued
                            synchronized(recorder.mediaQueue) {
                                if (!recorder.isDiving) {
                                    val media = Media()
                                    val mediaId = PrefsHolder.currentId()
                                    val type = DiveDataType.VIDEO
                                    val dateText = recorder.dateFormat!!.format(Date())
                                    media.updateInfo(mediaId, prefix, type, dateText)
                                    recorder.mediaQueue.add(media)
                                    return
                                }
                            }
                            val type = DiveDataType.VIDEO
                            // A snapshot of the recorder's current readings, tagged VIDEO with an
                            // empty text field.
                            val divedata = Divedata(
                                type,
                                recorder.temperature,
                                recorder.elapsedTime,
                                recorder.depthMeters,
                                recorder.pressure,
                                "",
                                recorder.state!!.longitude,
                                recorder.state!!.latitude,
                            )
                            // The media is added to mediaList before the same Divedata and media
                            // are passed to addVideo.
                            recorder.addSample(divedata, -1)
                            val media = Media()
                            val mediaId = PrefsHolder.currentId()
                            val dateText = recorder.dateFormat!!.format(Date())
                            media.updateInfo(mediaId, prefix, type, dateText)
                            recorder.mediaList!!.add(media)
                            recorder.addVideo(media, divedata)
                        }
                    } else {
                        // This run shows the toast and may create a CameraEncoder, but it does not
                        // start recording.
                        Toast.makeText(fragment.hostActivity, "Initializing...", Toast.LENGTH_LONG).show()
                        if (CameraEncoder.mediaFormat == null) CameraEncoder()
                    }
                } else {
                    fragment.stopCapture()
                }
            }
            // Filter changes are ignored while recording; turning the filter on also starts the
            // animation.
            1 -> if (GL2JNILib.getFilterOn() == 1) {
                if (!fragment.recordingActive) fragment.applyFilter(0)
            } else if (!fragment.recordingActive) {
                fragment.applyFilter(1)
                GL2JNILib.startAnimation()
            }
            else -> if (!fragment.recordingActive) {
                val viewModel = fragment.sharedViewModel!!
                // The cast throws if captureState holds a non-Int value; a null state counts as
                // not focusing.
                val state = viewModel.captureState.value as Int?
                val isStabilizing = state != null && state == 3

                if (isStabilizing) {
                    Toast.makeText(fragment.context, R.string.state_focusing, Toast.LENGTH_LONG).show()
                } else {
                    // A photo is taken only when CameraHelper.count is 0; otherwise the tap does
                    // nothing.
                    if (CameraHelper.count == 0) {
                        if (CameraHelper.preferFrontCamera) {
                            // With the front-camera preference, capture is left to
                            // showOverlayLater instead of happening here.
                            fragment.showOverlayLater()
                        } else {
                            GL2JNILib.captureFrame()
                            fragment.showOverlay()
                        }
                    }
                }
            } else {
                // The photo action during recording stops the recording.
                fragment.stopCapture()
            }
        }
    }
}
