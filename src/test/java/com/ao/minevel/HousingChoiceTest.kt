/*
 * Checks one path on ReNewMainActivity's dive-computer tab. Choosing the UNIVERSAL housing with no
 * serial registered shows the serial dialog. The dialog's footer then starts FirstSettingActivity
 * with only the Serial step. setUp signs in a verified user and clears the cached user and config,
 * and rowOf finds a list row by its label.
 */
package com.ao.minevel

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.data.config.DiveComMainFragment
import app.databinding.DiveMainScubaBinding
import app.ui.common.MultiInputDialog
import com.ao.minevel.data.Entity.User
import com.ao.minevel.server.LoginBlocUserModel
import com.ao.minevel.ui.feature.ReNewMainActivity
import com.ao.minevel.ui.feature.firstSetting.FirstSettingActivity
import listeners.ModelMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import repository.UserRepository

/** The housing choice on the dive-computer tab (D4). */
@RunWith(RobolectricTestRunner::class)
class HousingChoiceTest {

    @Before
    fun phone() {
        setUpPhone()
        // A verified user is signed in; no serial is registered and no free try is stored.
        ModelMapper.save(LoginBlocUserModel(email = "d4@example.com", userId = "d4", token = "t4"), true)
        ModelMapper.save(User(userId = "d4", email = "d4@example.com", emailVerified = true), true)
        // Both repositories are cleared so they read the state just saved, not copies cached by an
        // earlier test.
        UserRepository.cachedUserObj = null
        repository.ConfigRepository.config = null
    }

    @Test
    fun d4_universalWithoutSerialAsksForSerialSetup() {
        val main = Robolectric.buildActivity(ReNewMainActivity::class.java).setup().get()
        frames(32)
        val fragment = main.supportFragmentManager.fragments.first { it is DiveComMainFragment } as DiveComMainFragment
        // The housing row of the scuba panel opens the housing list.
        val scuba = fragment.binding.headerLayout as DiveMainScubaBinding
        scuba.scubaRoot.performClick()
        frames(32)
        val rv = scuba.housingBinding.recyclerView
        // rowOf searches the housing list for the row whose tx_info1_2 reads UNIVERSAL; the !!
        // fails the test if no such row is shown.
        val row = rowOf(rv, "UNIVERSAL")!!
        row.findViewById<View>(R.id.btn_more)!!.performClick()
        frames(32)
        val dialog = ShadowDialog.getLatestDialog() as MultiInputDialog
        assertTrue(dialog.isShowing)
        assertEquals(main.getString(R.string.serial_dialog_title), dialog.binding.titleText.text.toString())
        // The permission step the main screen opened at start is not this job's.
        shadowOf(main).clearNextStartedActivities()
        // The footer is the dialog's way into setup. The started intent's fragments extra must
        // equal exactly the set holding Serial.
        dialog.binding.footerLayout.performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(FirstSettingActivity::class.java.name, next.component!!.className)
        assertEquals(hashSetOf(FirstSettingActivity.ProcessFragment.Serial), next.getSerializableExtra("fragments"))
    }

    /**
     * Only a ViewGroup whose parent is a RecyclerView counts as a match, so nested views with the
     * same id are never taken for a row; any other ViewGroup is searched depth-first.
     */
    private fun rowOf(view: View, label: String): View? = when {
        view is ViewGroup && view.parent is androidx.recyclerview.widget.RecyclerView &&
            (view.findViewById<TextView>(R.id.tx_info1_2)?.text == label) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { rowOf(view.getChildAt(it), label) }
        else -> null
    }
}
