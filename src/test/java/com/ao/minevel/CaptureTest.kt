/*
 * Runs in-dive photo capture and video-filter export under Robolectric, with three shadows in
 * place of camera hardware. The capture session draws one frame onto each target surface, the
 * camera device gets a looper handler when none is passed, and each JPEG image holds a newly
 * encoded 64x48 picture in one plane. The photo tests open the scuba screen through openDive, send
 * pressure samples with mini.notify, run a PreviewStartTask and then check the Room tables with
 * raw SQL through q. The export test registers fake metadata and frames for the input and output
 * paths and an encoder that copies its input. It then presses the filter screen's buttons and
 * checks its state, its static progress fields and the media-scanner broadcast.
 */
package com.ao.minevel

import android.content.Intent
import android.graphics.Bitmap
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.media.Image
import android.media.MediaMetadataRetriever
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.Surface
import android.view.View
import app.camera.CameraHelper
import app.glide.MediaPaths
import app.preview.PreviewStartTask
import com.ao.minevel.data.localRoom.Helper.AppDatabase
import com.ao.minevel.module.underfilter.GL2VideoActivity
import com.ao.minevel.ui.feature.onDiving.scubaDiving.DivingRealtimeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl
import org.robolectric.shadows.ShadowCameraDeviceImpl
import org.robolectric.shadows.ShadowImageReader
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer

/** In-dive capture (H1) and the video filter screen (H4). */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["app.diving3"], shadows = [CaptureTest.Still::class, CaptureTest.Device::class, CaptureTest.Jpeg::class])
class CaptureTest {
    /** The camera: a still capture fills each target of the request. */
    @Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl")
    class Still : ShadowCameraCaptureSessionImpl() {
        /**
         * Locking and posting an empty canvas on every target surface is enough to hand each
         * reader behind it, such as the JPEG ImageReader, one image. The returned 1 serves as the
         * capture sequence id.
         */
        @Implementation
        override fun capture(request: CaptureRequest, callback: CameraCaptureSession.CaptureCallback?, handler: Handler?): Int {
            request.targets.forEach { it.unlockCanvasAndPost(it.lockCanvas(null)) }
            return 1
        }
    }

    /** A null handler means the calling thread's looper, as on a phone. */
    @Implements(className = "android.hardware.camera2.impl.CameraDeviceImpl")
    class Device : ShadowCameraDeviceImpl() {
        /**
         * Looper.myLooper()!! throws on a thread without a looper, so this only works when the
         * session is created from a looper thread such as the main one.
         */
        @Implementation
        override fun createCaptureSession(outputs: List<Surface>, callback: CameraCaptureSession.StateCallback, handler: Handler?) =
            super.createCaptureSession(outputs, callback, handler ?: Handler(Looper.myLooper()!!))
    }

    /** A JPEG reader's image holds the shot as one plane. */
    @Implements(className = "android.media.ImageReader\$SurfaceImage")
    class Jpeg : ShadowImageReader.ShadowSurfaceImage() {
        /**
         * Each call encodes a new blank 64x48 image with ImageIO into a fresh buffer, so every
         * read of the plane yields a complete, decodable JPEG.
         */
        @Implementation
        fun getPlanes(): Array<Image.Plane> = arrayOf(object : Image.Plane() {
            override fun getRowStride() = 0
            override fun getPixelStride() = 0
            override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(ByteArrayOutputStream().also {
                javax.imageio.ImageIO.write(java.awt.image.BufferedImage(64, 48, 1), "jpg", it)
            }.toByteArray())
        })
    }

    private val app by lazy { setUpPhone() }
    private val db by lazy { AppDatabase.getInstance(app).openHelper.readableDatabase }
    /**
     * Returns the first column of the first row as an Int, or -1 when there are no rows. A
     * count(*) query always yields a row, and -1 never passes the greater-than-zero checks below.
     */
    private fun q(sql: String) = db.query(sql).use { if (it.moveToFirst()) it.getInt(0) else -1 }

    /** Room outlives a test in this JVM: each test starts from an empty database. */
    @Before
    fun emptyDatabase() = AppDatabase.getInstance(app).clearAllTables()

    /** The scuba screen, as the dive start opens it, with the paired mini linked and sending at the surface. */
    private fun openDive(mini: Mini): DivingRealtimeActivity {
        // The frame-rate ranges are set before the activity is built, because setup runs its
        // create, start and resume in one go.
        setCameraFpsRanges(app)
        mini.pair()
        // ConnectionType 1 is the same extra that DiveStartTest expects the start button to pass.
        val act = Robolectric.buildActivity(DivingRealtimeActivity::class.java,
            Intent(app, DivingRealtimeActivity::class.java).putExtra("ConnectionType", 1)).setup().get()
        var n = 0
        // The limit is checked only after a failed notify. If notify never returns true, n counts
        // 0 to 300, giving 301 notify calls and 300 frames, and the activity is returned anyway.
        while (!mini.notify(1.013f, 25f, 0) && n++ < 300) frames(1)
        return act
    }

    @Test
    @Config(qualifiers = "land")
    fun h1_housingPressDuringADiveTakesAPhoto() {
        val mini = Mini()
        val act = openDive(mini)
        // s runs 0, 2, ..., 118, which makes 60 samples, each followed by frames(125). minOf caps
        // the growth at s = 40, giving 1.01325 + 40 * 0.25 * 0.1005 = 2.01825, and that value is
        // held for the remaining 40 samples.
        for (s in 0 until 120 step 2) {
            mini.notify(1.01325f + minOf(s, 40) * 0.25f * 0.1005f, 18f, 0)
            frames(125)
        }
        // The recorder must already count as diving before the photo, so that the photo is
        // recorded during the dive.
        assertTrue(DivingRealtimeActivity.sharedSession!!.simulatedRecorder!!.isDiving)
        // The block yields null until CameraHelper has a capture session, which the photo task
        // needs.
        waitFor { CameraHelper.captureSession }
        // Nothing in the build turns a housing-button press into this task: run as a press would.
        PreviewStartTask(2, act.previewFragment!!).run()
        // The photo is saved asynchronously, so the block yields null until at least one PHOTO row
        // exists.
        waitFor { q("SELECT count(*) FROM medias WHERE fileType = 'PHOTO'").takeIf { it > 0 } }
        val name = db.query("SELECT fileName FROM medias").use { it.moveToFirst(); it.getString(0) }
        // One capture must leave files at both paths that getFilePath returns for false and for
        // true.
        assertTrue(File(MediaPaths.getFilePath(name, false)).isFile)
        assertTrue(File(MediaPaths.getFilePath(name, true)).isFile)
        // Exactly one dive-data row of type PHOTO must exist, so the photo is logged once and not
        // twice.
        assertEquals(1, q("SELECT count(*) FROM divedatas WHERE diveDataType = 'PHOTO'"))
    }

    /** A photo taken at the surface before the dive joins the dive's log with a dive point of its own. */
    @Test
    @Config(qualifiers = "land")
    fun h1_photoBeforeTheDiveKeepsItsDivePoint() {
        val mini = Mini()
        val act = openDive(mini)
        waitFor { CameraHelper.captureSession }
        // Here the photo is taken while the samples are still at the surface value, before any
        // descent.
        PreviewStartTask(2, act.previewFragment!!).run()
        val tracker = DivingRealtimeActivity.sharedSession!!.simulatedRecorder!!
        // The block yields null until the tracker's pendingMedia is non-empty, so the photo is
        // registered before the first descending sample is sent.
        waitFor { tracker.pendingMedia.takeIf { it.isNotEmpty() } }
        for (s in 0 until 60 step 2) {
            // The step is 0.5 and the cap is at s = 20, so the same 2.01825 value is reached after
            // 10 samples instead of 20, out of 30 in total.
            mini.notify(1.01325f + minOf(s, 20) * 0.5f * 0.1005f, 18f, 0)
            frames(125)
        }
        assertTrue(tracker.isDiving)
        waitFor { q("SELECT count(*) FROM medias WHERE fileType = 'PHOTO'").takeIf { it > 0 } }
        // Every media row's diveDataId must exist in divedatas, so the photo taken before the dive
        // was linked to a stored point.
        assertEquals(0, q("SELECT count(*) FROM medias WHERE diveDataId NOT IN (SELECT diveDataId FROM divedatas)"))
        // The first sample and the photo's point are stored once each.
        assertEquals(0, q("SELECT count(*) FROM (SELECT diveDataLogSeq FROM divedatas GROUP BY diveDataLogSeq HAVING count(*) > 1)"))
    }

    @Test
    fun h4_videoIsExportedFilteredWithProgress() {
        // The 16 bytes only make the file exist. The metadata shadow answers by path with the
        // values that video registers.
        val input = File(app.filesDir, "dive.mp4").apply { writeBytes(ByteArray(16)) }.path
        // Registers a 100 ms duration, a 16x16 size and five solid-colour 16x16 frames at times
        // from 0 to 99999 for the given path.
        fun video(path: String) {
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "100")
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "16")
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "16")
            for (t in listOf(0L, 33333L, 50000L, 66666L, 99999L))
                ShadowMediaMetadataRetriever.addFrame(path, t, Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).apply { eraseColor(0xff2060a0.toInt()) })
        }
        video(input)
        // The encoder copies each input buffer to its output, so the exported file gets the bytes
        // written into it and a non-zero length.
        ShadowMediaCodec.addEncoder("video/avc", ShadowMediaCodec.CodecConfig(1024, 1024) { i, o -> o.put(i) })
        val controller = Robolectric.buildActivity(GL2VideoActivity::class.java,
            Intent(app, GL2VideoActivity::class.java).putExtra("file", input)).setup()
        val screen = controller.get()
        // The screen opens in its selection state; export only starts after the next and filter
        // buttons below.
        assertEquals(screen.STATE_SELECT, screen.state)
        screen.findViewById<View>(R.id.nextButton).performClick()
        screen.findViewById<View>(R.id.filterButton).performClick()
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "filter")
        // The export runs on its own thread; its result waits on the main looper until the output is known.
        while (dir.listFiles().isNullOrEmpty()) Thread.sleep(5)
        // Only the first file found is checked, and it is the file whose metadata is registered
        // next.
        val out = dir.listFiles()!![0]
        video(out.path)
        waitFor { screen.state.takeIf { it == screen.STATE_DONE } }
        assertTrue(out.length() > 0)
        // maxProgress equals the 100 ms duration registered for the input. lastPosition above 90
        // shows that progress got near the end, where the last frame sits at 99999.
        assertEquals(100L, GL2VideoActivity.maxProgress)
        assertTrue(GL2VideoActivity.lastPosition > 90L)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.shareButton).visibility)
        frames(70)
        // The last media-scanner broadcast must carry a file Uri of the exported path, so the
        // output is announced to the gallery.
        assertEquals("file://${out.path}", shadowOf(app).broadcastIntents.last { it.action == Intent.ACTION_MEDIA_SCANNER_SCAN_FILE }.dataString)
        // The activity is run through pause, stop and destroy so that it does not stay alive past
        // the test.
        controller.pause().stop().destroy()
    }
}
