/*
 * Drives the realtime scuba screen through scripted dives fed by the Mini helper and checks what
 * its info layer shows. dive sets up the phone, the camera and the paired Mini, opens the screen
 * with connection type 1, waits until the Mini takes a surface sample, then plays each leg as a
 * series of pressure samples. info fetches the info layer's binding. Both tests read the tracker
 * through the shared session, so each value on screen is compared with the tracker's own value.
 */
package com.ao.minevel

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import app.data.config.CountdownFragment
import com.ao.minevel.ui.feature.onDiving.scubaDiving.DivingRealtimeActivity
import com.ao.minevel.ui.feature.onDiving.scubaDiving.LayerInfoFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The overlays of the realtime scuba dive screen while the DV_MINI plays a dive. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "land", instrumentedPackages = ["app.diving3"])
class ScubaOverlayTest {
    /**
     * One Mini per test instance; dive pairs it before the screen opens.
     */
    private val mini = Mini()

    /** Opens the dive screen as the dive tab does; depth then runs linearly over the legs (metres, seconds). */
    private fun dive(vararg legs: Pair<Float, Int>): DivingRealtimeActivity {
        val app = setUpPhone()
        setCameraFpsRanges(app)
        mini.pair()
        val intent = Intent(app, DivingRealtimeActivity::class.java).putExtra("ConnectionType", 1)
        val act = Robolectric.buildActivity(DivingRealtimeActivity::class.java, intent).setup().get()
        var n = 0
        // notify tells whether the sample was taken; the loop tries once per frame and gives up
        // after about 301 tries.
        while (!mini.notify(1.013f, 25f, 0) && n++ < 300) frames(1)
        var from = 0f
        for ((to, seconds) in legs) {
            for (s in 0 until seconds step 2) {
                // A sample every 2 s of a leg: in 20f to 80 starting from 0 m, s = 40 gives 10 m,
                // so 1.01325 + 10 × 0.1005 = 2.01825. The last sample is at s = 78, so a leg's end
                // depth arrives only with the next leg's first sample.
                mini.notify(1.01325f + (from + (to - from) * s / seconds) * 0.1005f, 18f, 0)
                frames(125)
            }
            // Each leg starts at the depth the previous leg ended on, and the first leg starts at
            // 0 m.
            from = to
        }
        return act
    }

    private fun info(act: DivingRealtimeActivity) =
        (act.supportFragmentManager.findFragmentById(R.id.activity_diving_view3) as LayerInfoFragment).getBinding()

    @Test
    fun e3_infoLayerShowsDepthTimeAndNdl() {
        val act = dive(20f to 80, 20f to 120)
        val ndl = DivingRealtimeActivity.sharedSession!!.simulatedRecorder!!.ndlMinutes
        val info = info(act)
        assertEquals("20.1", info.depthValue.text.toString())
        assertEquals("18", info.tempValue.text.toString())
        assertEquals("NDL", info.limitLabel.text.toString())
        assertEquals("$ndl", info.ceilingLabel.text.toString())
        assertTrue("NDL $ndl", ndl in 20..60)
        assertEquals("min", info.timeLabel.text.toString())
        // The legs cover 80 + 120 = 200 s, so the dive time is expected to read three minutes and
        // some seconds.
        assertTrue(info.timeValue.text.toString(), info.timeValue.text.startsWith("03:"))
        val countdown = act.supportFragmentManager.findFragmentById(R.id.flex_diving_activity) as CountdownFragment
        assertTrue(countdown.views.all { it!!.visibility == View.GONE })
        val graph = info.graphView.apply { layout(0, 0, 737, 414) }
        graph.draw(Canvas(Bitmap.createBitmap(737, 414, Bitmap.Config.ARGB_8888)))
        // Laying out and drawing the graph at 737 × 414 px sets lastDrawnY. The expected y is
        // linear in the 20.06 m depth, within 0.5 px.
        assertEquals(204.7f + 20.06f * 154.4f / 30f, graph.lastDrawnY, 0.5f)
    }

    /** Past the no-decompression limit the stop field shows the ceiling instead of the NDL. */
    @Test
    fun e3_decoDiveShowsStopDepth() {
        val act = dive(40f to 120, 40f to 900)
        val tracker = DivingRealtimeActivity.sharedSession!!.simulatedRecorder!!
        val info = info(act)
        // After 120 + 900 s down to 40 m, the NDL is expected to be negative, which switches the
        // labels to the stop depth.
        assertTrue("NDL ${tracker.ndlMinutes}", tracker.ndlMinutes < 0)
        assertEquals("STOP DEPTH", info.limitLabel.text.toString())
        assertEquals(String.format("%.1f", tracker.ceilingDepth), info.ceilingLabel.text.toString())
        assertEquals("m", info.timeLabel.text.toString())
    }
}
