/*
 * Drives sync scenarios end to end under Robolectric against a local RestServer. setUp signs in a
 * diver; tearDown stops the server and clears RenewalDatabase's static current user, so no state
 * carries into the next test. The logbook tests seed Room through DataRepository, open
 * ReNewMainActivity and select a tab. They then poll server.syncs and the server's per-user maps
 * to see what was pulled and pushed. Other tests cover the profile backup row's config refresh, a
 * search of the realtime database, media upload under Wi-Fi or mobile-data consent, and the
 * consent screen leading to migration.
 */
package com.ao.minevel

import R.LogsResult
import android.app.Dialog
import android.content.ContentValues
import android.content.DialogInterface
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.glide.MediaPaths
import app.logbook.LogbookMainFragment
import app.profile.ProfileFragment
import app.sync.SyncDatabaseHelper
import app.sync.StorageUploader
import app.sync3.RenewalDatabase
import app.ui.renewmain.ReNewMainViewModel
import com.ao.minevel.data.Entity.Divedata
import com.ao.minevel.data.Entity.Logbook
import com.ao.minevel.data.Entity.Media
import com.ao.minevel.data.firebaseDatabase.Model.UserFBModel
import com.ao.minevel.data.firebaseStorage.MediaUploadService
import com.ao.minevel.server.aws.dto.LogDTO
import com.ao.minevel.ui.feature.ReNewMainActivity
import com.ao.minevel.ui.feature.logbook.RecentLogsFragment
import com.ao.minevel.ui.feature.debugUser.SearchOthersActivity
import com.ao.minevel.ui.feature.migrationAws.MigrationActivity
import com.ao.minevel.ui.feature.setting.CloudServiceActivity
import com.ao.minevel.ui.sync.SyncConsentActivity
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.FirebaseDatabase
import java.io.File
import java.time.Duration
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import repository.ConfigRepository
import repository.DataRepository
import restserver.RestServer

/** Sync with the servers (K1-K6), signed in as a diver the REST server knows. */
@RunWith(RobolectricTestRunner::class)
class SyncTest {
    private val server = RestServer()
    /**
     * Its logs, diveData, media and config maps are the server's copy of this diver's data, which
     * the tests read and edit.
     */
    private lateinit var user: RestServer.Account

    @Before
    fun setUp() {
        setUpPhone()
        user = server.signInDiver()
    }

    @After
    fun tearDown() {
        server.stop()
        // k4 sets this static field, so it is cleared here for every test.
        RenewalDatabase.currentUser = null
    }

    @Test
    fun k1_logbookTabSyncsAllAndSendsTheLogsTheServerAsksFor() {
        // One timestamp serves as start, end and update date for both the server log and the local
        // log.
        val now = RestServer.now()
        // srv-1 exists only on the server and loc-1 only in Room, so after a sync both must be
        // local and loc-1 must be sent up.
        server.addLog(user.email, LogDTO(userId = user.userId, logId = "srv-1", startDate = now, endDate = now, updateDate = now))
        DataRepository.getInstance().insertLogbook(Logbook(userId = user.userId, logId = "loc-1", startDate = now, endDate = now, maxDepth = 12f))
        DataRepository.getDiveDataInstance().insertDiveDataList(arrayListOf(Divedata(diveDataId = "loc-1-0", logId = "loc-1", depth = 12f)))
        // The media row points to dive data loc-1-0 and to log loc-1, so all three rows belong to
        // the same log.
        DataRepository.getMediaInstance().insertMedia(Media(mediaId = "loc-1.jpg", diveDataId = "loc-1-0", fileName = "loc-1.jpg", logId = "loc-1"))
        // Waits until exactly one log is visible locally before the screen opens, so the sync
        // starts from the seeded state.
        waitFor { logs().takeIf { it.size == 1 } }
        val main = Robolectric.buildActivity(ReNewMainActivity::class.java).setup().get()
        // Each sync's answer, in order: a later sync may ask for nothing once the log is held.
        val answers = ArrayList<LogsResult>()
        // observeForever has no lifecycle owner, so every value posted during the test is
        // recorded; values that are not LogsResult are dropped.
        ViewModelProvider(main)[ReNewMainViewModel::class.java].logsLiveData.observeForever { (it as? LogsResult)?.let(answers::add) }
        frames(30)
        main.binding.tabLayout.getTabAt(1)!!.select()
        waitFor { server.syncs.takeIf { it >= 1 } }
        // Sorting makes the check independent of the order in which the two logs arrive.
        assertEquals(listOf("loc-1", "srv-1"), waitFor { logs().map { it.logId }.sorted().takeIf { it.size == 2 } })
        // firstOrNull skips answers that list no logs; the first one that lists logs must ask for
        // loc-1 only.
        assertEquals(listOf("loc-1"), waitFor { answers.firstOrNull { it.logs.isNotEmpty() } }.logs)
        // The asked-for log goes up in full, with its dive data and media, and the server holds them.
        assertEquals(12.0, waitFor { user.logs["loc-1"] }.get("maxDepth").asDouble, 0.0)
        // These are read with no wait once the log is there, so the dive data and media must
        // already be on the server by then.
        assertEquals("loc-1", user.diveData["loc-1-0"]!!.get("logId").asString)
        assertEquals("loc-1.jpg", user.media["loc-1.jpg"]!!.get("fileName").asString)
    }

    @Test
    fun k1_eachPullSyncsAllWhileRoomKeepsEmitting() {
        DataRepository.getInstance().insertLogbook(Logbook(userId = user.userId, logId = "loc-1", startDate = "2024-03-01 10:00:00", endDate = "2024-03-01 10:40:00"))
        fun media(id: String) = DataRepository.getMediaInstance().insertMedia(Media(mediaId = id, diveDataId = "loc-1-0", fileName = "$id.jpg", logId = "loc-1"))
        // 1500 media rows exist before the screen opens, so each sync-all has a large set to
        // build.
        repeat(1500) { media("m$it") }
        // Media keep coming into Room (as a dive's shots are saved) while the screen builds its sync-alls.
        val writing = AtomicBoolean(true)
        // Adds one media row about every 10 ms until writing is cleared; the counter n gives each
        // row a fresh id.
        val writer = thread { var n = 0; while (writing.get()) { media("more${n++}"); Thread.sleep(10) } }
        // finally stops and joins the writer even when a wait fails, so it never keeps writing
        // after the test.
        try {
            val main = Robolectric.buildActivity(ReNewMainActivity::class.java).setup().get()
            main.binding.tabLayout.getTabAt(1)!!.select()
            // RecentLogsFragment is a child of LogbookMainFragment, so the lookup goes through the
            // child fragment manager and retries until both exist.
            val recent = waitFor { main.supportFragmentManager.fragments.filterIsInstance<LogbookMainFragment>().firstOrNull()
                ?.childFragmentManager?.fragments?.filterIsInstance<RecentLogsFragment>()?.firstOrNull() }
            // SwipeRefreshLayout exposes no getter for its listener, so the private mListener
            // field is read by reflection to fire a pull without a touch gesture.
            val pull = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            // Each round waits for the sent-th sync and for refreshGuard to be null, then pulls,
            // except in round 4: rounds 1–3 fire three pulls, and the test ends once the fourth
            // sync is seen.
            for (sent in 1..4) {
                waitFor { true.takeIf { server.syncs >= sent && recent.refreshGuard == null } }
                if (sent < 4) (pull.get(recent.binding.refreshLayout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
            }
        } finally {
            // The flag is cleared before the join, so the loop sees false and the thread ends
            // before the test returns.
            writing.set(false)
            writer.join()
        }
    }

    @Test
    fun k2_backupRowRefreshesTheHousingSerial() {
        // A far-future updateDate makes the server's config newer than the local one, and the 2999
        // prefix later shows that it arrived.
        user.config.addProperty("updateDate", "2999-01-01T00:00:00")
        val main = Robolectric.buildActivity(ReNewMainActivity::class.java).setup().get()
        main.binding.tabLayout.getTabAt(3)!!.select()
        val profile = waitFor { main.supportFragmentManager.fragments.firstOrNull { it is ProfileFragment && it.view != null } as ProfileFragment? }
        // The screen's own config sync and the logbook's sync-all have answered before the server's config changes.
        waitFor { server.syncs.takeIf { it > 0 && ConfigRepository.getInstance().getConfig(true).updateDate.startsWith("2999") } }
        // Before the server has a serial, the row shows empty text.
        assertEquals("", profile.universalSerialText.text.toString())
        user.config.addProperty("universalSerial", "UP-2024-0009")
        // The later date, 2999-01-02, makes the changed config newer than the one already held.
        user.config.addProperty("updateDate", "2999-01-02T00:00:00")
        // Offline, the row says so and leaves no loading overlay on.
        val net = shadowOf(main.getSystemService(ConnectivityManager::class.java))
        // The current network info is kept so it can be restored after the offline click.
        val online = main.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        // A null active network is the offline state.
        net.setActiveNetworkInfo(null)
        profile.backupRow.performClick()
        assertEquals(main.getString(R.string.device_offline), ShadowToast.getTextOfLatestToast())
        // The loading overlay is the screen's plain Dialog (the GPS prompt stays up on this phone).
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing && it.javaClass == Dialog::class.java })
        net.setActiveNetworkInfo(online)
        profile.backupRow.performClick()
        // Back online, the click fetches the config, and the wait ends when the row shows the new
        // serial.
        waitFor { profile.universalSerialText.text.toString().takeIf { it == "UP-2024-0009" } }
        // The serial must also be saved in the local config, not only shown.
        assertEquals("UP-2024-0009", ConfigRepository.getInstance().getConfig(true).universalSerial)
    }

    @Test
    fun k3_debugSearchFindsUsersByEmailPrefixInTheRealtimeDatabase() {
        val users = FirebaseDatabase.getInstance(FirebaseApp.getInstance(), "https://sample-database.example/").c("RENEWAL").child("user")
        users.child("u1").n(mapOf("uid" to "u1", "email" to "diver@example.com", "name" to "Diver"), null)
        // Only u1's email starts with "div"; u2 is the case that must not match.
        users.child("u2").n(mapOf("uid" to "u2", "email" to "zed@example.com", "name" to "Zed"), null)
        val search = Robolectric.buildActivity(SearchOthersActivity::class.java).setup().get().searchFragment
        search.inputName.setText("div")
        // An ENTER key-down starts the search for the typed prefix.
        search.inputName.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        frames(2)
        assertEquals(listOf("diver@example.com"), search.results.map { (it as UserFBModel).email })
    }

    @Test
    fun k4_uploadWaitsForWifiOrConsentToMobileDataThenKeepsTheFileInStorage() {
        val app = RuntimeEnvironment.getApplication()
        RenewalDatabase.initialize(true)
        // Storage first made while no one is signed in: the user's folders follow the sign-in.
        RenewalDatabase.currentUser = null
        StorageUploader.initStorage()
        RenewalDatabase.currentUser = object : FirebaseUser() { override fun getUid() = "uid-1" }
        // Media 34 named a.jpg matches the fileName and mediaID of the syncTable row inserted
        // below.
        RenewalDatabase.getRef(arrayOf("userData", ":uid", "media", "34")).n(mapOf("fileName" to "a.jpg"), null)
        val photo = File(MediaPaths.getFilePath("a.jpg", false)).apply { parentFile!!.mkdirs() }
        // A real 64x48 JPEG is written, so the file exists at the path given by MediaPaths.
        photo.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        SyncDatabaseHelper(app, "minevel_sync.db", null, 4).writableDatabase.insert("syncTable", null,
            ContentValues().apply { put("fileName", "a.jpg"); put("mediaID", 34); put("logID", 7) })
        val net = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // Robolectric's default active network is mobile; it is kept for later.
        val mobile = app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        net.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        val cloud = Robolectric.buildActivity(CloudServiceActivity::class.java).setup().get()
        cloud.findViewById<View>(R.id.uploadStart).performClick()
        // Over Wi-Fi the service is started with no action, unlike the DATAUSE start below.
        val onWifi = shadowOf(app).nextStartedService
        assertNull(onWifi.action)
        net.setActiveNetworkInfo(mobile)
        // The Wi-Fi intent is run only after switching back to mobile, and the photo must still
        // exist afterwards.
        Robolectric.buildService(MediaUploadService::class.java, onWifi).create().startCommand(0, 1)
        assertTrue(photo.exists())
        cloud.findViewById<View>(R.id.uploadStart).performClick()
        // On mobile data the click starts no service until the dialog is confirmed.
        assertNull(shadowOf(app).nextStartedService)
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        frames(1)
        val start = shadowOf(app).nextStartedService
        assertEquals("DATAUSE", start.action)
        Robolectric.buildService(MediaUploadService::class.java, start).create().startCommand(0, 1)
        // The local photo is gone once the upload finishes.
        waitFor { true.takeIf { !photo.exists() } }
        // single fails if zero or several files named a.jpg are stored.
        val stored = File(FirebaseApp.getInstance().applicationContext.filesDir, "firebase-storage").walk().single { it.name == "a.jpg" }
        // The path relative to the third parent keeps the last three segments, images/uid-1/a.jpg,
        // so the file is stored under the uid set after initStorage.
        assertEquals("images/uid-1/a.jpg", stored.relativeTo(stored.parentFile!!.parentFile!!.parentFile!!).path)
    }

    @Test
    fun k5_consentsInOrderThenOkOpensTheMigration() {
        val consent = Robolectric.buildActivity(SyncConsentActivity::class.java).setup().get()
        val b = consent.binding
        // With no switch on, the privacy policy message comes first.
        b.mButton.performClick()
        assertEquals("Please Read and Accept Privacy policy", ShadowToast.getTextOfLatestToast())
        // Switches A and D clear the privacy prompt, so the next missing consent is the 2.0-to-3.0
        // sync.
        b.mSwitchA.performClick(); b.mSwitchD.performClick()
        b.mButton.performClick()
        assertEquals("Please Accept Sync Data From 2.0 to 3.0", ShadowToast.getTextOfLatestToast())
        b.mSwitchC.performClick()
        // Turning C on also turns B on.
        assertTrue(b.mSwitchB.isChecked)
        b.mButton.performClick()
        val next = shadowOf(consent).nextStartedActivity
        assertEquals(MigrationActivity::class.java.name, next.component!!.className)
        val migration = Robolectric.buildActivity(MigrationActivity::class.java, next).setup().get()
        // createdFromResId shows the background came from migration_en under Robolectric's default
        // English locale.
        assertEquals(R.drawable.migration_en, shadowOf(migration.findViewById<ImageView>(R.id.migration_background).drawable).createdFromResId)
    }
}
