package com.ao.minevel

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract
import app.data.config.DiveComMainFragment
import com.ao.minevel.ui.feature.ReNewMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.BaseCursor
import repository.ConfigRepository
import java.time.Duration

/** The dive-computer tab's emergency contact and Bluetooth toggle (D3). */
@RunWith(RobolectricTestRunner::class)
class PhoneTogglesTest {

    private val app by lazy { setUpPhone() }

    @Before
    fun phone() {
        app
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
    }

    @Test
    fun d3_pickContactAndTurnBluetoothOff() {
        val (main, tab) = openTab()
        val call = tab.binding.bodyLayout.callBinding
        val pick = tapContactRow(main, tab)
        assertEquals(Intent.ACTION_PICK, pick.action)
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, pick.data)

        // The picker answers with one phone entry.
        val picked = Uri.parse("content://com.android.contacts/data/7")
        shadowOf(app.contentResolver).setCursor(picked, Contact("Kim Diver", "010-1234-5678"))
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, Intent().setData(picked))
        idle()
        assertEquals("Kim Diver", call.titleText.text.toString())
        assertEquals("010 1234 5678", call.subtitleText.text.toString())
        assertEquals("010-1234-5678", ConfigRepository.getInstance().getConfig(false).contactNumberForCall)

        // Tap the Bluetooth button: the phone turns Bluetooth off and tells the app.
        val condition = tab.binding.bodyLayout.conditionBinding
        condition.secondButton.container.performClick()
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled)
        main.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
            .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF))
        idle()
        assertEquals(false, tab.viewModel.isDefaultDialer.value)
        assertEquals(R.drawable.ic_call_gray, shadowOf(condition.thirdButton.image.drawable).createdFromResId)
        assertEquals(android.view.View.GONE, condition.secondButton.progress.visibility)
        assertEquals(true, condition.secondButton.container.isClickable)
    }

    @Test
    fun cancelledPickKeepsTheStoredContact() {
        val (main, tab) = openTab()
        val before = ConfigRepository.getInstance().getConfig(false).contactNumberForCall
        // The user backs out of the picker: whatever row it points at is not taken.
        val picked = Uri.parse("content://com.android.contacts/data/8")
        shadowOf(app.contentResolver).setCursor(picked, Contact("Lee Buddy", "011-222-3333"))
        shadowOf(main).receiveResult(tapContactRow(main, tab), Activity.RESULT_CANCELED, Intent().setData(picked))
        idle()
        assertEquals(before, ConfigRepository.getInstance().getConfig(false).contactNumberForCall)
    }

    private fun openTab(): Pair<ReNewMainActivity, DiveComMainFragment> {
        val main = Robolectric.buildActivity(ReNewMainActivity::class.java).setup().get()
        idle()
        return main to main.supportFragmentManager.fragments.first { it is DiveComMainFragment } as DiveComMainFragment
    }

    /** Turns the free-diving call on, then taps the contact row; returns the picker intent started. */
    private fun tapContactRow(main: ReNewMainActivity, tab: DiveComMainFragment): Intent {
        val call = tab.binding.bodyLayout.callBinding
        call.detailText.performClick()
        idle()
        call.contentLayout.performClick()
        return shadowOf(main).nextStartedActivityForResult.intent
    }

    // Each idleFor runs one frame's rebinds; what they post waits for the next one.
    private fun idle() = repeat(2) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) }

    /** The one row the contacts provider returns: display_name, then the number. */
    private class Contact(private vararg val values: String) : BaseCursor() {
        override fun moveToFirst() = true
        override fun getString(column: Int) = values[column]
        override fun close() {}
    }
}
