/*
 * Drives the retouch tab and RetouchResultActivity under native graphics, with CvUtil.filter
 * replaced by a shadow and MediaStore served by the in-memory Gallery provider. The tab test
 * places sample images where the download reads them and checks that they land in DCIM. It then
 * answers the gallery pick, so the filter screen opens on the picked file. The filter test moves
 * the strength seek bar and compares centre pixels, then saves and shares the result and checks
 * the provider's rows and files. Gallery numbers each insert by its row count, so the first saved
 * image is media1 and the shared one is media/2.
 */
package com.ao.minevel

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.view.MotionEvent
import android.view.ViewGroup
import android.os.Environment
import android.provider.MediaStore
import app.databinding.MediaPickerBinding
import app.media.listeners.RetouchFragment
import com.ao.minevel.ui.feature.ReNewMainActivity
import com.ao.minevel.ui.feature.retouch.RetouchResultActivity
import com.ao.minevel.util.CvUtil
import com.google.firebase.FirebaseApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.opencv.core.Mat
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The retouch tab (H2) and the filter screen it opens (H3). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// Instrumented, System.loadLibrary of OpenCV and the filter library is a no-op; ImageFilter plays libImageFilter.
@Config(instrumentedPackages = ["org.opencv.android", "com.ao.minevel.ui.feature.retouch"], shadows = [RetouchTest.ImageFilter::class])
class RetouchTest {
    /** libImageFilter's filter: red gains from green and blue, blue is lowered, by alpha (as GL2JNILib's). */
    @Implements(CvUtil::class)
    class ImageFilter {
        companion object {
            @JvmStatic
            @Implementation
            fun filter(src: Long, alpha: Double): Long {
                // The Mat's bytes are changed in place and the same handle is returned, so the
                // caller sees the filtered pixels in its own Mat. Bytes are taken four per pixel,
                // with index 0 treated as red, 1 as green and 2 as blue. Masking with 255 reads
                // each byte unsigned, and results are clamped to 0..255 before toByte so they
                // cannot wrap. For a pixel of 20, 60, 120 at alpha 1, red becomes 20 + 30 + 24 =
                // 74 and blue becomes 120 - 24 = 96; alpha 0 leaves the pixel unchanged.
                val d = Mat.of(src).data
                for (i in d.indices step 4) {
                    val g = d[i + 1].toInt() and 255
                    val b = d[i + 2].toInt() and 255
                    d[i] = ((d[i].toInt() and 255) + (g * 0.5 + b * 0.2) * alpha).toInt().coerceAtMost(255).toByte()
                    d[i + 2] = (b - b * 0.2 * alpha).toInt().coerceAtLeast(0).toByte()
                }
                return src
            }
        }
    }

    /** The phone's media store: rows and their files. */
    class Gallery : ContentProvider() {
        /**
         * Every inserted ContentValues, copied and kept in insert order; tests read the saved
         * display name from here.
         */
        val rows = mutableListOf<ContentValues>()
        /**
         * The file path that query returns in the DATA column for any URI; the test sets it before
         * the pick result arrives.
         */
        var picked = ""
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            rows += ContentValues(values)
            // The id is the row count after adding, so inserts get 1, 2 and so on, matching the
            // media<id> file that openFile uses.
            return ContentUris.withAppendedId(uri, rows.size.toLong())
        }
        /**
         * A URI's last segment names a file in the app's files dir, so writes to .../media/1 land
         * in filesDir/media1.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File(context!!.filesDir, "media${uri.lastPathSegment}"), ParcelFileDescriptor.parseMode(mode))
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<out String>?) = 1
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
            MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { addRow(arrayOf(picked)) }
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun getType(uri: Uri) = "image/jpeg"
    }

    private val app by lazy { setUpPhone() }

    @Before
    fun phone() {
        // Reading the lazy app in @Before sets the phone up before each test.
        app
    }

    /**
     * Writes an 8 by 8 JPEG of a single colour; the default colour is used for the downloaded
     * samples.
     */
    private fun jpeg(file: File, color: Int = 0xff2060a0.toInt()): File {
        file.parentFile!!.mkdirs()
        val bmp = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file
    }

    private fun openTab(): Pair<ReNewMainActivity, MediaPickerBinding> {
        val main = Robolectric.buildActivity(ReNewMainActivity::class.java).setup().get()
        // Frames run before and after selecting the tab at index 2, so the RetouchFragment and its
        // binding exist when they are looked up.
        frames(30)
        main.binding.tabLayout.getTabAt(2)!!.select()
        frames(30)
        val tab = main.supportFragmentManager.fragments.first { it is RetouchFragment } as RetouchFragment
        return main to tab.binding as MediaPickerBinding
    }

    @Test
    fun h2_samplesDownloadIntoDcimAndPickOpensTheFilter() {
        val store = File(FirebaseApp.getInstance().applicationContext.filesDir, "firebase-storage/storage-bucket.example/APP/publicSupport/sample_app")
        (1..4).forEach { jpeg(File(store, "sample0$it.jpg")) }
        val (main, tab) = openTab()
        // Tapping the upload row copies the samples. The completion toast marks the end, after
        // which all four files are in DCIM and one media-scan broadcast has been sent for each.
        tab.uploadLayout.performClick()
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "SampleApp/SampleApp_filter")
        waitFor { (ShadowToast.getTextOfLatestToast() == app.getString(R.string.sample_download_complete)).takeIf { it } }
        assertEquals(app.getString(R.string.sample_download_complete), ShadowToast.getTextOfLatestToast())
        assertEquals((1..4).map { "sample0$it.jpg" }, dir.list()!!.sorted())
        assertEquals(4, shadowOf(app).broadcastIntents.count { it.action == Intent.ACTION_MEDIA_SCANNER_SCAN_FILE })

        tab.pickLayout.performClick()
        val pick = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // Gallery, registered under MediaStore's authority, answers the activity's query for the
        // picked URI with the path of one downloaded sample. The activity must then start
        // RetouchResultActivity with that existing file path.
        Robolectric.setupContentProvider(Gallery::class.java, MediaStore.AUTHORITY).picked = File(dir, "sample02.jpg").path
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/external/images/media/7")))
        val next = shadowOf(main).nextStartedActivityForResult
        assertEquals(RetouchResultActivity::class.java.name, next.intent.component!!.className)
        assertTrue(File(next.intent.getStringExtra("IMAGE_URI_FROM_GALLERY")!!).isFile)
    }

    @Test
    // Saving closes a ParcelFileDescriptor, which Robolectric on Java 17 does only with java.io opened (surefire's argLine).
    fun h3_filterFollowsTheStrengthAndTheSavedImageIsShared() {
        val gallery = Robolectric.setupContentProvider(Gallery::class.java, MediaStore.AUTHORITY)
        val photo = jpeg(File(app.filesDir, "photo.jpg"), Color.rgb(20, 60, 120))
        val screen = Robolectric.buildActivity(RetouchResultActivity::class.java,
            Intent(app, RetouchResultActivity::class.java).putExtra("IMAGE_URI_FROM_GALLERY", photo.path)).setup().get()
        // In uiState, d holds the original bitmap and e the filtered one, as the assertions below
        // read them.
        val state = screen.getViewModel().uiState
        // The filter tasks run one after another: settled, e holds the last one's result.
        fun settle() = repeat(25) { frames(1); Thread.sleep(20) }
        // Sets the strength, lets the filter tasks finish and returns the filtered centre pixel.
        fun filtered(progress: Int): Int {
            screen.getBinding().seekBar.progress = progress
            settle()
            return (state.e as Bitmap).getPixel(4, 4)
        }
        waitFor { (state.e != null).takeIf { it } }
        settle()
        val original = (state.d as Bitmap).getPixel(4, 4)
        // Strength 60 is applied first and 0 next, so the 0 result must undo it: at zero strength
        // the filter gives back the original pixel.
        val strong = filtered(60)
        assertEquals(original, filtered(0))
        val normal = filtered(10)
        // Red rises with strength, original < 10 < 60, and blue falls in the reverse order.
        assertTrue(Color.red(original) < Color.red(normal) && Color.red(normal) < Color.red(strong))
        assertTrue(Color.blue(strong) < Color.blue(normal) && Color.blue(normal) < Color.blue(original))

        val compare = screen.getBinding().valueText
        // After an ACTION_UP on the value text, the image must show the filtered bitmap, last made
        // at strength 10.
        compare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        frames(30)
        assertEquals(normal, (screen.getBinding().touchImage.drawable as android.graphics.drawable.BitmapDrawable).bitmap.getPixel(4, 4))

        // A click on the value text saves. The file is the provider's first row, media1, and JPEG
        // loss allows red to differ by up to 3 levels.
        compare.performClick()
        waitFor { (ShadowToast.getTextOfLatestToast() == app.getString(R.string.save_image_complete_msg)).takeIf { it } }
        assertTrue(gallery.rows[0].getAsString(MediaStore.MediaColumns.DISPLAY_NAME).startsWith("Minevel_retouch_"))
        val saved = File(app.filesDir, "media1").readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        assertEquals(Color.red(normal).toFloat(), Color.red(saved.getPixel(4, 4)).toFloat(), 3f)

        // The share path walks the popup's child views by position. Clicking them starts a chooser
        // around an ACTION_SEND whose stream is the provider's second row, so sharing inserts one
        // more image.
        val popup = (shadowOf(app).latestPopupWindow.contentView as ViewGroup).getChildAt(0) as ViewGroup
        (popup.getChildAt(2) as ViewGroup).getChildAt(2).performClick()
        popup.getChildAt(3).performClick()
        frames(30)
        val chooser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("content://media/external/images/media/2", share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java).toString())
        assertEquals(2, gallery.rows.size)
    }
}
