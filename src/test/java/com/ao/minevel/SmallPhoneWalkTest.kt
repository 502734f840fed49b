package com.ao.minevel

import android.app.AppOpsManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.api.RetrofitHolder
import app.databinding.DiveTypeFilterBindingImpl
import app.databinding.FilterTabsBinding
import app.logbook.LogbookMainFragment
import app.login.handlers.ButtonAction
import app.units.AppUtils
import com.ao.minevel.ui.feature.ReNewMainActivity
import com.ao.minevel.ui.feature.firstSetting.FirstSettingActivity
import com.ao.minevel.ui.feature.firstSetting.HousingSelectFragment
import com.ao.minevel.ui.feature.firstSetting.PermissionFragment
import com.ao.minevel.ui.feature.firstSetting.SerialFragment
import com.ao.minevel.ui.feature.logbook.DateLogsFragment
import com.ao.minevel.ui.feature.login.InitialActivity
import com.ao.minevel.ui.feature.login.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import restserver.RestServer
import java.time.Duration

/**
 * The screens on a small phone (360 x 740 dp), walked from the launcher by touch as a person reaches them (A2 on):
 * sign-in, the first setting's first steps, the main screen's GPS prompt, its four tabs and the logbook's lists.
 * Each touch is a finger on the middle of its control, delivered through the window: it fails on a control that is
 * 0 px or off the window (after its scrolling parent brings it in), and one that is covered does not do its job.
 * Each screen reached is swept for a shown control with a click listener that has no width or height.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-port-mdpi")
class SmallPhoneWalkTest {
    private val server = RestServer()

    @After
    fun tearDown() = server.stop()

    @Test
    fun a2_fromTheLauncherByTouch() {
        System.setProperty("minevel.api.url", server.start())
        RetrofitHolder.setUp(HashMap())
        val app = setUpPhone()
        shadowOf(app).grantPermissions(*AppUtils.getMissingPermissions(app))
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
            android.os.Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        server.addUser("diver@example.com", "secret123", "Diver", emailVerified = true)

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val initial = Robolectric.buildActivity(InitialActivity::class.java, launch).setup().get()
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(initial).nextStartedActivity).setup().get()
        val form = login.loginFragment!!
        frames(30)
        sweep(login.window.decorView)
        touch(login.window.decorView, form.emailInput!!)
        form.emailInput!!.setText("diver@example.com")
        touch(login.window.decorView, form.loginButton!!)
        waitFor { (form.loginProcess == ButtonAction.INPUT_PW).takeIf { it } }
        frames(125) // the step's flip
        sweep(login.window.decorView)
        form.emailInput!!.setText("secret123")
        touch(login.window.decorView, form.loginButton!!)
        val next = waitFor { shadowOf(login).nextStartedActivity }

        val setting = Robolectric.buildActivity(FirstSettingActivity::class.java, next).setup().get()
        frames(32)
        val pager = setting.binding.viewPager
        sweep(setting.window.decorView)
        touch(setting.window.decorView, page<PermissionFragment>(setting).binding.actionButton)
        waitFor { pager.currentItem.takeIf { it == 1 } }
        val housing = page<HousingSelectFragment>(setting)
        val list = waitFor { housing.binding.itemList.takeIf { it.childCount > 0 } }
        sweep(setting.window.decorView)
        touch(setting.window.decorView, list.getChildAt(0))
        touch(setting.window.decorView, housing.binding.actionButton)
        waitFor { pager.currentItem.takeIf { it == 2 } }
        val serial = page<SerialFragment>(setting).binding
        touch(setting.window.decorView, serial.input)
        assertTrue(serial.input.hasFocus())
        onWindow(setting.window.decorView, serial.submitButton)

        // The main screen, as the first setting's end (or back on the e-mail step) opens it; GPS is off.
        val main = Robolectric.buildActivity(ReNewMainActivity::class.java).setup().get()
        frames(30)
        val root = main.window.decorView
        val gps = waitFor { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing } }
        sweep(gps.window!!.decorView)
        touch(gps.window!!.decorView, text(gps.window!!.decorView, "Cancel"))
        assertFalse(gps.isShowing)
        val tabs = main.binding.tabLayout
        for (i in listOf(1, 2, 3, 0, 1)) {
            touch(root, tabs.getTabAt(i)!!.view)
            frames(30)
            assertEquals(i, tabs.selectedTabPosition)
            assertEquals(i, main.binding.viewPager.currentItem)
            ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { it.dismiss() }
            sweep(root)
        }
        val logbook = main.supportFragmentManager.fragments.filterIsInstance<LogbookMainFragment>().single()
        val filters = (logbook.binding as DiveTypeFilterBindingImpl).includeMainLogbookfilterTypeSpinner as FilterTabsBinding
        for (label in listOf(filters.dateLabel, filters.bookmarkLabel, filters.mapLabel, filters.dateLabel)) {
            touch(root, filters.root)
            touch(root, label)
            frames(10)
            assertEquals(label.text, filters.title.text)
            sweep(root)
        }
        val calendar = logbook.childFragmentManager.fragments.filterIsInstance<DateLogsFragment>().single().filterViewModel
        touch(root, text(root, "Jan"))
        touch(root, text(root, "Dec"))
        assertEquals(0 to 11, calendar.startIndex to calendar.endIndex)
    }

    /** The shown TextView that reads [word]. */
    private fun text(root: View, word: String): View {
        fun find(v: View): View? = when {
            !v.isShown -> null
            v is TextView && v.text.toString() == word -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        return find(root) ?: throw AssertionError("no \"$word\" shown")
    }

    /** Where [v] lies in its window, once its scrolling parents have brought it in; fails when it is 0 px or off the window. */
    private fun onWindow(root: View, v: View): IntArray {
        v.requestRectangleOnScreen(Rect(0, 0, v.width, v.height), true)
        settle(root)
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        val name = describe(v)
        assertTrue("$name is ${v.width}x${v.height} px", v.isShown && v.width > 0 && v.height > 0)
        assertTrue("$name at ${at[0]},${at[1]} ${v.width}x${v.height} is off the ${root.width}x${root.height} window",
            at[0] >= 0 && at[1] >= 0 && at[0] + v.width <= root.width && at[1] + v.height <= root.height)
        return at
    }

    /**
     * Draws the window a few frames, as a phone does: pagers and scrollers move, and view animations run, only as
     * they are drawn.
     */
    private fun settle(root: View) = repeat(4) {
        root.draw(Canvas(Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)))
        frames(16)
    }

    /** A finger down and up on the middle of [v], through its window. */
    private fun touch(root: View, v: View) {
        val at = onWindow(root, v)
        val x = at[0] + v.width / 2f
        val y = at[1] + v.height / 2f
        val down = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(60))
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, x, y, 0))
        frames(16)
    }

    /** Fails on a shown control (a view with a click listener) that has no width or height. */
    private fun sweep(root: View) {
        val flat = ArrayList<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v.hasOnClickListeners() && (v.width == 0 || v.height == 0)) flat.add("${describe(v)} ${v.width}x${v.height}")
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        assertTrue("0 px controls: $flat", flat.isEmpty())
    }

    private fun describe(v: View): String {
        val id = if (v.id == View.NO_ID) "" else runCatching { "#" + v.resources.getResourceEntryName(v.id) }.getOrDefault("#${v.id}")
        return v.javaClass.simpleName + id + (if (v is TextView) " \"${v.text}\"" else "")
    }
}
