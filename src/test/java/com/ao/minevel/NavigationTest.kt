/*
 * Checks the app-version dialog and where login leads, with a fresh RestServer for each test.
 * setUp points the API URL at the server and resets RetrofitHolder and
 * MinevelApplication.initialized before the lazily made application starts; tearDown stops the
 * server and drops appDataManager. signIn types through both login steps in the views and returns
 * the activity login starts.
 */
package com.ao.minevel

import android.content.Intent
import app.api.RetrofitHolder
import app.units.AppUtils
import com.ao.minevel.ui.base.MinevelApplication
import com.ao.minevel.ui.feature.ReNewMainActivity
import com.ao.minevel.ui.feature.firstSetting.FirstSettingActivity
import com.ao.minevel.ui.feature.firstSetting.FirstSettingActivity.ProcessFragment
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import restserver.RestServer
import java.util.concurrent.TimeUnit

/**
 * The app-version check of every screen (A3) and where login leaves to (B7), against the REST
 * server replacement. The application is made lazily, so it starts (and asks for the latest
 * version) only once the server is up, as a fresh process would.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class NavigationTest {
    /**
     * JUnit makes a new instance, and so a new server, for each test.
     */
    private val server = RestServer()

    @Before
    fun setUp() {
        // start() returns the server's base URL, set before the application is created and asks
        // for the version.
        System.setProperty("minevel.api.url", server.start())
        // An empty header map: no Authorization until someone signs in.
        RetrofitHolder.setUp(HashMap())
        // Each test is a fresh process: the application's one-time start runs again.
        MinevelApplication.initialized = false
    }

    @After
    fun tearDown() {
        server.stop()
        // The next test's process has no version check of this one's server.
        MinevelApplication.appDataManager = null
    }

    @Test
    fun a3_newerServerVersionShowsUpdateDialog() {
        // 9.0.0 is served as newer than the installed version.
        server.setConfig("lastest_version_android_renewal", "9.0.0")
        Robolectric.buildActivity(LoginActivity::class.java).setup()
        // The check runs asynchronously, so the dialog is polled for.
        val dialog = waitFor { ShadowAlertDialog.getLatestAlertDialog() }
        assertTrue(dialog.isShowing)
        assertEquals("A new version is available. Please update the app.", shadowOf(dialog).message.toString())
    }

    @Test
    fun a3_installedVersionShowsNoDialog() {
        // The version this test treats as installed, so no update is offered.
        server.setConfig("lastest_version_android_renewal", "3.8.6")
        Robolectric.buildActivity(LoginActivity::class.java).setup()
        val state = MinevelApplication.appDataManager!!.updateState
        // Waits until the check has a value and it succeeded; idling afterwards runs anything it
        // posted before asserting that no dialog appeared.
        assertTrue(waitFor { state.value }.success)
        ShadowLooper.idleMainLooper()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun b7_backOnEmailStepSkipsLoginToMain() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Back on the email step starts the main screen with only REORDER_TO_FRONT, clears
        // startLoginFlow and finishes login.
        login.onBackPressed()
        val next = shadowOf(login).nextStartedActivity
        assertEquals(ReNewMainActivity::class.java.name, next.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, next.flags)
        assertFalse(AppUtils.getGlobalBoolean(login, "startLoginFlow", true))
        assertTrue(login.isFinishing)
    }

    @Test
    fun b7_verifiedSignInGoesToFirstSetting() {
        server.addUser("diver@example.com", "secret123", "Diver", emailVerified = true)
        val next = signIn("diver@example.com", "secret123")
        assertEquals(FirstSettingActivity::class.java.name, next.component!!.className)
        // Without the finished-first-setting flag, sign-in opens first setting with these three
        // pages.
        assertEquals(setOf(ProcessFragment.Permission, ProcessFragment.Mini, ProcessFragment.Housing),
            next.getSerializableExtra("fragments"))
    }

    @Test
    fun b7_signInAfterFinishedFirstSettingGoesToMain() {
        server.addUser("diver@example.com", "secret123", "Diver", emailVerified = true)
        // With this flag set, sign-in skips first setting.
        AppUtils.saveGlobalBoolean(RuntimeEnvironment.getApplication(), "IS_FIRST_SETTING_FINISHED", true)
        val next = signIn("diver@example.com", "secret123")
        assertEquals(ReNewMainActivity::class.java.name, next.component!!.className)
    }

    /** Email step, then password step, through the views; returns the screen login opens. */
    private fun signIn(email: String, password: String): Intent {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The same input takes the email, then the password.
        val fragment = login.loginFragment!!
        fragment.emailInput!!.setText(email)
        fragment.loginButton!!.performClick()
        // lastEmail is set once the email step is accepted.
        waitFor { fragment.lastEmail.takeIf { it == email } }
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS) // the step's flip animation
        fragment.emailInput!!.setText(password)
        fragment.loginButton!!.performClick()
        // Polled until login starts the next screen.
        return waitFor { shadowOf(login).nextStartedActivity }
    }
}
