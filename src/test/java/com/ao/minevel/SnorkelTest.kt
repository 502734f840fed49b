/*
 * Opens the snorkel screen the way the debug router does, then checks its info panel, its gallery
 * pick and the timing of its floating button. open prepares the phone and camera, posts a sticky
 * battery broadcast at level 80, builds RouteActivity, clicks its "Report" button and starts
 * SnorkelDivingActivity from the intent that click records. at and buttons reach views by child
 * index, so both tests depend on the exact nesting of the layouts.
 */
package com.ao.minevel

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.ao.minevel.ui.RouteActivity
import com.ao.minevel.ui.feature.onDiving.snorkel.SnorkelDivingActivity
import com.ao.minevel.ui.feature.retouch.RetouchResultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowPowerManager
import java.io.File
import java.time.Duration

/** The snorkel screen (G1), opened from the debug router. */
@RunWith(RobolectricTestRunner::class)
class SnorkelTest {
    /**
     * Walks down child indices from this view: at(0, 0, 3) is child 3 of child 0 of child 0. Every
     * index before the last must land on a ViewGroup or the cast fails, and an index out of range
     * also fails.
     */
    private fun ViewGroup.at(vararg i: Int): View = i.fold(this as View) { v, n -> (v as ViewGroup).getChildAt(n) }

    /** Opens the screen as the router's "Report" button does. */
    private fun open(): SnorkelDivingActivity {
        val app = setUpPhone()
        setCameraFpsRanges(app)
        // Sent before the screen opens, so the sticky battery level of 80 is already there; the
        // info test expects "80%".
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80))
        val route = Robolectric.buildActivity(RouteActivity::class.java).setup().get()
        frames(3)
        // The router's buttons sit two levels below the content view, and first throws if no
        // Button reads "Report".
        val list = (route.findViewById<ViewGroup>(android.R.id.content).at(0, 0)) as ViewGroup
        (0 until list.childCount).map { list.getChildAt(it) }.first { it is Button && it.text.toString() == "Report" }.performClick()
        val snorkel = Robolectric.buildActivity(SnorkelDivingActivity::class.java, shadowOf(route).nextStartedActivity).setup().get()
        frames(30)
        return snorkel
    }

    private fun buttons(snorkel: SnorkelDivingActivity) = snorkel.supportFragmentManager.findFragmentById(R.id.snorkel_floating_btn)!!.view as ViewGroup

    @Test
    fun g1_infoShowsTheBatteryAndAGalleryPickOpensTheRetouch() {
        val snorkel = open()
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld)
        val fragments = snorkel.supportFragmentManager
        val info = fragments.findFragmentById(R.id.snorkel_info)!!.view as ViewGroup
        assertEquals("80%", (info.at(0, 0, 3) as TextView).text.toString())
        val buttons = buttons(snorkel)
        assertEquals(View.VISIBLE, buttons.visibility)

        (buttons.at(0, 2) as Button).performClick()
        // The button starts a chooser for result with request code 4660, and the pick intent
        // travels inside it as EXTRA_INTENT.
        val pick = shadowOf(snorkel).nextStartedActivityForResult
        assertEquals(4660, pick.requestCode)
        assertEquals(Intent.ACTION_PICK, pick.intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.action)
        // A real 8 × 8 JPEG, so that the path handed on to the retouch screen names an existing
        // file.
        val photo = File(snorkel.filesDir, "shot.jpg")
        photo.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // Registers RetouchTest.Gallery under the MediaStore authority with its picked field set
        // to that path, so this provider serves the content URI returned below.
        Robolectric.setupContentProvider(RetouchTest.Gallery::class.java, MediaStore.AUTHORITY).picked = photo.path
        shadowOf(snorkel).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/external/images/media/3")))
        // Handling the result starts RetouchResultActivity with a file path in
        // IMAGE_URI_FROM_GALLERY.
        val retouch = shadowOf(snorkel).nextStartedActivity
        assertEquals(RetouchResultActivity::class.java.name, retouch.component!!.className)
        assertTrue(File(retouch.getStringExtra("IMAGE_URI_FROM_GALLERY")!!).isFile)
    }

    /** A tap shows the button's caption for 5 s; 10 s without a tap dims the button to half. */
    @Test
    @Config(instrumentedPackages = ["app.snorkel", "com.ao.minevel.ui.feature.onDiving.snorkel"])
    fun g1_floatingButtonHidesAfter5sAndDimsAfter10s() {
        val buttons = buttons(open())
        val image = buttons.at(0, 0)
        val caption = buttons.at(0, 3, 0)
        // The tap shows the caption, and two frames let it appear.
        image.performClick()
        frames(2)
        assertEquals(View.VISIBLE, caption.visibility)
        // 6 s passes the 5 s caption limit while the button keeps full alpha. The next 5 s make 11
        // s since the tap, which is past the 10 s dimming mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals(View.GONE, caption.visibility)
        assertEquals(1f, image.alpha)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(0.5f, image.alpha)
    }
}
