/*
 * Drives FirstSettingActivity under Robolectric through its onboarding steps: terms, permissions,
 * housing, serial, mini and mini help. Each test starts the activity with a "fragments" set of
 * ProcessFragment values. It then checks which ViewPager page follows, what lands in the stored
 * Config and which activity, dialog or toast appears. setUp points the API at a local RestServer,
 * signs in a verified user and clears the cached user and config, and tearDown stops the server.
 * The private helpers start the activity, re-read the stored config, lay out a list to reach its
 * first row, set the write-settings app op and find a WebView inside a dialog.
 */
package com.ao.minevel

import android.Manifest
import android.app.AlertDialog
import android.app.AppOpsManager
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import app.api.RetrofitHolder
import app.glide.MediaPaths
import app.units.AppUtils
import com.ao.minevel.data.Entity.Config
import com.ao.minevel.data.Entity.Housing
import com.ao.minevel.data.Entity.User
import com.ao.minevel.server.LoginBlocUserModel
import com.ao.minevel.ui.base.MinevelApplication
import com.ao.minevel.ui.feature.ReNewMainActivity
import com.ao.minevel.ui.feature.firstSetting.FirstSettingActivity
import com.ao.minevel.ui.feature.firstSetting.FirstSettingActivity.ProcessFragment
import com.ao.minevel.ui.feature.firstSetting.HousingSelectFragment
import com.ao.minevel.ui.feature.firstSetting.MiniHaveFragment
import com.ao.minevel.ui.feature.firstSetting.MiniHelpFragment
import com.ao.minevel.ui.feature.firstSetting.MiniSelectFragment
import com.ao.minevel.ui.feature.firstSetting.PermissionFragment
import com.ao.minevel.ui.feature.firstSetting.SerialFragment
import com.ao.minevel.ui.feature.firstSetting.TermsFragment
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import repository.ConfigRepository
import repository.UserRepository
import restserver.RestServer
import java.io.File

/** The first-setting steps, entered with the "fragments" sets the app sends. */
@RunWith(RobolectricTestRunner::class)
class FirstSettingTest {
    /**
     * JUnit makes a new test instance for each test, so every test gets its own server; its
     * start() in setUp supplies the base URL.
     */
    private val server = RestServer()
    private lateinit var app: MinevelApplication

    @Before
    fun setUp() {
        // The server URL is published through this property first, ahead of setUpPhone and the
        // Retrofit setup below.
        System.setProperty("minevel.api.url", server.start())
        app = setUpPhone()
        // A verified user is signed in, as the login screen leaves it.
        val user = server.addUser("fs@example.com", "secret123", "Diver", emailVerified = true)
        // This token becomes the Authorization header in RetrofitHolder, so the server calls made
        // by the steps (config, serial and mini registration) run as this user.
        val token = server.tokenFor(user.email)
        RetrofitHolder.setUp(hashMapOf("Authorization" to token))
        // The login record and the User share the same userId and email, so both describe one
        // signed-in account.
        ModelMapper.save(LoginBlocUserModel(email = user.email, userId = user.userId, token = token), true)
        ModelMapper.save(User(userId = user.userId, email = user.email, emailVerified = true), true)
        // Both caches are cleared so the repositories read what was just saved, not a user or
        // config cached by an earlier test in the same JVM.
        UserRepository.cachedUserObj = null
        ConfigRepository.config = null
    }

    /**
     * A stopped server is not reused; the next test's instance starts a fresh one.
     */
    @After
    fun tearDown() = server.stop()

    /**
     * Four steps are given, but only the first two pages are checked; the page order comes from
     * the activity, since a HashSet carries no order.
     */
    @Test
    fun c1_termsNeedUseAndPrivacyAndOpenInWebView() {
        // RouteActivity's set
        val a = start(ProcessFragment.Terms, ProcessFragment.Permission, ProcessFragment.Housing, ProcessFragment.Mini)
        val terms = page<TermsFragment>(a)
        terms.binding.rightPanel.performClick()
        // The terms dialog is an AlertDialog; webView() walks its decor view depth-first, and the
        // !! fails the test if no WebView is inside.
        val web = (ShadowDialog.getLatestDialog() as AlertDialog).window!!.decorView.let { webView(it) }!!
        // lastLoadedUrl is the last URL handed to the WebView, so this pins which page the right
        // panel opens.
        assertEquals("https://terms-en.example/TermsConditions", shadowOf(web).lastLoadedUrl)
        ShadowDialog.getLatestDialog().dismiss()

        // With only one box ticked, the action is refused: the pager stays on page 0 and no
        // advertising-consent time is stored (0L).
        terms.binding.iconFour.performClick() // use only
        terms.binding.actionButton.performClick()
        assertEquals(0, a.binding.viewPager.currentItem)
        assertEquals(0L, stored().millisecondAgreeAdvertising)

        // Ticking privacy as well is enough to pass, even with the advertising item unticked.
        terms.binding.iconThree.performClick() // privacy; e-mail ads left out
        terms.binding.actionButton.performClick()
        // frames(32) lets the posted work run before the config is read back from storage.
        frames(32)
        // A consent time is recorded even though advertising was refused; the refusal itself sits
        // in onAgreeAdvertising.
        assertTrue(stored().millisecondAgreeAdvertising > 0)
        assertFalse(stored().onAgreeAdvertising)
        // The toast must end with the unchecked-term text, so the skipped optional item is still
        // pointed out while the step moves on.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(app.getString(R.string.onbording_term_has_not_check)))
        // Page 1 is the step that follows terms in this set.
        assertEquals(1, a.binding.viewPager.currentItem)
    }

    @Test
    fun c2_permissionsAskWriteSettingsThenRuntimeSetThenPrepareMedia() {
        // LoginFragment's set for a verified user with no housing and no mini
        val a = start(ProcessFragment.Permission, ProcessFragment.Mini, ProcessFragment.Housing)
        val step = page<PermissionFragment>(a)
        // MODE_ERRORED makes the write-settings op read as denied, so the first click must ask for
        // the system settings screen instead of runtime permissions.
        writeSettings(AppOpsManager.MODE_ERRORED)
        step.binding.actionButton.performClick()
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.permission_write_system_settings_dialog_title), shadowOf(alert).title)
        // The positive button leads to the write-settings screen, checked through the next intent
        // the activity started.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        frames(32)
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(a).nextStartedActivity.action)

        // With the op allowed, the same button moves on to the runtime permission request.
        writeSettings(AppOpsManager.MODE_ALLOWED)
        step.binding.actionButton.performClick()
        // lastRequestedPermission holds the request the click just made; CAMERA must be among the
        // permissions asked for.
        val asked = shadowOf(a).lastRequestedPermission
        assertTrue(asked.requestedPermissions.contains(Manifest.permission.CAMERA))
        // a phone refuses an undeclared permission without asking
        val declared = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!
        // Every permission asked for must also be declared in the manifest; otherwise the phone
        // would deny it silently and the step could never pass.
        assertTrue(declared.toList().containsAll(asked.requestedPermissions.toList()))
        // Nothing is granted yet, so the pager must still be on page 0.
        assertEquals(0, a.binding.viewPager.currentItem)

        // Granting exactly the permissions that were asked lets the third click pass both checks.
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        step.binding.actionButton.performClick()
        frames(32)
        // Once the permissions pass, the step creates the media download directory before moving
        // on.
        assertTrue(File(MediaPaths.downloadDirPath).isDirectory)
        assertEquals(1, a.binding.viewPager.currentItem) // housing select
    }

    @Test
    fun c3_housingListFromServerConfigSavesUniversalAndAsksSerial() {
        // Three housings are served, two keyed UNIVERSAL and one not; the step lists only the
        // universal ones, which gives the count of 2 below.
        server.setConfig("housing_images_ko",
            """[{"src":"u.png","name":"A","key":"UNIVERSAL"},{"src":"v.png","name":"B","key":"UNIVERSAL"},{"src":"s.png","name":"C","key":"SEAFROG"}]""")
        // InitialActivity's set
        val a = start(ProcessFragment.Housing, ProcessFragment.Mini)
        val step = page<HousingSelectFragment>(a)
        // The list fills asynchronously from the server; takeIf yields null while the adapter is
        // empty, and waitFor waits past those nulls.
        val list = waitFor { step.binding.itemList.takeIf { it.adapter!!.itemCount > 0 } }
        assertEquals(2, list.adapter!!.itemCount) // only the universal housings are listed
        // row() lays the list out so a first child exists; clicking it selects the first listed
        // housing.
        row(list).performClick()
        step.binding.actionButton.performClick()
        frames(32)
        // Choosing a universal housing stores Housing.UNIVERSAL in the config.
        assertEquals(Housing.UNIVERSAL, stored().housingMode)
        assertEquals(a.binding.viewPager.currentItem, 1) // serial
    }

    @Test
    fun c3_noServerConfigUsesDefaultList() {
        // No housing config is set on the server here, so the list falls back to the app's
        // built-in entries, whose first name is checked below.
        val a = start(ProcessFragment.Housing, ProcessFragment.Mini)
        val list = waitFor { page<HousingSelectFragment>(a).binding.itemList.takeIf { it.adapter!!.itemCount > 0 } }
        assertEquals("UNIVERSIAL PRO", row(list).findViewById<android.widget.TextView>(R.id.housing_name).text.toString())
    }

    @Test
    fun c4_eightCharacterSerialRegistersFreeTryAndEndsSetup() {
        // The server gives this serial a free try; the 3 reappears as validCount in the stored
        // free try checked at the end.
        server.setHousingRole("AB12CD34", 3, 60)
        // SettingsClickListener2's set
        val a = start(ProcessFragment.Serial)
        val step = page<SerialFragment>(a)
        // Seven characters leave the submit button unclickable. performClick still calls the
        // listener, so the null next activity shows the short serial is also refused on submit.
        step.binding.input.setText("AB12CD3")
        assertFalse(step.binding.submitButton.isClickable)
        step.binding.submitButton.performClick()
        frames(32)
        assertNull(shadowOf(a).nextStartedActivity)

        step.binding.input.setText("AB12CD34")
        step.binding.submitButton.performClick()
        // nextStartedActivity stays null until the server round trip succeeds and the main screen
        // is started.
        val next = waitFor { shadowOf(a).nextStartedActivity }
        assertEquals(ReNewMainActivity::class.java.name, next.component!!.className)
        // A successful serial ends setup: the finished flag, the serial, the UNIVERSAL mode and
        // the free-try JSON are all stored.
        assertTrue(AppUtils.getGlobalBoolean(app, "IS_FIRST_SETTING_FINISHED", false))
        assertEquals("AB12CD34", stored().universalSerial)
        assertEquals(Housing.UNIVERSAL, stored().housingMode)
        assertTrue(AppUtils.getFreeTryHousing(app)!!.contains("\"validCount\":3"))
    }

    @Test
    fun c4_serverRefusalShowsToastAndStoresNothing() {
        // Giving the serial another owner makes the server refuse registration.
        server.serialOwners["AB12CD34"] = "other@example.com"
        val a = start(ProcessFragment.Serial)
        val step = page<SerialFragment>(a)
        step.binding.input.setText("AB12CD34")
        step.binding.submitButton.performClick()
        // This waits for any toast; the next line checks that it carries the server's refusal
        // text.
        waitFor { ShadowToast.getTextOfLatestToast() }
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Serial already registered"))
        // Empty strings show that neither the serial nor a free try was stored after the refusal.
        assertEquals("", stored().universalSerial)
        assertEquals("", AppUtils.getFreeTryHousing(app))
        assertNull(shadowOf(a).nextStartedActivity)
    }

    @Test
    fun c5_haveMiniOpensMiniSelectWithSkip() {
        // The installed mini's service is kept so the skip path can be checked for stopping it.
        val mini = Mini().install()
        // toMiniHave has already passed housing and serial, leaving the pager on page 2, the mini
        // question.
        val a = toMiniHave()
        val step = page<MiniHaveFragment>(a)
        step.binding.rightPanel.performClick() // "yes"
        step.binding.actionButton.performClick()
        frames(32)
        // Answering yes moves to page 3, mini select, and makes the title visible as its skip
        // action.
        assertEquals(3, a.binding.viewPager.currentItem)
        assertEquals(View.VISIBLE, a.binding.title.visibility)
        assertNull(shadowOf(a).nextStartedActivity)
        a.binding.title.performClick() // skip: the scan service is stopped, no mini stored
        assertEquals(ReNewMainActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertTrue(shadowOf(mini.service).isStoppedBySelf)
        // An empty miniSerial shows that skipping stored no mini.
        assertEquals("", stored().miniSerial)
    }

    @Test
    fun c5_noMiniGoesToMainScreen() {
        val a = toMiniHave()
        val step = page<MiniHaveFragment>(a)
        step.binding.leftPanel.performClick() // "no"
        step.binding.actionButton.performClick()
        // The "no" path starts the main screen within the click itself, with no frames run in
        // between, and marks setup finished.
        assertEquals(ReNewMainActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertTrue(AppUtils.getGlobalBoolean(app, "IS_FIRST_SETTING_FINISHED", false))
    }

    @Test
    fun c6_miniFoundSelectedConnectedAndRegistered() {
        val mini = Mini().install()
        val a = toMiniHave()
        page<MiniHaveFragment>(a).binding.rightPanel.performClick()
        page<MiniHaveFragment>(a).binding.actionButton.performClick()
        val step = page<MiniSelectFragment>(a)
        // The scan fills the list asynchronously; the first row must show the installed mini,
        // MINI1.
        val list = waitFor { step.binding.itemList.takeIf { it.adapter!!.itemCount > 0 } }
        val r = row(list)
        assertEquals("MINI1", r.findViewById<android.widget.TextView>(R.id.mini_name).text.toString())
        // btn_item selects the row; loadButton then connects to the mini and registers it with the
        // server.
        r.findViewById<View>(R.id.btn_item).performClick()
        step.binding.loadButton.performClick()
        val next = waitFor { shadowOf(a).nextStartedActivity }
        assertEquals(ReNewMainActivity::class.java.name, next.component!!.className)
        // Registration stores the mini's serial, firmware name and a first-registration time, and
        // the server now lists the signed-in user as the serial's owner.
        assertEquals(mini.serial, stored().miniSerial)
        assertEquals(mini.name, stored().miniFirmwareName)
        assertTrue(stored().miniFirstRegistMillisecond > 0)
        assertEquals("fs@example.com", server.serialOwners[mini.serial])
    }

    @Test
    fun c7_miniHelpOpensMailChooser() {
        Mini().install()
        // ProfileFragment's re-registration set: MiniSelect, then MiniHelp
        val intent = Intent(app, FirstSettingActivity::class.java)
            .putExtra("fragments", hashSetOf(ProcessFragment.Mini)).putExtra("isreregist", true)
        // The activity is built here directly, since start() cannot add the isreregist extra.
        val a = Robolectric.buildActivity(FirstSettingActivity::class.java, intent).setup().get()
        frames(32)
        // overlayView serves as the help entry on mini select and moves the pager to page 1.
        page<MiniSelectFragment>(a).binding.overlayView.performClick() // help
        frames(32)
        assertEquals(1, a.binding.viewPager.currentItem)
        page<MiniHelpFragment>(a).binding.confirmButton.performClick()
        // Confirming help starts a chooser that wraps an ACTION_SEND mail intent with exactly one
        // recipient.
        val chooser = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals("support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
    }

    /** InitialActivity's set: housing UNIVERSAL, its serial registered, then the mini question. */
    private fun toMiniHave(): FirstSettingActivity {
        val a = start(ProcessFragment.Housing, ProcessFragment.Mini)
        val housing = page<HousingSelectFragment>(a)
        // The first listed housing is picked; the step lists only universal ones, so the serial
        // step follows.
        row(waitFor { housing.binding.itemList.takeIf { it.adapter!!.itemCount > 0 } }).performClick()
        housing.binding.actionButton.performClick()
        val serial = page<SerialFragment>(a)
        serial.binding.input.setText("AB12CD34")
        serial.binding.submitButton.performClick()
        // takeIf keeps pages other than 2 from ending the wait, so the helper returns only once
        // the serial has been accepted.
        waitFor { a.binding.viewPager.currentItem.takeIf { it == 2 } }
        return a
    }

    /**
     * Order in the vararg does not matter: the steps travel as a HashSet extra, and the activity
     * decides the page order.
     */
    private fun start(vararg steps: ProcessFragment): FirstSettingActivity {
        val intent = Intent(app, FirstSettingActivity::class.java).putExtra("fragments", HashSet(steps.toList()))
        // setup() runs the activity through create, start and resume, and the 32 frames let its
        // first page settle.
        return Robolectric.buildActivity(FirstSettingActivity::class.java, intent).setup().get().also { frames(32) }
    }

    /** The config as stored, not the cached copy. */
    private fun stored(): Config { ConfigRepository.config = null; return ConfigRepository.getInstance().getConfig(false) }

    /**
     * The list is measured at 320 by 400 and laid out by hand so the adapter binds rows as
     * children before getChildAt(0) reads the first one.
     */
    private fun row(list: RecyclerView): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 320, 400)
        return list.getChildAt(0)
    }

    /**
     * This sets the write-settings op on the shadow AppOpsManager for this app's uid and package,
     * the state the permission step checks.
     */
    private fun writeSettings(mode: Int) = shadowOf(app.getSystemService(AppOpsManager::class.java))
        .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, android.os.Process.myUid(), app.packageName, mode)

    /**
     * A depth-first search that returns the first WebView found, or null when the tree holds none.
     */
    private fun webView(v: View): WebView? = when (v) {
        is WebView -> v
        is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { webView(v.getChildAt(it)) }
        else -> null
    }
}
