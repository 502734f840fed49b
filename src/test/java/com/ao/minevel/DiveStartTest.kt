/*
 * Tests the dive-computer tab's start button and airplane toggle. Before each test, GPS is turned
 * on, every permission AppUtils reports missing is granted, a signed-in user and a config holding
 * mini.serial are saved, mini.install is called and airplane mode is set on. The start tests open
 * the tab, call scanInAirplaneMode and press the start icon. They then read the outcome from the
 * activities started through the shadow, the latest dialog or the tab's state.
 */
package com.ao.minevel

import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import app.data.config.DiveComMainFragment
import app.ui.renewmain.DiveType
import app.units.AppUtils
import app.ui.common.MultiInputDialog
import com.ao.minevel.server.LoginBlocUserModel
import com.ao.minevel.ui.feature.ReNewMainActivity
import com.ao.minevel.ui.feature.onDiving.scubaDiving.DivingRealtimeActivity
import listeners.ModelMapper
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
import repository.ConfigRepository

/** The dive-computer tab's start button (D5) with the DV_MINI in reach, and its airplane toggle (D3). */
@RunWith(RobolectricTestRunner::class)
class DiveStartTest {
    private val app by lazy { setUpPhone() }
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own Mini.
     */
    private val mini = Mini()

    @Before
    fun phone() {
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // The spread passes every permission that getMissingPermissions returns, so none is left
        // missing when the tab checks.
        shadowOf(app).grantPermissions(*AppUtils.getMissingPermissions(app))
        ModelMapper.save(LoginBlocUserModel(email = "diver@example.com", token = "t1"), true)
        ConfigRepository.config = null
        // The static config is cleared above so that getConfig(true) builds the one that gets the
        // mini's serial and is saved.
        ModelMapper.save(ConfigRepository.getInstance().getConfig(true).apply { miniSerial = mini.serial }, true)
        mini.install()
        // Airplane mode starts on; the start tests turn it off only after the tab is open, and the
        // toggle test sets it to 0 itself first.
        Settings.Global.putInt(app.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 1)
    }

    private fun openTab(): Pair<ReNewMainActivity, DiveComMainFragment> {
        val main = Robolectric.buildActivity(ReNewMainActivity::class.java).setup().get()
        frames(30)
        // first throws NoSuchElementException if the tab is not among the activity's fragments.
        return main to main.supportFragmentManager.fragments.first { it is DiveComMainFragment } as DiveComMainFragment
    }

    /** Robolectric's adapter turns BLE off in airplane mode; a diver's phone keeps Bluetooth on. */
    private fun scanInAirplaneMode() = Settings.Global.putInt(app.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0)

    @Test
    fun d5_scubaStartConnectsTheStoredMiniAndOpensTheDive() {
        val (main, tab) = openTab()
        tab.sharedViewModel.spinner.select(DiveType.Scuba)
        scanInAirplaneMode()
        // bottomIcon is the start button; with GPS on and the stored mini in reach, one press is
        // enough.
        tab.binding.headerLayout.bottomIcon.performClick()
        frames(30)
        // The dive screen is started for a result, and ConnectionType 1 is the value the capture
        // tests use to open it.
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(DivingRealtimeActivity::class.java.name, started.intent.component!!.className)
        assertEquals(1, started.intent.getIntExtra("ConnectionType", 0))
        // The main screen finishes itself once the dive screen is started.
        assertTrue(main.isFinishing)
    }

    @Test
    fun d5_startAfterTurningGpsOnConnects() {
        val gps = shadowOf(app.getSystemService(LocationManager::class.java))
        // With GPS off, the first press must show a dialog instead of connecting.
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        val (main, tab) = openTab()
        scanInAirplaneMode()
        tab.binding.headerLayout.bottomIcon.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.dismiss()
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        frames(70)
        // After the dialog is dismissed and GPS is turned back on, a second press must reach the
        // dive screen.
        tab.binding.headerLayout.bottomIcon.performClick()
        frames(30)
        assertEquals(DivingRealtimeActivity::class.java.name, shadowOf(main).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun refusedConnectAsksForTheTrainerPin() {
        // The mini refuses the connection, so the press must end in the trainer PIN dialog and not
        // in the dive screen.
        mini.refuse = true
        val (main, tab) = openTab()
        scanInAirplaneMode()
        tab.binding.headerLayout.bottomIcon.performClick()
        frames(30)
        // No activity at all is started after the refusal.
        assertNull(shadowOf(main).nextStartedActivity)
        val dialog = ShadowDialog.getLatestDialog() as MultiInputDialog
        assertTrue(dialog.isShowing)
        assertEquals(app.getString(R.string.enter_trainer_pin), dialog.binding.timeText.text.toString())
        // The tab must not keep its connection request once the connection has been refused.
        assertFalse(tab.connectRequested)
    }

    @Test
    fun d3_airplaneModeChangeUpdatesTheToggle() {
        // Airplane mode starts off, so the toggle shows the inactive icon.
        Settings.Global.putInt(app.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0)
        val (main, tab) = openTab()
        val first = tab.binding.bodyLayout.conditionBinding.firstButton
        assertEquals(R.drawable.ic_airplane, shadowOf(first.image.drawable).createdFromResId)
        // The toggle does not change the setting itself; it opens the system wireless settings.
        first.container.performClick()
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(main).nextStartedActivity.action)
        // The user turns airplane mode on in the settings; the phone tells the app.
        Settings.Global.putInt(app.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 1)
        // The setting is written before the broadcast, so whatever handles the broadcast reads the
        // new value of 1.
        main.sendBroadcast(Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED))
        frames(30)
        assertEquals(true, tab.viewModel.airplaneMode.value)
        // The view model's flag and the toggle's icon must both follow the change.
        assertEquals(R.drawable.ic_airplane_active, shadowOf(first.image.drawable).createdFromResId)
    }
}
