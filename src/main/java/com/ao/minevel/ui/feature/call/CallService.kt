/*
 * For each call the telecom system adds, it registers the shared callback, starts CallActivity in
 * a new task and hands the call to CallManager. On removal it unregisters the callback and clears
 * CallManager.currentCall.
 */
package com.ao.minevel.ui.feature.call

import calls.CallCallback
import calls.CallManager
import android.content.Intent
import android.telecom.Call
import android.telecom.InCallService

class CallService : InCallService() {

    private val callback = CallCallback()

    override fun onCallAdded(call: Call) {
        super.onCallAdded(call)
        call.registerCallback(callback)

        val intent = Intent(this, CallActivity::class.java)
        // A service has no task of its own, so starting an activity needs NEW_TASK.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        CallManager.setCall(call)
    }

    override fun onCallRemoved(call: Call) {
        super.onCallRemoved(call)
        call.unregisterCallback(callback)
        CallManager.currentCall = null
    }
}
