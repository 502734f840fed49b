/*
 * Checks where ReNewMainActivity sends the user when it starts and where the launcher activity
 * routes to it. Each test gets a RestServer whose address goes into minevel.api.url before
 * RetrofitHolder is set up and setUpPhone runs. signIn goes through LoginActivity's own views, and
 * each route is then read from the next intent started by the built activity. The GPS provider is
 * switched on through the LocationManager shadow, so the server's notice popup shows and the
 * back-button test meets no location prompt.
 */
package com.ao.minevel

import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import app.api.RetrofitHolder
import app.login.handlers.ButtonAction
import app.ui.common.MultiInputDialog
import app.ui.common.WebFragment
import app.units.AppUtils
import com.ao.minevel.data.Entity.LOGOUT_USER_ID
import com.ao.minevel.ui.base.FragmentActivity
import com.ao.minevel.ui.base.MinevelApplication
import com.ao.minevel.ui.feature.ReNewMainActivity
import com.ao.minevel.ui.feature.firstSetting.FirstSettingActivity
import com.ao.minevel.ui.feature.login.InitialActivity
import com.ao.minevel.ui.feature.login.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import restserver.RestServer
import session.UserSession
import java.time.Duration
import java.util.concurrent.TimeUnit

/** The main screen's resume routes (D1) and the launcher's routes to it (A2). */
@RunWith(RobolectricTestRunner::class)
class MainRoutesTest {
    private val server = RestServer()
    private lateinit var app: MinevelApplication

    @Before
    fun setUp() {
        System.setProperty("minevel.api.url", server.start())
        RetrofitHolder.setUp(HashMap())
        // Keeps the application that setUpPhone returns, for stored flags and the location
        // service.
        app = setUpPhone()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun d1_signedInWithMissingPermissionsGoesToPermissionStep() {
        signIn() // runtime permissions are not granted on this phone
        val main = Robolectric.buildActivity(ReNewMainActivity::class.java).setup().get()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(FirstSettingActivity::class.java.name, next.component!!.className)
        // The extra is a Set that holds only the Permission step, so no other setting step is
        // requested.
        assertEquals(setOf(FirstSettingActivity.ProcessFragment.Permission), next.getSerializableExtra("fragments"))
    }

    @Test
    fun d1_gpsOnShowsServerPopupWhoseNoticeOpensInWebView() {
        gpsOn()
        // The popup is set for language en with id 7; the same id must appear in the notice URL
        // checked at the end of the test.
        server.setPopup("en", 7, "Dive safe", "Check your gear")
        val main = Robolectric.buildActivity(ReNewMainActivity::class.java).setup().get()
        val dialog = waitFor { (ShadowDialog.getLatestDialog() as? MultiInputDialog)?.takeIf { it.isShowing } }
        assertEquals("Dive safe", dialog.binding.titleText.text.toString())
        assertEquals("Check your gear", dialog.binding.timeText.text.toString())

        // Tapping headerLayout both starts FragmentActivity and dismisses the popup.
        dialog.binding.headerLayout.performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(FragmentActivity::class.java.name, next.component!!.className)
        assertFalse(dialog.isShowing)
        // The captured intent is replayed into a FragmentActivity, which must host exactly one
        // fragment, a WebFragment.
        val web = Robolectric.buildActivity(FragmentActivity::class.java, next).setup().get()
            .supportFragmentManager.fragments.single() as WebFragment
        assertEquals("Notice", web.titleView!!.text.toString())
        val url = shadowOf(web.webView!!).lastLoadedUrl
        // No one is signed in, so the URL is built with LOGOUT_USER_ID.
        assertEquals(RetrofitHolder.noticeUrl(7, LOGOUT_USER_ID), url)
        // The page is fetched from the local server, and its body must contain the popup's
        // message.
        assertTrue(java.net.URL(url).readText().contains("Check your gear"))
    }

    @Test
    fun d1_backTwiceExits() {
        gpsOn() // no location prompt in front of the screen
        val main = Robolectric.buildActivity(ReNewMainActivity::class.java).setup().get()
        // 500 ms of looper time lets the start-up work settle before back is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        main.onBackPressed()
        assertEquals("Press back again to exit.", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        // The second press comes right after the first, with no looper time between them.
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun a2_storedLoginWithFinishedFirstSettingOpensMain() {
        signIn()
        AppUtils.saveGlobalBoolean(app, "IS_FIRST_SETTING_FINISHED", true)
        val next = launch()
        assertEquals(ReNewMainActivity::class.java.name, next.component!!.className)
        // Equality with the bare flag means CLEAR_TOP is the only flag set on the intent.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.flags)
    }

    @Test
    fun a2_noLoginFlowOpensMainAsGuest() {
        // With no stored login and the login flow turned off, the launcher must still open the
        // main screen, with no session.
        AppUtils.saveGlobalBoolean(app, "startLoginFlow", false)
        val next = launch()
        assertEquals(ReNewMainActivity::class.java.name, next.component!!.className)
        assertNull(UserSession.currentUser())
    }

    private fun gpsOn() =
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)

    private fun launch(): Intent {
        // Takes the package's launch intent, so InitialActivity is reached through the manifest
        // entry; the intent it starts next is returned.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return shadowOf(Robolectric.buildActivity(InitialActivity::class.java, intent).setup().get()).nextStartedActivity
    }

    /** Signs a verified user in through the login screen's views, as a user does. */
    private fun signIn() {
        // The address is already verified, so no verification dialog blocks the move to the next
        // screen.
        server.addUser("diver@example.com", "secret123", "Diver", emailVerified = true)
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val fragment = login.loginFragment!!
        fragment.emailInput!!.setText("diver@example.com")
        fragment.loginButton!!.performClick()
        waitFor { fragment.loginProcess.takeIf { it == ButtonAction.INPUT_PW } }
        // The step's flip (title set at 750 ms, input cleared when the 1000 ms flip ends).
        waitFor { fragment.titleView!!.text.takeIf { it == "Enter your password" } }
        // Two seconds of looper time finish the flip, so the password typed next is not cleared.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        fragment.emailInput!!.setText("secret123")
        fragment.loginButton!!.performClick()
        // The wait ends once the login screen starts any activity, after which a session must
        // exist.
        waitFor { shadowOf(login).nextStartedActivity }
        assertTrue(UserSession.currentUser() != null)
    }
}
