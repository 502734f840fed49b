/*
 * Runs a full-screen video filter editor. On startup it creates the DCIM/Minevel/RedFilter output
 * folders, places a CameraPreview beneath the overlay controls, and passes the playback listener,
 * the preview margins and the filter scale to GL2JNILib. The video path comes from the "file"
 * intent extra. If that extra is missing or empty, the path comes from a document picker whose
 * result arrives in onActivityResult. loadVideoThumbnail turns the path into a bitmap for the
 * native side, and applyState decides which controls each editing stage shows. onResume and
 * onPause start and stop preview rendering, the native filter and a VideoTaskRunnable thread, and
 * onDestroy calls GL2JNILib.onDestroy.
 */
package com.ao.minevel.module.underfilter

import com.ao.minevel.R

import app.diving.DivingHandler

import app.camera.GlRenderer
import app.camera.CameraPreview
import app.camera.VideoTaskRunnable
import app.camera.VideoClickListener
import app.camera.MultiTouchListener
import app.camera.VideoPlaybackListener
import app.camera.ProgressSeekBarListener

import util.ProgressionStep

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.ThumbnailUtils
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat

import com.google.android.material.snackbar.Snackbar

import java.io.File

class GL2VideoActivity : Activity() {
    var seekBar : SeekBar? = null
    var startTimeText : TextView? = null
    var endTimeText : TextView? = null
    var progressBar : ProgressBar? = null
    var previewView : ImageView? = null
    var frameBitmap : Bitmap? = null
    var frameCanvas : Canvas? = null
    var thumbnail : Bitmap? = null
    var filteredBitmap : Bitmap? = null
    var rootView : View? = null
    var renderView : CameraPreview? = null

    /**
     * These are stage codes for applyState, which compares them only for equality. Because 6 and
     * 24 share bits with other codes, they cannot be combined as flags.
     */
    val STATE_SELECT  = 1
    val STATE_FILTER  = 2
    val STATE_TRIM    = 4
    val STATE_SAVE    = 6
    val STATE_PREVIEW = 8
    val STATE_ERROR   = 16
    val STATE_DONE    = 24

    var state = STATE_SELECT
    var videoPath : String = ""

    /**
     * This is the starting filter strength in percent. onCreate puts it on the seek bar and passes
     * 80 / 100f = 0.8 to GL2JNILib.setScale.
     */
    val defaultProgress = 80

    /**
     * onRequestPermissionsResult acts only when the number of results equals this array's length,
     * which is three. It checks entries 0 and 1 for the rationale.
     */
    val permissions = arrayOf(Manifest.permission.CAMERA,
                              Manifest.permission.READ_EXTERNAL_STORAGE,
                              Manifest.permission.WRITE_EXTERNAL_STORAGE)
    val handler = Handler()
    /**
     * onCreate sends this handler message 0 once the views and listeners are set up.
     */
    val progressHandler = DivingHandler(this, 1)

    /**
     * onPause clears this flag before it pauses the render view.
     */
    var running = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Create render directory.
        val finalDirectory =
            "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath}/Minevel"
        // mkdirs also creates any missing parent folders. Its boolean result is not checked, so a
        // folder that already exists or cannot be made does not stop startup.
        val outputFolder = File(finalDirectory)
        outputFolder.mkdirs()

        val outputFolder2 = File("$finalDirectory/RedFilter")
        outputFolder2.mkdirs()

        // If a video file was specified before launching the activity, fill it in.
        val store = intent.getStringExtra("file")
        // A null extra leaves videoPath empty, and the empty path later sends the user to the
        // document picker.
        if (store != null) videoPath = store
        setContentView(R.layout.activity_layout)
        val layout = findViewById<View>(R.id.overlayLayout) as ConstraintLayout
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)

        renderView = CameraPreview(application)
        // Index 0 places the render surface first among the ConstraintLayout's children, so the
        // overlay controls from the layout draw on top of it.
        layout.addView(renderView, 0, WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT))

        rootView = findViewById(R.id.overlayLayout)
        // Hand the playback listener and this activity to the native library.
        GL2JNILib.listener = VideoPlaybackListener(this, 0)
        GL2JNILib.activity = this
        assets
        GL2JNILib.onCreate(assets, false)

        val previewFrame = findViewById<View>(R.id.previewLayout)
        // The cast needs previewLayout to sit directly inside a ConstraintLayout; any other parent
        // makes it throw ClassCastException.
        val layoutParams = previewFrame.layoutParams as ConstraintLayout.LayoutParams
        GL2JNILib.topMargin(layoutParams.topMargin)
        GL2JNILib.bottomMargin(layoutParams.bottomMargin)

        // Set the button click handlers.
        findViewById<View>(R.id.saveButton).setOnClickListener(VideoClickListener(this, 4))
        findViewById<View>(R.id.finalStageButton).setOnClickListener(VideoClickListener(this, 5))
        findViewById<View>(R.id.previewButton).setOnClickListener(VideoClickListener(this, 6))
        findViewById<View>(R.id.overlayImageButton).setOnClickListener(VideoClickListener(this, 7))
        // Load filter seek bar settings.
        val bar = findViewById<View>(R.id.seekBarValue) as SeekBar
        bar.progress = defaultProgress
        val value = bar.progress / 100f
        GL2JNILib.setScale(value)
        bar.setOnSeekBarChangeListener(ProgressSeekBarListener(0))

        // Set the touch listener on the overlay button.
        (findViewById<View>(R.id.overlayButton) as Button).setOnTouchListener(MultiTouchListener(this, 0))
        findViewById<View>(R.id.closeButton).setOnClickListener(VideoClickListener(this, 8))
        progressHandler.sendEmptyMessage(0)

        // The picker returns its result to onActivityResult with request code 2. When a path was
        // already given, it is loaded right away instead.
        if (videoPath == null || videoPath.length == 0) {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
            intent.type = "video/mp4"
            startActivityForResult(intent, 2)
        } else {
            loadVideoThumbnail()
        }
    }

    /**
     * Stores the new stage and hides all seventeen stage-dependent controls before showing only
     * the ones this stage uses. This way no control from an earlier stage stays visible. Click
     * listeners for the shown buttons are attached again on every call. STATE_TRIM and unknown
     * codes leave everything hidden.
     */
    fun applyState(newState: Int) {
        state = newState
        GL2JNILib.setClearColor(0.14901961f, 0.15294118f, 0.1764706f)

        // Turn off everything for the state.
        findViewById<View>(R.id.selectButton).visibility = View.INVISIBLE
        findViewById<View>(R.id.startTimeText).visibility = View.INVISIBLE
        findViewById<View>(R.id.startTimeLabel).visibility = View.INVISIBLE
        findViewById<View>(R.id.filterButton).visibility = View.INVISIBLE
        findViewById<View>(R.id.nextButton).visibility = View.INVISIBLE
        findViewById<View>(R.id.overlayImageButton).visibility = View.INVISIBLE
        findViewById<View>(R.id.seekBarValue).visibility = View.INVISIBLE
        findViewById<View>(R.id.overlayButton) .visibility = View.INVISIBLE
        findViewById<View>(R.id.enhanceButton).visibility = View.INVISIBLE
        findViewById<View>(R.id.seekBarLayout) .visibility = View.INVISIBLE
        findViewById<View>(R.id.starContainer).visibility = View.INVISIBLE
        findViewById<View>(R.id.starResultContainer).visibility = View.INVISIBLE
        findViewById<View>(R.id.endTimeText) .visibility = View.INVISIBLE
        findViewById<View>(R.id.progressText).visibility = View.INVISIBLE
        findViewById<View>(R.id.shareButton).visibility = View.INVISIBLE
        findViewById<View>(R.id.shareLabel).visibility = View.INVISIBLE
        findViewById<View>(R.id.previewButton).visibility = View.INVISIBLE
        when (state) {
            STATE_SELECT -> {
                findViewById<View>(R.id.selectButton).visibility = View.VISIBLE
                findViewById<View>(R.id.nextButton).visibility = View.VISIBLE
                findViewById<View>(R.id.selectButton).setOnClickListener((VideoClickListener(this, 9)))
                findViewById<View>(R.id.nextButton).setOnClickListener((VideoClickListener(this, 10)))
            }
            STATE_FILTER -> {
                findViewById<View>(R.id.selectButton).visibility = View.VISIBLE
                findViewById<View>(R.id.filterButton).visibility = View.VISIBLE
                findViewById<View>(R.id.overlayImageButton).visibility = View.VISIBLE
                findViewById<View>(R.id.seekBarValue).visibility = View.VISIBLE
                findViewById<View>(R.id.overlayButton) .visibility = View.VISIBLE
                findViewById<View>(R.id.filterButton).setOnClickListener(VideoClickListener(this, 11))
                // The filter stage is the only stage that restarts the preview here; onResume
                // starts it as well.
                renderView?.startPreview()
            }
            STATE_TRIM -> {}
            STATE_SAVE -> {
                findViewById<View>(R.id.filterButton).visibility = View.VISIBLE
                findViewById<View>(R.id.overlayImageButton).visibility = View.VISIBLE
                findViewById<View>(R.id.seekBarValue).visibility = View.VISIBLE
                findViewById<View>(R.id.overlayButton) .visibility = View.VISIBLE
                findViewById<View>(R.id.filterButton) .setOnClickListener(VideoClickListener(this, 0))
            }
            STATE_PREVIEW -> {
                findViewById<View>(R.id.startTimeText).visibility = View.VISIBLE
                findViewById<View>(R.id.startTimeLabel).visibility = View.VISIBLE
                findViewById<View>(R.id.enhanceButton).visibility = View.VISIBLE
                findViewById<View>(R.id.seekBarLayout).visibility = View.VISIBLE
                // saveButton and closeButton are not part of the reset above. Once the preview
                // stage hides them, later stage changes do not show them again.
                findViewById<View>(R.id.saveButton) .visibility = View.INVISIBLE
                findViewById<View>(R.id.closeButton) .visibility = View.INVISIBLE
                findViewById<View>(R.id.enhanceButton) .setOnClickListener(VideoClickListener(this, 1))
            }
            STATE_ERROR -> {
                Toast.makeText(this, resources.getText(R.string.advanced_video_editor_failed_message).toString(), Toast.LENGTH_SHORT).show()
                // finish() closes the editor, so the error stage shows no controls of its own.
                finish()
            }
            STATE_DONE -> {
                findViewById<View>(R.id.starContainer).visibility = View.VISIBLE
                findViewById<View>(R.id.starResultContainer).visibility = View.VISIBLE
                findViewById<View>(R.id.progressText).visibility = View.VISIBLE
                findViewById<View>(R.id.shareButton).visibility = View.VISIBLE
                findViewById<View>(R.id.shareLabel).visibility = View.VISIBLE
                findViewById<View>(R.id.previewButton) .visibility = View.VISIBLE
            }
            else -> {}
        }
    }

    /**
     * Adding 0.5 before truncating rounds positive results to the nearest pixel. For example, 3dp
     * at density 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5.
     */
    fun dpToPx(dp : Float): Int {
        return (dp * resources.displayMetrics.density + 0.5f).toInt()
    }

    /**
     * videoPath must be set before this runs. The select controls are shown before the bitmap is
     * handed to GL2JNILib.
     */
    fun loadVideoThumbnail() {
        // Extract a frame thumbnail from the video file.
        val datePath = videoPath
        datePath?.let {
            // createVideoThumbnail returns null when no frame can be read, and the error state is
            // entered then.
            // The copy is mutable and always ARGB_8888, whatever the source format.
            val videoThumbnail = ThumbnailUtils.createVideoThumbnail(datePath, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND)
            if (videoThumbnail == null) {
                applyState(STATE_ERROR)
                return
            }
            thumbnail = videoThumbnail.copy(Bitmap.Config.ARGB_8888, true)
            applyState(STATE_SELECT)
            // The width and height passed on come from the ARGB_8888 copy rather than the original
            // thumbnail.
            thumbnail?.let {bitmap ->
                bitmap.let {bmp ->
                    GL2JNILib.loadBitmap(bmp, bmp.width, bmp.height, "")
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Result of the video picker.
        if (requestCode == 2) {
            // A cancelled picker, or a result with no data, goes to the else branch.
            if (resultCode == RESULT_OK && data != null) {
                val itemsString = ArrayList<String>()
                val clipData = data.clipData
                try {
                    // Several picks can arrive in clipData even though EXTRA_ALLOW_MULTIPLE is
                    // false. Each one is resolved to a path, but only the first is used.
                    if (clipData != null) {
                        for (i in 0 until clipData.itemCount) {
                            val item = clipData.getItemAt(i)
                            itemsString.add(ProgressionStep.getPath(this, item.uri))
                        }
                    } else {
                        // Just one was selected.
                        itemsString.add(ProgressionStep.getPath(this, data.data))
                    }
                } catch (e: java.io.IOException) {
                    // A document with no file path is shown as an unreadable video.
                    applyState(STATE_ERROR)
                    return
                }
                // Uses the first picked item as the plain path.
                videoPath = itemsString.firstOrNull() ?: ""
                // If no path was resolved, videoPath becomes an empty string before the thumbnail
                // is loaded.
                loadVideoThumbnail()
            } else {
                // If no video was specified and we didn't pick one, close the view.
                if (videoPath == null || videoPath.length == 0) {
                    finish()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // renderView is assigned in onCreate, which always runs before onResume, so the !! holds
        // here.
        renderView!!.resume()
        // Start the background task.
        Thread(VideoTaskRunnable(this, 0)).start()
        // The native filter is turned on after the surface resumes, and onPause turns it off
        // again.
        GL2JNILib.setFilterOn(1)
        renderView!!.startPreview()
    }

    override fun onPause() {
        super.onPause()
        running = false
        renderView!!.pause()
        GL2JNILib.setFilterOn(0)
        // The cast requires appState to be a GlRenderer and throws ClassCastException otherwise.
        // Both renderer flags are cleared after the view is paused.
        val renderer = renderView!!.appState as GlRenderer
        renderer.drawFrame = false
        renderer.rendering = false
    }

    override fun onDestroy() {
        // The native side is shut down before the Activity's own destruction runs.
        GL2JNILib.onDestroy()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only request code 100 with exactly one result per entry in permissions is handled. Other
        // callbacks are ignored, including a cancelled request, which delivers zero results.
        if (requestCode == 100 && grantResults.size == this.permissions.size) {
            // For every permission required, make sure the user granted us with it.
            var permissionsGranted = true
            // A single denied permission marks the whole request as failed. For example, CAMERA
            // granted but WRITE_EXTERNAL_STORAGE denied gives false.
            for (i in grantResults.indices) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    permissionsGranted = false
                }
            }
            if (!permissionsGranted) {
                // Only CAMERA and READ_EXTERNAL_STORAGE are checked for a rationale;
                // WRITE_EXTERNAL_STORAGE plays no part in choosing the message.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, this.permissions[0]) && !ActivityCompat.shouldShowRequestPermissionRationale(this, this.permissions[1])) {
                    // User selected the Never Ask Again option.
                    val snackbar = Snackbar.make(rootView!!, "설정(앱 정보)에서 퍼미션을 허용해야 합니다. ", Snackbar.LENGTH_INDEFINITE)
                    snackbar.setAction(android.R.string.ok, VideoClickListener(this, 3))
                    snackbar.show()
                } else {
                    // User refused the permission.
                    val snackbar = Snackbar.make(rootView!!, "퍼미션이 거부되었습니다. 앱을 다시 실행하여 퍼미션을 허용해주세요. ", Snackbar.LENGTH_INDEFINITE)
                    snackbar.setAction(android.R.string.ok, VideoClickListener(this, 2))
                    snackbar.show()
                }
            }
        }
    }

    /**
     * These values live in the companion, so every instance shares them and they outlast the
     * activity being recreated within the same process.
     */
    companion object {
        const val NONE = 0x00000000

        var lastPosition: Long = 0
        var maxProgress: Long = 100
    }
}
