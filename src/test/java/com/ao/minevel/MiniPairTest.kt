/*
 * Registers a Mini from the pairing screen: the Mini installed on Robolectric's Bluetooth shadows
 * advertises, the screen lists it, and tapping the row then register connects and starts
 * DivingRealtimeActivity. RenewalDatabase is started with a fixed user so the registration can be
 * read back from user/:uid/miniList/<serial>.
 */
package com.ao.minevel

import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import app.sync3.RenewalDatabase
import com.ao.minevel.ui.feature.onDiving.scubaDiving.DivingRealtimeActivity
import com.ao.minevel.ui.preClass.MiniPairActivity
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Registering the DV_MINI from the settings' pairing screen (P2). */
@RunWith(RobolectricTestRunner::class)
// The screen drops a mini unseen for 3 s by System.currentTimeMillis: instrumented, it follows Robolectric's clock.
@Config(instrumentedPackages = ["app.diving", "com.ao.minevel.ui.preClass"])
class MiniPairTest {
    @Test
    fun p2_miniListedConnectedAndFirstConnectDateStored() {
        val app = setUpPhone()
        // The BLE feature is declared so the screen goes on to scan.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        val mini = Mini().install()
        RenewalDatabase.initialize(true)
        // A fixed uid, for whom the registration is stored.
        RenewalDatabase.currentUser = object : FirebaseUser() { override fun getUid() = "uid-1" }
        val pair = Robolectric.buildActivity(MiniPairActivity::class.java).setup().get()
        // 30 frames (480 ms of the clock) for the scan result to arrive and the list to draw its
        // row.
        frames(30)
        val row = pair.deviceList.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("#0  Mini Ver1.5", row.findViewById<TextView>(R.id.mini_name)!!.text.toString())
        // Selecting the row is needed before register has a device to connect.
        row.performClick()
        pair.findViewById<View>(R.id.btn_register)!!.performClick()
        frames(30)
        assertTrue(pair.connectionManager.connected)
        assertEquals(DivingRealtimeActivity::class.java.name, shadowOf(pair).nextStartedActivity.component!!.className)
        var stored: Map<*, *>? = null
        // The listener keeps the map stored under this Mini's serial.
        RenewalDatabase.getRef(arrayOf("user", ":uid", "miniList", mini.serial)).b(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) { stored = snapshot.value as Map<*, *>? }
            override fun onCancelled(error: DatabaseError) {}
        })
        frames(30)
        // firstConnectDate has the form yyyy-MM-dd HH:mm:ss.
        val first = stored!!["firstConnectDate"] as String
        assertTrue(first.matches(Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")))
        // On a first connect both dates are the same.
        assertEquals(first, stored!!["recentUsedDate"])
    }
}
