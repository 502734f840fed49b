/*
 * Runs the legacy NewMainActivity, its settings tab and the debug user search under Robolectric
 * against RenewalDatabase. setUp initialises the database and installs a current user whose uid is
 * "uid-1", and tearDown removes that user again. open() hands the ref for notification n1 a map
 * with readStatus 1, then starts the main screen with an intent action plus sender and
 * notification ids. stored() reads that entry back. search() hands users to two databases told
 * apart by a URL suffix, then opens the search screen and submits a query.
 */
package com.ao.minevel

import android.content.Intent
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import app.profile.AccountFragment
import app.profile.HomeFragment
import app.sync3.RenewalDatabase
import com.ao.minevel.data.firebaseDatabase.Model.UserFBModel
import com.ao.minevel.ui.base.FragmentActivity
import com.ao.minevel.ui.feature.debugUser.OnlineSearchFragment
import com.ao.minevel.ui.feature.debugUser.SearchOthersActivity
import com.ao.minevel.ui.feature.onDiving.scubaDiving.DivingRealtimeActivity
import com.ao.minevel.ui.preClass.main.NewMainActivity
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Legacy screens and debug tools: the old main screen (P1), its home page (P3) and the debug user search (P4). */
@RunWith(RobolectricTestRunner::class)
class LegacyTest {
    @Before
    fun setUp() {
        setUpPhone()
        RenewalDatabase.initialize(true)
        // An anonymous FirebaseUser that overrides only getUid.
        RenewalDatabase.currentUser = object : FirebaseUser() { override fun getUid() = "uid-1" }
    }

    @After
    fun tearDown() {
        RenewalDatabase.currentUser = null
    }

    private fun open(action: String): NewMainActivity {
        // readStatus starts at 1. The buddy-request test expects 2 afterwards, and the reject test
        // expects the entry to be gone.
        RenewalDatabase.getRef(arrayOf("notifications", ":uid", "n1")).n(mapOf("readStatus" to 1, "title" to "Hi"), null)
        // The intent action selects the notification kind; notificationID names the same n1 entry
        // that stored() reads.
        return Robolectric.buildActivity(NewMainActivity::class.java,
            Intent(action).putExtra("senderID", "u2").putExtra("notificationID", "n1")).setup().get()
    }

    private fun stored(): Any? {
        // The "unread" sentinel survives only if onDataChange never runs, so a missed callback
        // fails the checks instead of passing as a deleted entry (null).
        var got: Any? = "unread"
        RenewalDatabase.getRef(arrayOf("notifications", ":uid", "n1")).b(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) { got = snapshot.value }
            override fun onCancelled(error: DatabaseError) {}
        })
        // Two frames give the listener a chance to be called before got is returned.
        frames(2)
        return got
    }

    @Test
    fun p1_notificationMarkedReadAndTapOpensTheDiveScreen() {
        val main = open("fcm.buddy.request")
        // Integers come back from the snapshot as Long, hence 2L in the expected map.
        assertEquals(mapOf("readStatus" to 2L, "title" to "Hi"), stored())
        // A single ACTION_DOWN on leftContainer starts the dive screen; no ACTION_UP is sent.
        main.binding.leftContainer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        val dive = shadowOf(main).nextStartedActivity
        assertEquals(DivingRealtimeActivity::class.java.name, dive.component!!.className)
        // The default 0 is returned only when the extra is missing, so 2 proves the screen passed
        // ConnectionType.
        assertEquals(2, dive.getIntExtra("ConnectionType", 0))
    }

    @Test
    fun p1_buddyRejectDeletesTheNotification() {
        open("fcm.buddy.reject")
        // null is the snapshot value of a missing entry, distinct from the "unread" sentinel.
        assertNull(stored())
    }

    @Test
    fun p3_settingsTabAccountRowOpensTheAccountScreen() {
        val main = Robolectric.buildActivity(NewMainActivity::class.java).setup().get()
        // Tab 5 is the settings tab that hosts HomeFragment.
        main.binding.tabLayout.getTabAt(5)!!.view.performClick()
        frames(2)
        assertEquals(5, main.binding.viewPager.currentItem)
        val home = main.supportFragmentManager.fragments.single { it is HomeFragment }
        home.view!!.findViewById<View>(R.id.home_account).performClick()
        val account = shadowOf(main).nextStartedActivity
        assertEquals(FragmentActivity::class.java.name, account.component!!.className)
        // The captured intent is replayed to show that FragmentActivity puts AccountFragment into
        // R.id.container.
        val host = Robolectric.buildActivity(FragmentActivity::class.java, account).setup().get()
        assertTrue(host.supportFragmentManager.findFragmentById(R.id.container) is AccountFragment)
    }

    private fun search(text: String, vararg emails: Pair<String, String>): OnlineSearchFragment {
        // users picks a database by URL suffix; each email's local part serves as both the child
        // key and the uid.
        val users = { url: String -> FirebaseDatabase.getInstance(FirebaseApp.getInstance(), "https://sample-database$url.example/").c("RENEWAL").child("user") }
        for ((url, email) in emails) users(url).child(email.substringBefore("@")).n(mapOf("uid" to email.substringBefore("@"), "email" to email), null)
        val search = Robolectric.buildActivity(SearchOthersActivity::class.java).setup().get().searchFragment
        frames(30)
        search.inputName.setText(text)
        // The Enter key on the input runs the search without the search button.
        search.inputName.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        frames(30)
        return search
    }

    /**
     * Each result is cast to UserFBModel, so a result of any other type fails the test.
     */
    private val OnlineSearchFragment.emails get() = results.map { (it as UserFBModel).email }

    @Test
    fun p4_switchSearchesTheDevDatabase() {
        // Both users match the query but sit in different databases; by default only the first
        // database answers.
        val search = search("zed", "" to "zed@example.com", "-dev" to "zed@dev.example")
        assertEquals(listOf("zed@example.com"), search.emails)
        // btn_active switches to the second database, and btn_search reruns the same query there.
        search.view!!.findViewById<View>(R.id.btn_active).performClick()
        search.view!!.findViewById<View>(R.id.btn_search).performClick()
        frames(2)
        assertEquals(listOf("zed@dev.example"), search.emails)
    }

    @Test
    fun p4_lastRowOfAFullPageLoadsTheNextPage() {
        // Twelve users match (10 to 21); the first page holds ten of them.
        val search = search("diver", *(10..21).map { "" to "diver$it@example.com" }.toTypedArray())
        assertEquals(10, search.emails.size)
        // Scrolling to row 9, the last row of a full page, loads the remaining two, which follow
        // in order.
        search.recyclerView.scrollToPosition(9)
        frames(30)
        assertEquals((10..21).map { "diver$it@example.com" }, search.emails)
    }
}
