/*
 * Checks RouteActivity's buttons: the screen each one starts and the Realtime Database sync its
 * Extra button runs. buttons finds the button list two levels under the content view and keys it
 * by label. The sync test seeds a log, a dive sample and a media item and queues them as sync
 * entries. It then presses Extra, reads back what RenewalDatabase stored, and checks that the
 * log's graph image is drawn once and not redrawn by a later sample.
 */
package com.ao.minevel

import android.os.Looper
import android.view.ViewGroup
import android.widget.Button
import app.minevel.dispatch.ModelBinder
import app.sync2.SyncDataType
import app.sync2.SyncModel
import app.sync3.RenewalDatabase
import com.ao.minevel.Service.WebLogUploaderService
import com.ao.minevel.data.Entity.Divedata
import com.ao.minevel.data.Entity.Logbook
import com.ao.minevel.data.Entity.Media
import com.ao.minevel.module.underfilter.GL2MainActivity
import com.ao.minevel.ui.RouteActivity
import com.ao.minevel.ui.feature.ReNewMainActivity
import com.ao.minevel.ui.feature.debugUser.SearchOthersActivity
import com.ao.minevel.ui.feature.firstSetting.FirstSettingActivity
import com.ao.minevel.ui.feature.login.InitialActivity
import com.ao.minevel.ui.feature.onDiving.freeDiving.FreeDiveDivingActivity
import com.ao.minevel.ui.feature.onDiving.scubaDiving.DivingRealtimeActivity
import com.ao.minevel.ui.feature.onDiving.snorkel.SnorkelDivingActivity
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import repository.DataRepository
import restserver.RestServer

/** The debug router (A4): each button that opens a screen, and the legacy Realtime Database sync (K3). */
@RunWith(RobolectricTestRunner::class)
class RouteTest {
    private fun buttons(route: RouteActivity): Map<String, Button> {
        // Three 16 ms idles let the activity lay out its button list before it is searched.
        repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
        val list = (route.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup
        // Buttons are keyed by label, so two buttons with the same label would leave only the
        // later one.
        return (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<Button>().associateBy { it.text.toString() }
    }

    @Test
    fun a4_routerButtonsOpenTheirScreens() {
        setUpPhone()
        val route = Robolectric.buildActivity(RouteActivity::class.java).setup().get()
        val buttons = buttons(route)
        // Close and Save both lead to InitialActivity. The label is the assertion message, so a
        // failure names the button.
        mapOf("Start" to DivingRealtimeActivity::class.java, "Edit" to FreeDiveDivingActivity::class.java,
            "Report" to SnorkelDivingActivity::class.java, "Map" to GL2MainActivity::class.java,
            "Notes" to FirstSettingActivity::class.java, "Additional" to SearchOthersActivity::class.java,
            "Info" to ReNewMainActivity::class.java, "Close" to InitialActivity::class.java, "Save" to InitialActivity::class.java
        ).forEach { (text, screen) ->
            buttons.getValue(text).performClick()
            assertEquals(text, screen.name, shadowOf(route).nextStartedActivity.component!!.className)
        }
        // Delete starts WebLogUploaderService rather than an activity.
        buttons.getValue("Delete").performClick()
        assertEquals(WebLogUploaderService::class.java.name, shadowOf(route).nextStartedService.component!!.className)
    }

    @Test
    fun a4_extraSyncsTheQueuedLogAndMediaToTheRealtimeDatabase() {
        setUpPhone()
        val server = RestServer()
        // signInDiver gives the account whose userId the seeded log carries.
        val user = server.signInDiver()
        // Firebase Auth's stand-in signs no one in: the database user is played.
        RenewalDatabase.initialize(true)
        RenewalDatabase.currentUser = object : FirebaseUser() { override fun getUid() = "uid-1" }
        DataRepository.getInstance().insertLogbook(Logbook(userId = user.userId, logId = "log1", latitude = 37.5, maxDepth = 18f, logLike = true))
        DataRepository.getDiveDataInstance().insertDiveDataList(arrayListOf(Divedata(diveDataId = "d1", logId = "log1", depth = 18f)))
        DataRepository.getMediaInstance().insertMedia(Media(mediaId = "m1", diveDataId = "d1", fileName = "m1.jpg", logId = "log1"))
        // The sync queue (Room's sync table) holds the log and the media.
        mapOf(SyncDataType.log to "log_log1", SyncDataType.media to "media_m1").forEach { (t, k) ->
            ModelBinder(true).bindModel(SyncModel().apply { type = t; pk = k; time = 1L }) }
        // Queue keys join the type's prefix and the row's id, as in log_log1. Waiting until logs()
        // returns the row lets the inserts finish before the router opens.
        waitFor { logs().takeIf { it.isNotEmpty() } }
        val route = Robolectric.buildActivity(RouteActivity::class.java).setup().get()
        buttons(route).getValue("Extra").performClick()
        // FINISHED is the toast the Extra sync shows when it ends.
        assertEquals("FINISHED", waitFor { ShadowToast.getTextOfLatestToast() })
        // Reads one path from RenewalDatabase: the listener keeps the snapshot's value, two frames
        // let it arrive, and the value is expected to be a map.
        val stored = { path: String -> var v: Any? = null
            RenewalDatabase.getRef(path.split("/").toTypedArray()).b(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) { v = snapshot.value }
                override fun onCancelled(error: DatabaseError) {}
            })
            frames(2)
            v as Map<*, *> }
        val log = stored("userData/:uid/logbook/log1")
        // Values come back as stored: latitude as 37.5, depth 18 as 18L and logLike true as 1L.
        assertEquals(listOf("log1", 37.5, 18L, 1L), listOf(log["logID"], log["logLatitude"], log["logMaxDepth"], log["logLike"]))
        assertEquals(listOf("m1", "d1"), stored("userData/:uid/media/m1").let { listOf(it["mediaID"], it["diveDataID"]) })
        // The log had no graph image: one is drawn from its samples and stored, once; a later sample does not redraw it.
        // Storing it stamps the log (to the second), so the stamp tells whether it was drawn again.
        waitFor { logs().single().colorGraphImgBase64Data.takeIf { it.isNotEmpty() } }
        // Sixty rounds of a 20 ms sleep and one frame let background and main-thread work settle.
        val settle = { repeat(60) { Thread.sleep(20); frames(1) } }
        settle()
        val stamp = logs().single().updateDate
        // A second sample for the same log; if the graph were drawn again, the log's updateDate
        // stamp would change.
        DataRepository.getDiveDataInstance().insertDiveDataList(arrayListOf(Divedata(diveDataId = "d2", logId = "log1", depth = 9f)))
        settle()
        assertEquals(stamp, logs().single().updateDate)
        server.stop()
    }
}
