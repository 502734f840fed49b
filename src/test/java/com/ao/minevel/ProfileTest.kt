/*
 * Drives the profile tab, the app info and web pages and the settings screen against a local
 * RestServer. Each test checks what the screen shows and which activities, dialogs and server
 * calls it produces. setUp starts the server and hands its address to the app through system
 * properties before Retrofit and the phone are set up, and tearDown stops it after each test. Most
 * tests seed the server with an account, sign in through LoginActivity with signIn, then reach the
 * profile fragment with openProfile. Asynchronous results are awaited with waitFor, whose blocks
 * give null until the expected value appears.
 */
package com.ao.minevel

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import app.api.RetrofitHolder
import app.login.handlers.ButtonAction
import app.profile.AppInfoFragment
import app.profile.ProfileFragment
import app.sync3.RenewalDatabase
import app.ui.common.WebFragment
import app.units.AppUtils
import com.ao.minevel.data.Entity.User
import com.ao.minevel.server.LoginBlocUserModel
import com.ao.minevel.server.aws.dto.LogDTO
import com.ao.minevel.ui.base.FragmentActivity
import com.ao.minevel.ui.base.MinevelApplication
import com.ao.minevel.ui.feature.ReNewMainActivity
import com.ao.minevel.ui.feature.firstSetting.FirstSettingActivity
import com.ao.minevel.ui.feature.firstSetting.MiniHelpFragment
import com.ao.minevel.ui.feature.login.LoginActivity
import com.ao.minevel.ui.feature.setting.CloudServiceActivity
import com.ao.minevel.ui.feature.setting.SettingActivity
import com.ao.minevel.ui.preClass.MiniPairActivity
import com.google.firebase.auth.FirebaseUser
import listeners.ModelMapper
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import repository.UserRepository
import restserver.RestServer
import session.UserSession
import java.time.Duration
import java.util.concurrent.TimeUnit

/** The profile tab (L1, L2), the app info and web pages (L4, L5) and the settings screen (L6). */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    /**
     * JUnit makes a new test instance for each test, so every test gets its own server and its own
     * seeded accounts and logs.
     */
    private val server = RestServer()
    private lateinit var app: MinevelApplication

    @Before
    fun setUp() {
        // start() gives the API base URL, and the functions and store URLs reuse the same server,
        // so each endpoint the app calls lands on it. The properties are set before
        // RetrofitHolder.setUp and setUpPhone run, so anything those read during setup already
        // sees the server.
        System.setProperty("minevel.api.url", server.start())
        System.setProperty("minevel.functions.url", server.baseUrl)
        System.setProperty("minevel.store.url", server.baseUrl)
        RetrofitHolder.setUp(HashMap())
        app = setUpPhone()
    }

    /**
     * Runs after every test, failed ones included, so no server is left running into the next
     * test.
     */
    @After
    fun tearDown() = server.stop()

    @Test
    fun l1_profileTabShowsAccountStatsSerialsAndReRegistersTheMini() {
        val user = server.addUser("diver@example.com", "secret123", "Diver", emailVerified = true)
        // Config properties set on the account before signIn are the values the profile is
        // expected to show as the universal and mini serials.
        user.config.addProperty("universalSerial", "UP-2024-0001")
        user.config.addProperty("miniSerial", "MN-7788")
        // One log with maxDepth 18 and divingTime 42 makes the stats read dive count 1, depth 18
        // and time 42, as asserted below.
        server.addLog(user.email, LogDTO(userId = user.userId, logId = "log-1", startDate = RestServer.now(),
            endDate = RestServer.now(), maxDepth = 18f, divingTime = 42, updateDate = RestServer.now()))
        signIn()
        val profile = openProfile()
        assertTrue(profile.nameText.text.startsWith("Diver"))
        assertEquals("diver@example.com", profile.emailText.text.toString())
        assertEquals(listOf("1", "18", "42"), listOf(profile.diveCountText, profile.maxDepthText, profile.divingTimeText).map { it.text.toString() })
        assertEquals("UP-2024-0001", profile.universalSerialText.text.toString())
        // With a universal serial on the account, the restore row is expected to be hidden.
        assertEquals(View.GONE, profile.restoreRow.visibility)
        assertEquals("MN-7788", profile.miniSerialText.text.toString())
        assertEquals("ENGLISH", profile.languageText.text.toString())

        // Re-registering opens FirstSettingActivity with only the Mini step in its fragments set
        // and the isreregist flag true.
        profile.serialRow.performClick()
        val next = shadowOf(profile.requireActivity()).nextStartedActivity
        assertEquals(setOf(FirstSettingActivity.ProcessFragment.Mini), next.getSerializableExtra("fragments"))
        assertTrue(next.getBooleanExtra("isreregist", false))
    }

    @Test
    fun l1_backupRowTakesAnotherPhonesSerialAndEndsItsOverlay() {
        val user = server.addUser("diver@example.com", "secret123", "Diver", emailVerified = true)
        signIn()
        val profile = openProfile()
        // The new serial and a later updateDate reach the server only after the profile has
        // loaded, so the backup click is what brings the serial to the screen.
        user.config.addProperty("universalSerial", "UP-2024-0002")
        user.config.addProperty("updateDate", "2099-01-01T00:00:00")
        profile.backupRow.performClick()
        // The overlay dialog shows while the backup runs, and it must be dismissed once the new
        // serial is on screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        waitFor { profile.universalSerialText.text.toString().takeIf { it == "UP-2024-0002" } }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun l2_logoutEndsTheSessionAndShowsTheLoggedOutProfile() {
        server.addUser("diver@example.com", "secret123", "Diver", emailVerified = true)
        signIn()
        val profile = openProfile()
        // Logout asks first; the positive button confirms, and a short idle lets the work the
        // logout posts run before the checks.
        profile.logoutRow.performClick()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertNull(UserSession.currentUser())
        assertEquals("Tap to log in >", profile.nameText.text.toString())
        assertEquals(View.GONE, profile.changePasswordRow.visibility)
        // The default passed is true, so reading false proves the app stored the flag as false.
        assertFalse(AppUtils.getGlobalBoolean(app, "startLoginFlow", true))
        profile.nameText.performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(profile.requireActivity()).nextStartedActivity.component!!.className)
    }

    @Test
    fun l1_unverifiedEmailRowChecksTheAddressAgain() {
        val user = server.addUser("new@example.com", "secret123", "Diver")
        // The login model and the user are saved straight into ModelMapper rather than through
        // signIn. Clearing cachedUserObj keeps any earlier user out of what the profile shows.
        ModelMapper.save(LoginBlocUserModel("Diver", user.email, "", userId = user.userId, token = server.tokenFor(user.email)), true)
        ModelMapper.save(User(userId = user.userId, name = "Diver", email = user.email), true)
        UserRepository.cachedUserObj = null
        val profile = openProfile()
        assertEquals(View.VISIBLE, profile.rowTwelve.visibility)
        // The server marks the address verified only after the row is visible, so the click is
        // what makes the app check again. The row then hides and the stored User has emailVerified
        // set.
        server.markEmailVerified(user.email)
        profile.rowTwelve.performClick()
        waitFor { (profile.rowTwelve.visibility == View.GONE).takeIf { it } }
        assertTrue((ModelMapper.load(User::class.java, false) as User).emailVerified)
    }

    @Test
    fun l1_signingInAfterALoggedOutVisitShowsTheAccountRows() {
        server.addUser("diver@example.com", "secret123", "Diver", emailVerified = true)
        // Opened while logged out, the account rows start hidden.
        val profile = openProfile()
        assertEquals(View.GONE, profile.supportRow.visibility)
        signIn()
        // The session is stored once the login's chain ends.
        waitFor { UserSession.currentUser() }
        // refreshUi is called by hand on the fragment that was opened while logged out; all three
        // account rows must then be visible.
        profile.refreshUi()
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE), listOf(profile.profileRow, profile.supportRow, profile.termsRow).map { it.visibility })
    }

    @Test
    fun l4_appInfoRowsOpenTheirPagesAndShowTheInstalledVersion() {
        server.addUser("diver@example.com", "secret123", "Diver", emailVerified = true)
        signIn()
        val profile = openProfile()
        // The profile's support and terms rows lead to the app info page.
        val opened = listOf(profile.supportRow, profile.termsRow).map { it.performClick(); shadowOf(profile.requireActivity()).nextStartedActivity }
        assertTrue(opened.all { it.getSerializableExtra("fragment") is AppInfoFragment })
        // The AppInfoFragment is hosted in a FragmentActivity built from the first started intent,
        // as the app would launch it.
        val host = Robolectric.buildActivity(FragmentActivity::class.java, opened[0]).setup().get()
        val info = host.supportFragmentManager.fragments.single() as AppInfoFragment
        val title = info.getString(R.string.setting_item_version_title)
        // The caption first holds the version title, and waitFor polls until it is replaced by the
        // installed version string.
        assertEquals("V.3.8.6", waitFor { info.binding.caption.text.toString().takeIf { it != title } })
        // Rows are clicked in the order first, fourth, third, second. So pages[0] is the help
        // page, and the other three pair up with the titles and URLs listed below.
        val pages = listOf(info.binding.firstRow, info.binding.fourthRow, info.binding.thirdRow, info.binding.secondRow).map {
            it.performClick()
            shadowOf(host).nextStartedActivity.getSerializableExtra("fragment")
        }
        assertTrue(pages[0] is MiniHelpFragment)
        assertEquals(listOf("Terms of use" to info.termsUrl, "Privacy policy" to info.privacyUrl, "Open source licences" to info.openSourceUrl),
            pages.drop(1).map { (it as WebFragment).title to it.url })
    }

    @Test
    fun l5_webPageSendsHeadersAndBackStepsThroughHistory() {
        server.addNotice(3, "Dive safe", "Check your gear")
        val url = server.baseUrl + "v1/api/notice/web?noticeId=3"
        // The WebFragment is passed as an extra with a title, the notice URL and one extra header,
        // and the WebView must send that header with the load.
        val intent = Intent(app, FragmentActivity::class.java).putExtra("fragment", WebFragment("Notice", url, hashMapOf("Authorization" to "t-1")))
        val host = Robolectric.buildActivity(FragmentActivity::class.java, intent).setup().get()
        val web = host.supportFragmentManager.fragments.single() as WebFragment
        assertEquals("Notice", web.titleView!!.text.toString())
        assertEquals(mapOf("Authorization" to "t-1"), shadowOf(web.webView!!).lastAdditionalHttpHeaders)
        // The page and a link followed from it, as the WebView keeps them.
        shadowOf(web.webView!!).pushEntryToHistory(url)
        shadowOf(web.webView!!).pushEntryToHistory(server.baseUrl + "v1/api/notice/web")
        // The back button steps the WebView back while it has history. The first click returns to
        // the notice URL and keeps the host open; the second, with nothing left to go back to,
        // finishes the host.
        web.imageView!!.performClick()
        assertEquals(url, web.webView!!.url)
        assertFalse(host.isFinishing)
        web.imageView!!.performClick()
        assertTrue(host.isFinishing)
    }

    @Test
    fun l6_settingsOpenMiniAndCloudAndLogOutThroughTheFunction() {
        // Reading the device id through TelephonyManager needs READ_PHONE_STATE. With the
        // permission granted it reads dev-1, which the logout sends as deviceUUID.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setDeviceId("dev-1")
        RenewalDatabase.initialize(true)
        // RenewalDatabase is initialized with true and given a user whose uid is uid-1, and the
        // logout call must send that uid as userID.
        RenewalDatabase.currentUser = object : FirebaseUser() { override fun getUid() = "uid-1" }
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.mini_register).performClick()
        val mini = shadowOf(settings).nextStartedActivityForResult
        // The mini row starts MiniPairActivity for a result with request code 853.
        assertEquals(MiniPairActivity::class.java.name to 853, mini.intent.component!!.className to mini.requestCode)
        settings.findViewById<View>(R.id.cloud_service).performClick()
        assertEquals(CloudServiceActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)

        settings.findViewById<View>(R.id.logout).performClick()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // A confirmed logout calls the server's logout function once, clears the database user and
        // finishes with RESULT_OK and an isLogout flag.
        waitFor { settings.isFinishing.takeIf { it } }
        assertEquals(listOf(mapOf("userID" to "uid-1", "deviceUUID" to "dev-1")), server.logouts)
        assertNull(RenewalDatabase.currentUser)
        assertEquals(Activity.RESULT_OK, shadowOf(settings).resultCode)
        assertTrue(shadowOf(settings).resultIntent.getBooleanExtra("isLogout", false))
    }

    private fun openProfile(): ProfileFragment {
        val main = Robolectric.buildActivity(ReNewMainActivity::class.java).setup().get()
        main.binding.tabLayout.getTabAt(3)!!.select()
        // The fragment can be in the manager before its view exists, so the wait also requires a
        // view before the test touches its widgets.
        return waitFor { main.supportFragmentManager.fragments.firstOrNull { it is ProfileFragment && it.view != null } as ProfileFragment? }
    }

    /**
     * Login happens in two steps on one screen. The email is submitted, and the fragment switches
     * to INPUT_PW with a new title; the password is then typed into the same emailInput field. The
     * email is the one the signing-in tests register, and sign-in counts as done once
     * LoginActivity starts another activity.
     */
    private fun signIn() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val fragment = login.loginFragment!!
        fragment.emailInput!!.setText("diver@example.com")
        fragment.loginButton!!.performClick()
        waitFor { fragment.loginProcess.takeIf { it == ButtonAction.INPUT_PW } }
        waitFor { fragment.titleView!!.text.takeIf { it == "Enter your password" } }
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        fragment.emailInput!!.setText("secret123")
        fragment.loginButton!!.performClick()
        waitFor { shadowOf(login).nextStartedActivity }
    }
}
