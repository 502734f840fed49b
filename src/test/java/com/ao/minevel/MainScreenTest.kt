/*
 * Builds ReNewMainActivity on the phone that setUpPhone prepares and checks its first screen after
 * 500 ms of main-looper time. The first ViewPager found in the view tree must hold four pages, a
 * DiveComMainFragment must be attached to the activity, and the latest dialog must be a
 * MultiInputDialog that is showing.
 */
package com.ao.minevel

import android.os.Looper
import androidx.viewpager.widget.ViewPager
import app.data.config.DiveComMainFragment
import app.ui.common.MultiInputDialog
import com.ao.minevel.ui.feature.ReNewMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The main screen (D1) as the launcher's guest route opens it. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    @Before
    fun phone() {
        setUpPhone()
    }

    @Test
    fun d1_mainScreenShowsFourTabsAndAsksForGps() {
        val main = Robolectric.buildActivity(ReNewMainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // Takes the first ViewPager found depth-first in the decor view; the !! fails the test if
        // there is none.
        val pager = pagerIn(main.window.decorView)!!
        assertEquals(4, pager.adapter!!.count)
        assertTrue(main.supportFragmentManager.fragments.any { it is DiveComMainFragment })
        // With GPS off the location prompt shows instead of the notice popup.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is MultiInputDialog && dialog.isShowing)
    }

    /**
     * Depth-first search that returns the first ViewPager, or null when the tree has none.
     */
    private fun pagerIn(view: android.view.View): ViewPager? = when (view) {
        is ViewPager -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { pagerIn(view.getChildAt(it)) }
        else -> null
    }
}
