package com.ao.minevel

import android.content.Intent
import com.ao.minevel.data.localRoom.Helper.AppDatabase
import com.ao.minevel.ui.base.MinevelApplication
import com.ao.minevel.ui.feature.onDiving.freeDiving.FreeDiveDivingActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The free-dive screen (issue 8) with the DV_MINI playing breath-holds. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["app.diving3", "app.diving2"])
class FreeDiveTest {
    private lateinit var app: MinevelApplication
    private val mini = Mini()

    @Before
    fun phone() {
        app = setUpPhone()
        setCameraFpsRanges(app)
        mini.pair()
    }

    /** Depth linear from -> to over the given seconds, a sample every second, at 18 °C (sea water). */
    private fun go(from: Float, to: Float, seconds: Int) {
        for (s in 0 until seconds) {
            mini.notify(1.01325f + (from + (to - from) * s / seconds) * 0.1005f, 18f, 0)
            frames(62)
        }
    }

    private val db by lazy { AppDatabase.getInstance(app).openHelper.readableDatabase }
    private fun q(sql: String) = db.query(sql).use { if (it.moveToFirst()) it.getFloat(0) else -1f }

    @Test
    fun f1_breathHoldsAreLoggedAsFreeDive() {
        val intent = Intent(app, FreeDiveDivingActivity::class.java).putExtra("ConnectionType", 1)
        Robolectric.buildActivity(FreeDiveDivingActivity::class.java, intent).setup().get()
        var n = 0
        while (!mini.notify(1.013f, 25f, 0) && n++ < 300) frames(1)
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
}
