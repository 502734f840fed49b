/*
 * Opens the main screen, takes its dive-computer tab and works the settings panel and nitrox
 * detail through their generated bindings. After each change it checks the text and visibility on
 * screen and the values kept in the view model, in SyncDataStore and through ModelMapper. Each
 * test starts from setUpPhone and a cleared static config. The NDL test skips the UI, setting
 * nitrox directly and calling updateProfile before reading timeValues.
 */
package com.ao.minevel

import android.view.MotionEvent
import android.view.View
import app.data.config.DiveComMainFragment
import app.data.store.SyncDataStore
import app.databinding.DiveMainScubaBinding
import app.databinding.DiveSettingsBinding
import app.databinding.UnitsDetailBindingImpl
import com.ao.minevel.data.Entity.Config
import com.ao.minevel.data.Entity.HealthCondition
import com.ao.minevel.data.Entity.Logbook
import com.ao.minevel.data.Entity.LogbookType
import com.ao.minevel.data.localRoom.Helper.AppDatabase
import com.ao.minevel.server.LoginBlocUserModel
import com.ao.minevel.ui.feature.ReNewMainActivity
import listeners.ModelMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import repository.DataRepository

/** The dive settings panel of the main screen's dive-computer tab (D2). */
@RunWith(RobolectricTestRunner::class)
class DiveSettingsTest {

    @Before
    fun phone() {
        // Each test gets a fresh phone set-up before the activity is built.
        setUpPhone()
        // A fresh process: no config cached from an earlier test's sign-in.
        repository.ConfigRepository.config = null
    }

    private fun openTab(): DiveComMainFragment {
        val main = Robolectric.buildActivity(ReNewMainActivity::class.java).setup().get()
        frames(30)
        // first throws NoSuchElementException if the tab is not among the activity's fragments.
        return main.supportFragmentManager.fragments.first { it is DiveComMainFragment } as DiveComMainFragment
    }

    @Test
    fun d2_greatHealthLocksGradientFactorsAndStoresThem() {
        val tab = openTab()
        val panel = tab.binding.headerLayout.diveSettingBinding as DiveSettingsBinding
        // Stored defaults: GF 40/85, NORMAL health.
        assertEquals("40", panel.editText2.text.toString())
        // editText2 holds the low factor and editText1 the high one: 40 and 85 here, just as 45
        // and 95 are stored below under the low and high keys.
        assertEquals("85", panel.editText1.text.toString())
        assertEquals(View.VISIBLE, panel.normalCheck.visibility)

        // Choosing GREAT sets both factors, locks the low field and moves the check mark from
        // NORMAL to GREAT, as the following assertions check one by one.
        panel.greatOption.performClick()
        frames(30)
        assertEquals("45", panel.editText2.text.toString())
        assertEquals("95", panel.editText1.text.toString())
        assertFalse(panel.editText2.isEnabled)
        assertEquals(View.VISIBLE, panel.greatCheck.visibility)
        assertEquals(View.GONE, panel.normalCheck.visibility)
        assertEquals(HealthCondition.GREAT, tab.viewModel.config.healthCondition)
        // Both values are stored as strings under the two gradient keys, low first; a missing key
        // returns null and fails the comparison.
        assertEquals("45", SyncDataStore.instance!!.getStringPref("BuhlMannGradientLow", null))
        assertEquals("95", SyncDataStore.instance!!.getStringPref("BuhlMannGradientHigh", null))
    }

    @Test
    fun d2_freeDiveChartLabelsADiveByItsMonth() {
        // A signed-in user is saved before the tab opens, as in the nitrox test below.
        ModelMapper.save(LoginBlocUserModel(email = "diver@example.com", token = "t1"), true)
        // The expected label is the month and day of startDate joined by a dot, without leading
        // zeros.
        DataRepository.getInstance().insertLogbook(Logbook(logId = "f1", logbookType = LogbookType.FREE, startDate = "2024-01-15 10:00:00"))
        val tab = openTab()
        // The first label can still be empty when the tab opens, so the block yields null until it
        // is filled, and waitFor's result is what gets compared.
        assertEquals("1.15", waitFor { tab.viewModel.placeholderLabels.value!![0].takeIf { it.isNotEmpty() } })
        // The logbook row is removed so that it does not show up in later tests' charts.
        AppDatabase.getInstance(tab.requireContext()).clearAllTables()
    }

    @Test
    fun d2_draggingTheNitroxStepperSetsMixModAndTable() {
        ModelMapper.save(LoginBlocUserModel(email = "diver@example.com", token = "t1"), true)
        val tab = openTab()
        (tab.binding.headerLayout as DiveMainScubaBinding).scubaPanel.performClick()
        frames(30)
        val ean = tab.binding.headerLayout.detailBinding as UnitsDetailBindingImpl
        // 21 m, within air's limits.
        assertTrue(ean.mboundView18.text.toString().toInt() > 0)
        val bar = ean.leftSeekBar
        // The touch goes down at the bar's bottom (y = height), moves to its top (y = 0) and lifts
        // there, which drags the stepper to its top value of 50.
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to bar.height, MotionEvent.ACTION_MOVE to 0, MotionEvent.ACTION_UP to 0)) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10f, y.toFloat(), 0))
        }
        frames(30)
        assertEquals("50", ean.leftLabel.text.toString())
        // One drag updates the mix label, the MOD text and the header, and the table value that
        // was positive at 21% drops to 0.
        assertEquals("MOD\n18.0m", ean.rightLabel.text.toString())
        assertEquals("50EAN", ean.mboundView1.text.toString())
        assertEquals("0", ean.mboundView18.text.toString())
        // The mix is also stored: the saved Config loaded back through ModelMapper holds 50.
        assertEquals(50, (ModelMapper.load(Config::class.java, false) as Config).nitrox)
    }

    /** The NDL table: EAN32 gives more time than air at 30 m, and none below its MOD (about 33.8 m). */
    @Test
    fun ndlTableFollowsTheNitroxMix() {
        val vm = openTab().viewModel
        vm.nitrox.value = 21
        // toList copies the current values, so the second updateProfile cannot change the air
        // figures being compared.
        vm.updateProfile()
        val air = vm.timeValues.value!!.toList()
        vm.nitrox.value = 32
        vm.updateProfile()
        val ean32 = vm.timeValues.value!!.toList()
        // Depths 12, 15, ..., 39 m: index 6 is 30 m, 8 and 9 are 36 and 39 m.
        assertTrue("air $air", air.all { it > 0 })
        assertTrue("air $air ean32 $ean32", ean32[6] > air[6])
        // subList(8, 10) takes indices 8 and 9, which are 36 and 39 m; both must be 0 for EAN32.
        assertEquals(listOf(0, 0), ean32.subList(8, 10))
    }
}
