package com.ao.minevel

import android.content.Intent
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import com.ao.minevel.data.localRoom.Helper.AppDatabase
import com.ao.minevel.ui.base.MinevelApplication
import com.ao.minevel.ui.feature.login.InitialActivity
import com.ao.minevel.ui.feature.onDiving.lorroVel.FinishDivingFragment
import com.ao.minevel.ui.feature.onDiving.scubaDiving.DivingRealtimeActivity
import app.data.store.SyncDataStore
import viewmodel.BleConnectionTarget
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPowerManager
import repository.DivingStatusRepository

/** The realtime scuba dive screen with the DV_MINI playing a dive. */
@RunWith(RobolectricTestRunner::class)
// The dive tracker times samples by System.currentTimeMillis: instrumented, it follows Robolectric's clock.
@Config(qualifiers = "land", instrumentedPackages = ["app.diving3"])
class ScubaDiveTest {
    private lateinit var app: MinevelApplication
    private val mini = Mini()

    @Before
    fun phone() {
        app = setUpPhone()
        // Room outlives a test in this JVM: each test starts from an empty database.
        AppDatabase.getInstance(app).clearAllTables()
        setCameraFpsRanges(app)
        mini.pair()
    }

    /** Opens the dive screen as the dive tab does and waits for the mini's notifications. */
    private fun open(): DivingRealtimeActivity {
        val intent = Intent(app, DivingRealtimeActivity::class.java).putExtra("ConnectionType", 1)
        val act = Robolectric.buildActivity(DivingRealtimeActivity::class.java, intent).setup().get()
        var n = 0
        while (!mini.notify(1.013f, 25f, 0) && n++ < 300) frames(1)
        return act
    }

    /**
     * The mini's first value reaches the tracker as absolute pressure in bar (sea water: about 0.1005 bar a
     * metre). Depth is linear from -> to over the given seconds, a sample every 2 s, at 18 °C.
     */
    private fun go(from: Float, to: Float, seconds: Int) {
        for (s in 0 until seconds step 2) {
            val d = from + (to - from) * s / seconds
            mini.notify(1.01325f + d * 0.1005f, 18f, 0)
            frames(125)
        }
    }

    private val db by lazy { AppDatabase.getInstance(app).openHelper.readableDatabase }
    private fun q(sql: String) = db.query(sql).use { if (it.moveToFirst()) it.getFloat(0) else -1f }

    @Test
    fun e1_twentyMetreDiveIsLogged() {
        open()
        go(0f, 20f, 80)
        go(20f, 20f, 120)
        val tracker = DivingRealtimeActivity.sharedSession!!.simulatedRecorder!!
        assertTrue(tracker.isDiving)
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld)
        assertTrue("NDL ${tracker.ndlMinutes}", tracker.ndlMinutes in 20..60)
        go(20f, 0f, 150)
        waitFor { (q("SELECT maxDepth FROM logs") > 19.5f).takeIf { it } }
        assertEquals(20f, q("SELECT maxDepth FROM logs"), 0.3f)
        assertEquals(18f, q("SELECT bottomTemp FROM logs"), 0.01f)
        assertTrue(q("SELECT count(*) FROM divedatas WHERE diveDataType = 'SENSOR'") >= 10f)
    }

    @Test
    fun e1_fastAscentRaisesItsAlarm() {
        val act = open()
        go(0f, 20f, 60)
        go(20f, 20f, 30)
        assertEquals(0f, q("SELECT count(*) FROM divedatas WHERE eventName = 'FastUp'"))
        go(20f, 4f, 48)
        waitFor { (q("SELECT count(*) FROM divedatas WHERE eventName = 'FastUp'") > 0f).takeIf { it } }
        assertEquals(1f, q("SELECT count(*) FROM divedatas WHERE eventName = 'FastUp'"))
        assertEquals(BleConnectionTarget.Hard, act.getViewModel().vibration.value)
    }

    /** The screen dims with depth: the diver's 230 holds at the surface, then 204 above 5 m, 153 above 20 m, 100 below. */
    @Test
    fun e1_brightnessFollowsTheDepth() {
        Settings.System.putInt(app.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 230)
        fun brightness() = Settings.System.getInt(app.contentResolver, Settings.System.SCREEN_BRIGHTNESS)
        open()
        go(0f, 0f, 4)
        assertEquals(230, brightness())
        go(0f, 3f, 6)
        assertEquals(204, brightness())
        go(3f, 12f, 20)
        assertEquals(153, brightness())
        go(12f, 25f, 20)
        assertEquals(100, brightness())
    }

    /** No sensor (the camera's dive button): nothing holds the diver on the screen, back leaves. */
    @Test
    fun e1_noSensorScreenLeavesOnBack() {
        val intent = Intent(app, DivingRealtimeActivity::class.java).putExtra("ConnectionType", 2)
        val act = Robolectric.buildActivity(DivingRealtimeActivity::class.java, intent).setup().get()
        frames(60)
        assertEquals(2, DivingRealtimeActivity.sharedSession!!.eventCount)
        act.onBackPressed()
        assertTrue(act.isFinishing)
    }

    /** Five minutes back at the surface end the dive: no-fly hours, end time and the Bühlmann tensions are kept. */
    @Test
    fun e2_surfacingEndsTheDiveWithNoFlyTime() {
        // The tracker also reads the wall clock (Date()): the Robolectric clock starts there too.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        open()
        go(0f, 20f, 80)
        go(20f, 20f, 200)
        go(20f, 0f, 150)
        val tracker = DivingRealtimeActivity.sharedSession!!.simulatedRecorder!!
        assertTrue(tracker.isDiving)
        go(0f, 0f, 310)
        assertFalse(tracker.isDiving)
        val prefs = SyncDataStore.instance!!
        assertEquals(12, prefs.getIntPref("BuhlMannNoFlyTime"))
        assertTrue(prefs.getLongPref("BuhlMannDivingEndTime") > 0L)
        assertEquals(16, prefs.getStringPref("BuhlMannTensions", null)!!.split(",").size)
        go(0f, 0f, 4)
        DivingStatusRepository.resetStatus()
        val stored = DivingStatusRepository.getInstance().getDivingStatus()!!
        assertTrue(stored.lastDivingMillisecond > 0L)
        assertEquals(15, stored.tissuePressures.split(",").size)
    }

    /** Near the surface the end layer shows; swiping it to the right ends the dive and stops the BLE service. */
    @Test
    fun e2_endLayerSwipeFinishesTheDive() {
        val orders = serviceOrders()
        val act = open()
        go(0f, 20f, 80)
        go(20f, 20f, 120)
        val end = act.supportFragmentManager.findFragmentById(R.id.activity_diving_view2) as FinishDivingFragment
        assertEquals(View.GONE, end.binding.root.visibility)
        go(20f, 1f, 120)
        assertEquals(View.VISIBLE, end.binding.root.visibility)
        val layer = end.binding.rootLayout
        layer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        layer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, app.resources.displayMetrics.widthPixels - 5f, 5f, 0))
        frames(60)
        assertEquals("serviceStop", orders.last())
        assertFalse(DivingRealtimeActivity.sharedSession!!.simulatedRecorder!!.isDiving)
        assertEquals(InitialActivity::class.java.name, shadowOf(act).nextStartedActivity.component!!.className)
        assertTrue(act.isFinishing)
    }
}
