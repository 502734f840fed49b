/*
 * Dispatches Handler messages to one of two activities, chosen by mode. Mode 0 casts the activity
 * to MiniPairActivity. There, what 0 records the paired device's first connection date and its
 * serial number, then either finishes registration or opens diving; what 1 forwards the message
 * data to the activity's own handler. Any other mode casts it to NewMainActivity, and on what 0 it
 * switches to the realtime diving screen under the activity's lock. An activity of the wrong type
 * for the mode throws ClassCastException.
 */
package app.ui.handler

import android.content.Intent
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.Toast
import app.context.AppContextHolder
import app.diving.BluetoothListener
import app.sync3.RenewalDatabase
import com.ao.minevel.R
import com.ao.minevel.ui.base.MinevelActivity
import com.ao.minevel.ui.feature.onDiving.scubaDiving.DivingRealtimeActivity
import com.ao.minevel.ui.preClass.MiniPairActivity
import com.ao.minevel.ui.preClass.main.NewMainActivity
import userdata.sync.UserInfoCallback
import java.util.Date

class ActivityMessageHandler(val activity: MinevelActivity, private val mode: Int) {

    fun handleMessage(msg: Message) {

        when (mode) {
            0 -> { // Mini
                val activity = this.activity as MiniPairActivity
                when (msg.what) {
                    0 -> {
                        // The overlay is hidden first, so the screen is uncovered whichever branch
                        // follows.
                        activity.overlayView.visibility = View.GONE
                        val connectionManager: BluetoothListener = activity.connectionManager
                        // The record is skipped when no device address is known or when the device
                        // name contains AO-DFU; a null device name throws at the !! operator.
                        if ((connectionManager.deviceAddress != null)&&(!connectionManager.device.name!!.contains("AO-DFU"))) {
                            val connectionDate = Date()
                            // The shared holder is created on first use, so the callback below
                            // always receives a non-null instance.
                            if (AppContextHolder.instance == null) {
                                AppContextHolder.instance = AppContextHolder(5*3*1 + 7)
                            }
                            // Listens on the path user/:uid/miniList/<address>/firstConnectDate,
                            // passing the address and the connection time formatted with the
                            // listener's dateFormat.
                            RenewalDatabase.getInstance().listen(
                                arrayOf("user", ":uid", "miniList", connectionManager.deviceAddress, "firstConnectDate"),
                                UserInfoCallback(
                                    AppContextHolder.instance!!,
                                    connectionManager.deviceAddress,
                                    connectionManager.dateFormat.format(connectionDate)
                                ),
                                true
                            )
                            connectionManager.serialNumber = connectionManager.deviceAddress
                        } //endif

                        // Registration mode ends with a toast and a back press, while every other
                        // mode goes on to the diving screen.
                        if (activity.mode == 1) { // 기어 등록 모드
                            Toast.makeText(
                                activity,
                                activity.getString(R.string.done_gear_registration_btn),
                                Toast.LENGTH_LONG
                            ).show()
                            activity.onBackPressed()
                        } else {
                            activity.openDivingScreen()
                        } //endif
                    }
                    1 -> {
                        Log.d("MiniPairActivity", "UpdateMini")
                        // A fresh Message is built because a message that is being dispatched
                        // cannot be sent again. It carries msg's data bundle and the default what
                        // of 0, and nothing is sent when the activity's handler is null.
                        val update = Message()
                        update.data = msg.data
                        activity.handler?.sendMessage(update)
                    }
                }
            }
            else -> (this.activity as NewMainActivity).also { // Main
                // Holding the activity's lock keeps the state change, the handler detachment and
                // the launch together with respect to other code that synchronizes on it.
                synchronized(it.lock) {
                    if (msg.what == 0) {

                        it.state = 4

                        val srv: BluetoothListener = it.bleListener
                        // The BLE listener's UI handler is detached before the app leaves for the
                        // diving screen.
                        srv.uiHandler = null

                        Toast.makeText(
                            it,
                            "Complete Connection",
                            Toast.LENGTH_LONG
                        ).show()
                        val divingModeIntent = Intent(it, DivingRealtimeActivity::class.java)
                        // CLEAR_TOP combined with SINGLE_TOP reuses a running
                        // DivingRealtimeActivity and removes the activities above it, rather than
                        // stacking a second instance.
                        divingModeIntent.addFlags(
                            Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                        )
                        divingModeIntent.putExtra("ConnectionType", 1)
                        it.startActivity(divingModeIntent)
                    } //endif
                }
            }
        } // end when
    } // end handleMessage()
} // end class()
