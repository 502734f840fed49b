package com.ao.minevel

import android.content.Intent
import android.os.Looper
import com.ao.minevel.data.localRoom.Helper.AppDatabase
import com.ao.minevel.ui.base.MinevelApplication
import com.ao.minevel.ui.feature.onDiving.freeDiving.FreeDiveDivingActivity
import com.ao.minevel.ui.feature.onDiving.freeDiving.FreeDiveInfoFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The free-dive screen with the DV_MINI playing breath-holds. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["app.diving3", "app.diving2"])
class FreeDiveTest {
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

    /**
     * Depth linear from -> to over the given seconds, a sample every second, at 18 °C (sea water), under a
     * surface of 1.01325 bar unless given.
     */
    private fun go(from: Float, to: Float, seconds: Int, surface: Float = 1.01325f) {
        for (s in 0 until seconds) {
            mini.notify(surface + (from + (to - from) * s / seconds) * 0.1005f, 18f, 0)
            frames(62)
        }
    }

    private val db by lazy { AppDatabase.getInstance(app).openHelper.readableDatabase }
    private fun q(sql: String) = db.query(sql).use { if (it.moveToFirst()) it.getFloat(0) else -1f }

    /** Opens the free-dive screen as the dive tab does and waits for the mini's notifications at the surface. */
    private fun open(mini: Mini, surface: Float = 1.013f): FreeDiveDivingActivity {
        val intent = Intent(app, FreeDiveDivingActivity::class.java).putExtra("ConnectionType", 1)
        val act = Robolectric.buildActivity(FreeDiveDivingActivity::class.java, intent).setup().get()
        var n = 0
        while (!mini.notify(surface, 25f, 0) && n++ < 300) frames(1)
        return act
    }

    @Test
    fun f1_breathHoldsAreLoggedAsFreeDive() {
        open(mini)
        go(0f, 0f, 4)
        // A 12 m hold of 50 s, then a 20 m hold of 40 s.
        go(0f, 12f, 15); go(12f, 12f, 20)
        // As a diver takes seconds, the log's row is stored before the summaries update it.
        waitFor { (q("SELECT COUNT(*) FROM logs") > 0f).takeIf { it } }
        go(12f, 0f, 15); go(0f, 0f, 30)
        go(0f, 20f, 15); go(20f, 20f, 10); go(20f, 0f, 15); go(0f, 0f, 30)
        // The summaries are stored off the main thread; the 20 m hold's (the shorter) comes last.
        waitFor { (q("SELECT maxDepthBreathHoldTime FROM logs") in 1f..q("SELECT maxBreathHoldTime FROM logs") - 1f).takeIf { it } }
        assertEquals(20f, q("SELECT maxDepth FROM logs"), 0.3f)
        assertEquals("FREE", db.query("SELECT logbookType FROM logs").use { it.moveToFirst(); it.getString(0) })
        assertEquals(50f, q("SELECT maxBreathHoldTime FROM logs"), 2f)
        assertEquals(12f, q("SELECT maxBreathHoldDepth FROM logs"), 0.3f)
        assertEquals(40f, q("SELECT maxDepthBreathHoldTime FROM logs"), 2f)
    }

    @Test
    fun f1_aShallowerHoldAfterTheDeepestKeepsItsTime() {
        open(mini)
        go(0f, 0f, 4)
        // A 20 m hold of 30 s, a 12 m hold of 20 s, then the longest: 15 m for 50 s.
        go(0f, 20f, 15)
        waitFor { (q("SELECT COUNT(*) FROM logs") > 0f).takeIf { it } }
        go(20f, 0f, 15); go(0f, 0f, 30)
        go(0f, 12f, 10); go(12f, 0f, 10); go(0f, 0f, 30)
        go(0f, 15f, 15); go(15f, 15f, 20); go(15f, 0f, 15); go(0f, 0f, 30)
        waitFor { (q("SELECT maxBreathHoldTime FROM logs") > 45f).takeIf { it } }
        assertEquals(20f, q("SELECT maxDepth FROM logs"), 0.3f)
        assertEquals(30f, q("SELECT maxDepthBreathHoldTime FROM logs"), 2f)
    }

    /** Paused, resumed and paused again before the mini connects, the screen goes on; closed, it lets the service go. */
    @Test
    fun f1_pausedTwiceBeforeTheMiniConnectsThenClosedUnbindsTheService() {
        val intent = Intent(app, FreeDiveDivingActivity::class.java).putExtra("ConnectionType", 1)
        Robolectric.buildActivity(FreeDiveDivingActivity::class.java, intent).setup().pause().resume().pause().stop().destroy()
        assertTrue(shadowOf(app).unboundServiceConnections.isNotEmpty())
    }

    /**
     * Half an hour back at the surface ends a session at a mountain lake (0.9 bar): its log keeps the hold and
     * the samples, the mini is let go and the screen closes. The next session, at sea, takes its own surface.
     */
    @Test
    fun f1_halfAnHourAtTheSurfaceEndsTheSession() {
        val orders = serviceOrders()
        val act = open(mini, 0.9f)
        go(0f, 0f, 4, 0.9f)
        go(0f, 12f, 15, 0.9f); go(12f, 12f, 20, 0.9f); go(12f, 0f, 15, 0.9f); go(0f, 0f, 10, 0.9f)
        waitFor { (q("SELECT maxBreathHoldTime FROM logs") > 0f).takeIf { it } }
        repeat(60) {
            mini.notify(0.9f, 18f, 0)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        }
        assertTrue(act.isFinishing)
        assertEquals("serviceStop", orders.last())
        assertEquals(50f, q("SELECT maxBreathHoldTime FROM logs"), 2f)
        assertEquals(12f, q("SELECT maxDepth FROM logs"), 0.3f)
        val logId = db.query("SELECT logId FROM logs").use { it.moveToFirst(); it.getString(0) }
        waitFor { (q("SELECT count(*) FROM divedatas WHERE logId = '$logId' AND diveDataType = 'SENSOR'") >= 5f).takeIf { it } }

        val sea = Mini().pair()
        val next = open(sea)
        repeat(5) { sea.notify(1.01325f, 18f, 0); frames(62) }
        sea.notify(1.01325f + 10f * 0.1005f, 18f, 0)
        frames(62)
        val info = next.supportFragmentManager.findFragmentById(R.id.activity_free_dive_diving_view2) as FreeDiveInfoFragment
        assertEquals("10", info.binding.readingText.text.toString())
    }
}
