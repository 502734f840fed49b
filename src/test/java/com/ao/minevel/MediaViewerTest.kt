/*
 * Runs the log detail screen, its full-screen media viewer and the SNS share screen under
 * Robolectric, against the REST server replacement and the app's Room database. setUp signs a
 * diver in and stores one log with four depth samples and three JPEG media, each written under
 * both getFilePath(name, false) and getFilePath(name, true). Each test opens the detail with
 * openDetail, then taps into the viewer with openViewer, which also returns the intent the detail
 * started so the viewer's result can be fed back. Room is read through media() and logs(), and
 * asynchronous steps are awaited with waitFor or by stepping frames.
 */
package com.ao.minevel

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Parcelable
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import app.dive.dao.getMediaListByLogId
import app.glide.MediaPaths
import com.ao.minevel.data.localRoom.Helper.AppDatabase
import app.minevel.dispatch.LogbookRepository
import com.ao.minevel.customAnimationBtn.PinchImageView
import com.ao.minevel.data.Entity.DiveDataType
import com.ao.minevel.data.Entity.Divedata
import com.ao.minevel.data.Entity.Logbook
import com.ao.minevel.data.Entity.LogbookType
import com.ao.minevel.data.Entity.Media
import com.ao.minevel.data.Entity.User
import com.ao.minevel.ui.feature.logbook.logdetail.LogBookDetailMediaActivity
import com.ao.minevel.ui.feature.logbook.logdetail.LogDetailActivity
import com.ao.minevel.ui.feature.logbook.logdetail.LogShareSnsActivity
import java.io.File
import listeners.ModelMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import repository.DataRepository
import restserver.RestServer

/** The full-screen media viewer (J4) opened from a log detail's media list, and the SNS share screen (J5). */
@RunWith(RobolectricTestRunner::class)
class MediaViewerTest {
    /**
     * setUp signs in through this server, the share test points the functions URL at it, and
     * tearDown stops it after every test.
     */
    private val server = RestServer()
    /**
     * Fetched on first use, not when the test instance is built.
     */
    private val app by lazy { RuntimeEnvironment.getApplication() }
    /**
     * The log setUp stores; tests read its userId and hand it to the detail screen as the
     * "Logbook" extra.
     */
    private lateinit var log: Logbook

    @Before
    fun setUp() {
        // Clearing every table first keeps rows from an earlier test from changing the media
        // counts waited on below; setUpPhone also sets the 16 ms frame clock that frames() steps.
        AppDatabase.getInstance(setUpPhone()).clearAllTables()
        // The signed-in account's userId owns the log and the stored User.
        val user = server.signInDiver()
        ModelMapper.saveModel(User(user.userId, "Diver", user.email), false)
        // Start and end are 40 minutes apart, matching divingTime = 40.
        log = Logbook(userId = user.userId, logId = "d1", logbookType = LogbookType.SCUBA, startDate = "2024-03-01 10:00:00",
            endDate = "2024-03-01 10:40:00", divingTime = 40, maxDepth = 18f, bottomTemp = 24f)
        DataRepository.getInstance().insertLogbook(log)
        // Sample it has elapsedTime it*60 s and depth it*5 m, so d1-1 is 60 s at 5.0 m, the values
        // the sticker test expects.
        DataRepository.getDiveDataInstance().insertDiveDataList(arrayListOf(0, 1, 2, 3).mapTo(ArrayList()) {
            Divedata(diveDataId = "d1-$it", logId = "d1", diveDataLogSeq = it, elapsedTime = it * 60f, depth = it * 5f, temperature = 24f) })
        // Index i ties m1, m2 and m3 to samples d1-1, d1-2 and d1-3; sample d1-0 stays free for
        // the video test.
        listOf("m1.jpg", "m2.jpg", "m3.jpg").forEachIndexed { i, name ->
            jpeg(File(MediaPaths.getFilePath(name, false)))
            jpeg(File(MediaPaths.getFilePath(name, true)))
            // mediaId is the file name itself.
            DataRepository.getMediaInstance().insertMedia(Media(mediaId = name, diveDataId = "d1-${i + 1}", fileName = name, logId = "d1"))
        }
        // The insert is read back through LiveData on Room's thread; waiting for all three names
        // keeps a test from opening the detail on a partial list.
        waitFor { media().takeIf { it.size == 3 } }
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun j4_viewerPagesThreeMediaSavesForSnsAndDeletingTheCoverClearsIt() {
        // The detail stays open so the viewer's result can be delivered to it at the end.
        val detail = openDetail()
        val (open, screen) = openViewer(detail)
        val pager = screen.pagerFragment!!.pagerAdapter!!
        // One page per stored media.
        assertEquals(3, pager.count)
        // A non-null drawable means the first page's image was decoded and set.
        assertNotNull((pager.pageViews[0] as PinchImageView).drawable)

        // The cover button on the first page makes m1.jpg the log's cover; takeIf(isNotEmpty)
        // keeps waitFor polling until Room has the new value.
        screen.coverButton.performClick()
        assertEquals("m1.jpg", waitFor { logs().firstOrNull()?.coverImgFileName?.takeIf { it.isNotEmpty() } })
        val viewPager = screen.pagerFragment!!.viewPager
        // The order 1, 2, 1, 0 visits every page in both directions; 30 frames (480 ms of the
        // clock) let the page-change callback and the image load run before changedPosition and
        // the drawable are checked.
        for (page in listOf(1, 2, 1, 0)) {
            viewPager.currentItem = page
            frames(30)
            assertEquals(page, screen.changedPosition)
            assertNotNull((pager.pageViews[page] as PinchImageView).drawable)
        }

        // Tapping the title brings up the share part that j6 drives; its edit button then starts
        // LogShareSnsActivity.
        screen.titleView.performClick()
        frames(10)
        screen.editButton.performClick()
        val sns = shadowOf(screen).nextStartedActivity
        assertEquals(LogShareSnsActivity::class.java.name, sns.component!!.className)
        // The "path" and "name" extras must point at a saved file that has content.
        assertTrue(File(sns.getStringExtra("path"), sns.getStringExtra("name")!!).length() > 0)

        // About 1.1 s of the clock runs before back is pressed, so the screen's pending work can
        // finish first.
        frames(70)
        screen.onBackPressed()
        frames(5)
        // Deleting asks for confirmation in an AlertDialog; the positive button confirms it.
        screen.deleteButton.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        frames(5)
        // 1715 is also the code the detail is handed below.
        assertEquals(1715, shadowOf(screen).resultCode)
        // Only m1.jpg is gone, and m2, m3 keep their order.
        waitFor { media().takeIf { it == listOf("m2.jpg", "m3.jpg") } }
        // Deleting the cover's media empties coverImgFileName; takeIf(isEmpty) yields "" only once
        // that write is visible.
        assertEquals("", waitFor { logs().firstOrNull()?.coverImgFileName?.takeIf { it.isEmpty() } })
        // Robolectric does not route results on its own: receiveResult hands the viewer's code and
        // intent to the detail as the answer to the open intent, after which its log has no cover.
        shadowOf(detail).receiveResult(open, 1715, shadowOf(screen).resultIntent)
        assertEquals("", detail.getTargetLog().coverImgFileName)
    }

    @Test
    fun j4_videoPagePlaysWithItsControlsBelowIt() {
        // 64 zero bytes are enough for the file to exist; the player's path is checked, not its
        // playback.
        File(MediaPaths.getFilePath("v1.mp4", false)).writeBytes(ByteArray(64))
        // Tied to d1-0, the sample at 0 s, with fileType VIDEO.
        DataRepository.getMediaInstance().insertMedia(Media(mediaId = "v1.mp4", diveDataId = "d1-0", fileName = "v1.mp4", logId = "d1",
            fileType = DiveDataType.VIDEO))
        // Four names now: the three photos and the video.
        waitFor { media().takeIf { it.size == 4 } }
        // openDetail(4) waits until the detail lists all four media.
        val screen = openViewer(openDetail(4)).second
        val pager = screen.pagerFragment!!
        // The video's page is found by file name in the adapter's list rather than assumed.
        pager.viewPager.currentItem = (0 until 4).first { pager.pagerAdapter!!.mediaList!![it].fileName == "v1.mp4" }
        frames(30)
        // Players are keyed by file name; getValue throws if no player was made for that page.
        val player = pager.players.getValue("v1.mp4")
        val page = player.parent.parent as View
        // The player is given the resolved path of the non-true variant.
        assertEquals(MediaPaths.resolvePath("v1.mp4", false), shadowOf(player).videoPath)
        val controls = page.findViewById<View>(R.id.videoView2)
        assertEquals(View.VISIBLE, controls.visibility)
        // The controls sit below the play background (top at or under its bottom), and the seek
        // bar was laid out with a width.
        assertTrue(controls.top >= page.findViewById<View>(R.id.video_play_bg).bottom)
        assertTrue(page.findViewById<View>(R.id.sb_player).width > 0)
    }

    @Test
    fun j6_shotStickersGoOnThePhotoAndAreSaved() {
        // RetouchTest.Gallery stands in as the MediaStore provider, so the saved photo becomes a
        // row this test can read.
        val gallery = Robolectric.setupContentProvider(RetouchTest.Gallery::class.java, MediaStore.AUTHORITY)
        val screen = openViewer(openDetail()).second
        screen.titleView.performClick()
        frames(10)
        val share = screen.pageListener!!
        // The sticker grid fills asynchronously, so it is polled until it has children.
        val grid = waitFor { share.gridView.takeIf { it.childCount > 0 } }
        // Stickers come from m1's sample d1-1: depth 1*5 = 5.0m, elapsed 60 s as "01:00", 24°C,
        // and a last one with an empty title.
        assertEquals(listOf("5.0m", "01:00", "24°C", ""), share.stickerList.map { it.title })
        // Log start 10:00:00 plus the sample's 60 s.
        assertEquals("2024-03-01 10:01:00", share.stickerList[1].subtitle)
        assertEquals("5.0m", grid.getChildAt(0).findViewById<TextView>(R.id.txt_one_string_title).text.toString())
        // Tapping the first grid item puts a sticker with the same title into the container within
        // 2 frames.
        grid.getChildAt(0).performClick()
        frames(2)
        assertEquals("5.0m", share.stickerContainer.getChildAt(0).findViewById<TextView>(R.id.txt_one_string_title).text.toString())

        // Back saves the photo with its stickers: a completion toast and a gallery row named
        // Minevel_….jpg.
        screen.backButton.performClick()
        assertEquals(app.getString(R.string.save_image_complete_msg), ShadowToast.getTextOfLatestToast())
        assertTrue(gallery.rows[0].getAsString(MediaStore.MediaColumns.DISPLAY_NAME).matches(Regex("Minevel_.+\\.jpg")))
    }

    @Test
    fun j2_shareChecksTheMediaUploadThenTheShareHash() {
        // The functions calls go to the same server, which records each share call.
        System.setProperty("minevel.functions.url", server.baseUrl)
        // The toolbar caption starts the share.
        openDetail().getBinding().toolbarBinding.captionView.performClick()
        waitFor { server.shares.takeIf { it.size == 2 } }
        // The upload check comes before the share-hash check.
        assertEquals(listOf("rw_media_uploaded_check", "rw_check_log_share_hash_exist"), server.shares.map { it.first })
        // Both calls carry the log owner's userID and logID d1.
        assertTrue(server.shares.all { it.second["userID"] == log.userId && it.second["logID"] == "d1" })
        // The share ends with the success toast.
        waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == app.getString(R.string.share_success) } }
    }

    @Test
    fun j5_shareWithoutInstagramOffersTheChooserWithTheFileUri() {
        // The share screen reads the file from the "path" and "name" extras.
        val dir = File(app.getExternalFilesDir(null), "Minevel_Pic")
        jpeg(File(dir, "1.png"))
        val screen = Robolectric.buildActivity(LogShareSnsActivity::class.java,
            Intent(app, LogShareSnsActivity::class.java).putExtra("path", dir.path).putExtra("name", "1.png")).setup().get()
        // Instagram is not installed here: a toast is shown and nothing is started.
        screen.instagramLayout!!.performClick()
        assertEquals(app.getString(R.string.message_sns_not_installed), ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(screen).nextStartedActivity)
        // The default share starts a chooser wrapping a send intent whose EXTRA_STREAM uri comes
        // from the app's file provider.
        screen.defaultLayout!!.performClick()
        val chooser = shadowOf(screen).nextStartedActivity
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.ao.minevel.fileprovider", uri.authority)
        // Reading the uri through the content resolver gives as many bytes as the file holds.
        assertEquals(File(dir, "1.png").length(), app.contentResolver.openInputStream(uri)!!.use { it.readBytes().size.toLong() })
    }

    /**
     * count defaults to the three photos; waits until allMedias reaches it, then gives 5 frames
     * for the list to lay out.
     */
    private fun openDetail(count: Int = 3) = Robolectric.buildActivity(LogDetailActivity::class.java,
        Intent(app, LogDetailActivity::class.java).putExtra("Logbook", log as Parcelable)).setup().get().also {
        waitFor { it.allMedias.takeIf { m -> m.size == count } }
        frames(5)
    }

    /** Taps the detail's first media row; the viewer opens with the intent the detail started. */
    private fun openViewer(detail: LogDetailActivity): Pair<Intent, LogBookDetailMediaActivity> {
        val list = detail.findViewById<RecyclerView>(R.id.recyclerview)
        // Takes the first child whose view type is non-negative, skipping rows of negative type;
        // waitFor retries until the list has one.
        waitFor { (0 until list.childCount).map(list::getChildAt).firstOrNull { list.getChildViewHolder(it).itemViewType >= 0 } }.performClick()
        // This intent both builds the viewer and is returned so the viewer's result can be routed
        // back to the detail.
        val open = shadowOf(detail).nextStartedActivityForResult.intent
        val screen = Robolectric.buildActivity(LogBookDetailMediaActivity::class.java, open).setup().get()
        frames(5)
        return open to screen
    }

    /**
     * An 8×8 ARGB bitmap at JPEG quality 90, after the parent directories are made, so the file
     * decodes as an image.
     */
    private fun jpeg(file: File) = file.apply { parentFile!!.mkdirs() }.outputStream().use {
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
    }

    /** The file names of the log's media Room holds now. */
    private fun media(): List<String> =
        (current((DataRepository.getInstance().dao as LogbookRepository).dao.getMediaListByLogId("d1")) as List<*>?).orEmpty().map { (it as Media).fileName }
}
