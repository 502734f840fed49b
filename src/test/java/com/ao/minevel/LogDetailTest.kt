/*
 * Exercises LogDetailActivity and LogMediaDetailActivity under Robolectric. Before each test a
 * signed-in diver's SCUBA log d1 and three samples are stored through DataRepository. JejuGeocoder
 * shadows Geocoder: it finds nothing at latitude 0 and one fixed Korean address anywhere else, so
 * only a place actually picked gets a location. The detail test covers the profile graph, the
 * like, relocation and deletion. The depth test reads the start label in metres and feet, and the
 * media test lists stored media, adds one and deletes the media-only log.
 */
package com.ao.minevel

import android.content.Intent
import android.graphics.Bitmap
import android.location.Address
import android.location.Geocoder
import android.os.Looper
import android.os.Parcelable
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.TextView
import app.glide.MediaPaths
import app.ui.common.MultiInputDialog
import com.ao.minevel.data.Entity.Divedata
import com.ao.minevel.data.Entity.Logbook
import com.ao.minevel.data.Entity.LogbookType
import com.ao.minevel.data.Entity.Media
import com.ao.minevel.data.Entity.UnitSystem
import com.ao.minevel.ui.feature.logbook.logdetail.LogDetailActivity
import com.ao.minevel.ui.feature.logbook.logdetail.LogMediaDetailActivity
import com.shivtechs.maplocationpicker.LocationPickerActivity
import java.io.File
import java.time.Duration
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import repository.DataRepository
import restserver.RestServer
import settings.AppSettings

/** The log detail (J1) and media detail (J3) screens over logs, dive samples and media in Room, signed in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LogDetailTest.JejuGeocoder::class])
class LogDetailTest {
    /** Only the picked place (off 0,0) lies on Jeju. */
    @Implements(Geocoder::class)
    class JejuGeocoder {
        /**
         * A latitude of exactly 0.0 gives an empty list; any other gives one address with a
         * country, an admin area and one address line.
         */
        @Implementation
        fun getFromLocation(lat: Double, lon: Double, max: Int): List<Address> = if (lat == 0.0) emptyList() else listOf(
            Address(Locale.KOREA).apply { countryCode = "KR"; countryName = "South Korea"; adminArea = "Jeju"; setAddressLine(0, "Seogwipo, Jeju") })
    }

    private val server = RestServer()
    /**
     * Set in setUp; every test passes it as the "Logbook" extra.
     */
    private lateinit var log: Logbook

    @Before
    fun setUp() {
        setUpPhone()
        // signInDiver supplies the userId the log belongs to.
        val user = server.signInDiver()
        // The 40 minutes, 18 m maximum and 24 °C bottom are what the header and depth label are
        // expected to show.
        log = Logbook(userId = user.userId, logId = "d1", logbookType = LogbookType.SCUBA, startDate = "2024-03-01 10:00:00",
            endDate = "2024-03-01 10:40:00", divingTime = 40, maxDepth = 18f, bottomTemp = 24f)
        DataRepository.getInstance().insertLogbook(log)
        // The three samples are one minute apart, at 0 m, 12.6 m and 4 m; the last is what the
        // graph's right edge reports.
        DataRepository.getDiveDataInstance().insertDiveDataList(arrayListOf(
            sample(0, 0f, 26f), sample(1, 12.6f, 25f), sample(2, 4f, 24f)))
        // This waits until the log can be read back, so no test starts before the insert has
        // landed.
        waitFor { logs().takeIf { it.size == 1 } }
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun j1_detailShowsProfileLikesRelocatesAndDeletes() {
        // A photo whose thumbnail is not made yet (and no Firebase user to fetch one).
        File(MediaPaths.getFilePath("p1.jpg", false)).apply { parentFile!!.mkdirs() }.outputStream().use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // diveDataId d1-1 ties the photo to the second sample.
        DataRepository.getMediaInstance().insertMedia(Media(mediaId = "p1", diveDataId = "d1-1", fileName = "p1.jpg", logId = "d1"))
        val screen = Robolectric.buildActivity(LogDetailActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), LogDetailActivity::class.java).putExtra("Logbook", log as Parcelable)).setup().get()
        frames(30)
        val b = screen.getBinding()
        // medias must reach three entries before allMedias is checked to hold just the one photo.
        waitFor { screen.medias.size.takeIf { it == 3 } }
        frames(5)
        assertEquals(listOf("p1.jpg"), screen.allMedias.map { it.fileName })
        // Header check: 18m and 40min come from maxDepth and divingTime, and the date from
        // startDate.
        assertEquals(listOf("18m", "40min", "2024.03.01"), texts(b.maxDepthText, b.durationText, b.dateText))
        // A drag from the left edge to the graph's full width lands on the last sample: 4 m at 24
        // °C, with elapsedTime 120 s shown as 02:00.
        b.graphView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 10f, 0))
        b.graphView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, b.graphView.width.toFloat(), 10f, 0))
        frames(3)
        assertEquals(listOf("4m", "24°C", "02:00"), texts(b.locationText, b.tempText, b.idText))
        // The close button here toggles the like: logLike must turn true in the view model and
        // then in the stored log.
        b.toolbarBinding.closeButton.performClick()
        frames(5)
        assertTrue(screen.getViewModel().logLike.value!!)
        waitFor { logs().firstOrNull()?.takeIf { it.logLike } }
        // diveIcon asks for a location, and the request is played through a real
        // LocationPickerActivity.
        b.diveIcon.performClick()
        val pick = shadowOf(screen).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(LocationPickerActivity::class.java, pick.intent).setup().get()
        picker.s = 33.2; picker.t = 126.5
        ((picker.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(3)).performClick()
        // receiveResult passes the picker's result code and intent back to the detail screen as if
        // the picker had returned.
        shadowOf(screen).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        // With a non-zero latitude the shadow geocoder answers. The address line fills the label,
        // and majorLocation joins the country name with the admin area.
        waitFor { b.divingTimeText.text.toString().takeIf { it == "Seogwipo, Jeju" } }
        assertEquals("South Korea, Jeju", waitFor { logs().firstOrNull()?.majorLocation?.takeIf { it.isNotEmpty() } })
        // sideIcon opens the delete confirmation, whose four texts are checked next.
        b.sideIcon.performClick()
        frames(5)
        val ask = ShadowDialog.getLatestDialog() as MultiInputDialog
        assertEquals(listOf("Delete log", "Delete this log and its media? This cannot be undone.", "Delete", "Cancel"),
            texts(ask.binding.titleText, ask.binding.timeText, ask.binding.subtitleText, ask.binding.unitText))
        // Confirming finishes the screen with result code 907 and removes the log from Room.
        ask.binding.headerLayout.performClick()
        frames(5)
        assertTrue(screen.isFinishing)
        assertEquals(907, shadowOf(screen).resultCode)
        waitFor { logs().takeIf { it.isEmpty() } }
    }

    /** Until the samples are drawn, the depth label shows the log's max depth (18 m), in either unit. */
    @Test
    fun j1_depthLabelStartsFromTheLogsMaxDepth() {
        val intent = Intent(RuntimeEnvironment.getApplication(), LogDetailActivity::class.java).putExtra("Logbook", log as Parcelable)
        // Each call builds a fresh activity through create() only, so the label is read before any
        // samples are drawn.
        val depth = { Robolectric.buildActivity(LogDetailActivity::class.java, intent).create().get().getBinding().startText.text.toString() }
        assertEquals("18m", depth())
        // Switched to FEET, 18 m shows as 59ft (18 × 3.28084 ≈ 59.06, rounded down to 59).
        AppSettings.getConfig().unitSystem = UnitSystem.FEET
        assertEquals("59ft", depth())
    }

    @Test
    fun j3_mediaDetailListsStoredMediaAndDeletes() {
        // A copy with its own id f1, marked onlyMedia, leaves d1 in place for the final check.
        val f1 = log.copy(logId = "f1", onlyMedia = true)
        DataRepository.getInstance().insertLogbook(f1)
        // Only m1.jpg gets a file on disk; gone.jpg is stored in Room with no file, and the list
        // must show m1.jpg alone.
        File(MediaPaths.getFilePath("m1.jpg", false)).apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(64))
        DataRepository.getDiveDataInstance().insertDiveDataList(arrayListOf(sample(0, 0f, 26f, "f1"), sample(1, 3f, 25f, "f1")))
        listOf("m1.jpg", "gone.jpg").forEachIndexed { i, name ->
            DataRepository.getMediaInstance().insertMedia(Media(mediaId = name, diveDataId = "f1-$i", fileName = name, logId = "f1"))
        }
        // Both logs must be readable before the media screen opens.
        waitFor { logs().takeIf { it.size == 2 } }
        val screen = Robolectric.buildActivity(LogMediaDetailActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), LogMediaDetailActivity::class.java).putExtra("Logbook", f1 as Parcelable)).setup().get()
        waitFor { screen.datas.takeIf { it.isNotEmpty() } }
        frames(5)
        assertEquals(listOf("m1.jpg"), screen.datas.map { it.fileName })
        assertEquals(1, screen.binding.mediaList.adapter!!.itemCount)
        // A media stored for the log later joins the list once, beside the first.
        File(MediaPaths.getFilePath("m2.jpg", false)).writeBytes(ByteArray(64))
        // m2.jpg is written to disk before its row is inserted, so it passes the same file check
        // and joins after m1.jpg, once.
        DataRepository.getMediaInstance().insertMedia(Media(mediaId = "m2.jpg", diveDataId = "f1-1", fileName = "m2.jpg", logId = "f1"))
        assertEquals(listOf("m1.jpg", "m2.jpg"), waitFor { screen.datas.map { it.fileName }.takeIf { it.size > 1 } })
        // preview opens the delete dialog, and its headerLayout confirms it; the screen ends with
        // result code 908 and only d1 remains.
        screen.binding.preview.performClick()
        frames(5)
        (ShadowDialog.getLatestDialog() as MultiInputDialog).binding.headerLayout.performClick()
        frames(5)
        assertEquals(908, shadowOf(screen).resultCode)
        waitFor { logs().takeIf { it.map { l -> l.logId } == listOf("d1") } }
    }

    private fun texts(vararg views: TextView) = views.map { it.text.toString() }

    /**
     * diveDataId takes the form logId-seq, which media rows use to point at a sample; elapsedTime
     * is seq minutes expressed in seconds.
     */
    private fun sample(seq: Int, depth: Float, temp: Float, logId: String = "d1") =
        Divedata(diveDataId = "$logId-$seq", logId = logId, diveDataLogSeq = seq, elapsedTime = seq * 60f, depth = depth, temperature = temp)
}
