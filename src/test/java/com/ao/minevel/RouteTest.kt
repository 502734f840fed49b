package com.ao.minevel

import android.os.Looper
import android.view.ViewGroup
import android.widget.Button
import com.ao.minevel.Service.WebLogUploaderService
import com.ao.minevel.module.underfilter.GL2MainActivity
import com.ao.minevel.ui.RouteActivity
import com.ao.minevel.ui.feature.ReNewMainActivity
import com.ao.minevel.ui.feature.debugUser.SearchOthersActivity
import com.ao.minevel.ui.feature.firstSetting.FirstSettingActivity
import com.ao.minevel.ui.feature.login.InitialActivity
import com.ao.minevel.ui.feature.onDiving.freeDiving.FreeDiveDivingActivity
import com.ao.minevel.ui.feature.onDiving.scubaDiving.DivingRealtimeActivity
import com.ao.minevel.ui.feature.onDiving.snorkel.SnorkelDivingActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The debug router (A4): each button that opens a screen. Sync needs a Firebase Auth user and is left out. */
@RunWith(RobolectricTestRunner::class)
class RouteTest {
    @Test
    fun a4_routerButtonsOpenTheirScreens() {
        setUpPhone()
        val route = Robolectric.buildActivity(RouteActivity::class.java).setup().get()
        repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
        val list = (route.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup
        val buttons = (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<Button>().associateBy { it.text.toString() }
        mapOf("Start" to DivingRealtimeActivity::class.java, "Edit" to FreeDiveDivingActivity::class.java,
            "Report" to SnorkelDivingActivity::class.java, "Map" to GL2MainActivity::class.java,
            "Notes" to FirstSettingActivity::class.java, "Additional" to SearchOthersActivity::class.java,
            "Info" to ReNewMainActivity::class.java, "Close" to InitialActivity::class.java, "Save" to InitialActivity::class.java
        ).forEach { (text, screen) ->
            buttons.getValue(text).performClick()
            assertEquals(text, screen.name, shadowOf(route).nextStartedActivity.component!!.className)
        }
        buttons.getValue("Delete").performClick()
        assertEquals(WebLogUploaderService::class.java.name, shadowOf(route).nextStartedService.component!!.className)
    }
}
