/*
 * Drives two call flows under Robolectric with no real telephony behind them. The incoming-call
 * test builds a Call whose in-call adapter is a proxy that only logs method names, hands the call
 * to CallService, opens the CallActivity the service started, and sends housing-button actions
 * through TouchMainCenter. After each action it checks the logged telecom requests, then moves the
 * call to its next state and checks which button shows. The outgoing test puts a contact number in
 * the config and flips the shared view model's requestCallVisible, then reads the dialled address
 * from the TelecomManager shadow.
 */
package com.ao.minevel

import android.net.Uri
import android.telecom.Call
import android.telecom.InCallAdapter
import android.telecom.ParcelableCall
import android.telecom.Phone
import android.telecom.TelecomManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.android.internal.telecom.IInCallAdapter
import com.ao.minevel.ui.feature.call.CallActivity
import com.ao.minevel.ui.feature.call.CallService
import com.ao.minevel.ui.feature.call.RequestCallFragment
import com.ao.minevel.ui.feature.onDiving.housingclick.Action
import com.ao.minevel.ui.feature.onDiving.housingclick.TouchMainCenter
import diving.DivingBaseViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from
import java.lang.reflect.Proxy

/** Calls while diving: the in-call screen (N1) and the call request to the emergency contact (F3). */
@RunWith(RobolectricTestRunner::class)
class CallTest {

    @Test
    fun n1_incomingCallAnsweredAndEndedWithHousingButtons() {
        // The returned application supplies the package name given to the Call and the shadow that
        // records the activity the service starts.
        val app = setUpPhone()
        // What the phone's telecom service is asked to do with the call.
        val asked = ArrayList<String>()
        // Every IInCallAdapter method the screen invokes is appended to asked by name and returns
        // null, so the assertions see exactly which telecom requests were made and in what order.
        val adapter = Proxy.newProxyInstance(IInCallAdapter::class.java.classLoader, arrayOf(IInCallAdapter::class.java)) { _, m, _ ->
            asked += m.name; null
        } as IInCallAdapter
        // Call is built reflectively with a null Phone, id "1" and the recording proxy wrapped in
        // an InCallAdapter; the parameter types and order must match the constructor's signature
        // or callConstructor finds no constructor.
        val call = ReflectionHelpers.callConstructor(Call::class.java, from(Phone::class.java, null), from(String::class.java, "1"),
            from(InCallAdapter::class.java, InCallAdapter(adapter)), from(String::class.java, app.packageName), from(Int::class.javaPrimitiveType, 35))
        // The details carry the caller name and tel handle that the screen is expected to display;
        // their id matches the Call's id.
        shadowOf(call).setDetails(Call.Details.createFromParcelableCall(ParcelableCall.ParcelableCallBuilder().setId("1")
            .setState(Call.STATE_RINGING).setHandle(Uri.fromParts("tel", "01012345678", null)).setCallerDisplayName("Buddy Kim")
            .setChildCallIds(emptyList()).setConferenceableCallIds(emptyList()).createParcelableCall()))
        // The call starts in the ringing state, in which the screen below must show accept and
        // hide cancel.
        shadowOf(call).setState(Call.STATE_RINGING)

        // The intent the service starts is reused to build the activity, so the screen gets the
        // same extras the service put in it.
        Robolectric.buildService(CallService::class.java).create().get().onCallAdded(call)
        val started = shadowOf(app).nextStartedActivity
        assertEquals(CallActivity::class.java.name, started.component!!.className)
        val screen = Robolectric.buildActivity(CallActivity::class.java, started).setup().get()
        frames(30)
        assertEquals("Buddy Kim", screen.findViewById<TextView>(R.id.tv_call_name_data).text.toString())
        assertEquals("01012345678", screen.findViewById<TextView>(R.id.tv_call_number_data).text.toString())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.btn_call_accept).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.btn_call_cancel).visibility)

        // The third housing button accepts.
        TouchMainCenter.getInstance().buttonEventOb.value = Action.Btn3Click
        // Exactly one request is logged, so a duplicate answer or any other adapter call fails
        // here.
        assertEquals(listOf("answerCall"), asked)
        // triggerStateChanged reports the new state to the call's registered callbacks; after it
        // the screen is expected to swap accept for cancel.
        shadowOf(call).triggerStateChanged(Call.STATE_ACTIVE)
        frames(30)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.btn_call_accept).visibility)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.btn_call_cancel).visibility)

        // The second one hangs up; the screen closes when the call is disconnected.
        TouchMainCenter.getInstance().buttonEventOb.value = Action.Btn2Click
        // The order matters: the answer must be logged before the hang-up.
        assertEquals(listOf("answerCall", "disconnectCall"), asked)
        shadowOf(call).triggerStateChanged(Call.STATE_DISCONNECTED)
        frames(30)
        // Nothing in the test closes the screen, so it must finish by itself once the call reports
        // disconnected.
        assertTrue(screen.isFinishing)
        // TouchMainCenter is reached through getInstance, so the last click is reset to null
        // rather than left in the shared instance for later tests.
        TouchMainCenter.getInstance().buttonEventOb.value = null
    }

    @Test
    fun f3_requestCallPlacesCallToContactNumber() {
        val app = setUpPhone()
        // The cached static config is cleared so that the config getConfig(true) returns is the
        // one the contact number is written into.
        repository.ConfigRepository.config = null
        repository.ConfigRepository().getConfig(true).contactNumberForCall = "010-1234-5678"
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = RequestCallFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        frames(30)
        // Until the view model asks for it, the fragment's root view stays invisible.
        assertEquals(View.INVISIBLE, fragment.requireView().visibility)

        // ViewModelProvider(host) gives the activity-scoped instance, which the fragment is
        // expected to share, so setting the flag here drives the fragment.
        ViewModelProvider(host).get(DivingBaseViewModel::class.java).requestCallVisible.value = true
        frames(30)
        assertEquals(View.VISIBLE, fragment.requireView().visibility)
        // lastOutgoingCall is the shadow's record of the last call placed. The expected Uri has no
        // dashes, so the stored number must lose them before it is dialled.
        val placed = shadowOf(app.getSystemService(TelecomManager::class.java)).lastOutgoingCall
        assertEquals(Uri.fromParts("tel", "01012345678", null), placed.address)
    }
}
