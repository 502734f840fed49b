package com.ao.minevel

import android.app.Activity
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import app.api.RetrofitHolder
import app.units.AppUtils
import app.ui.common.TermsDialog
import com.ao.minevel.ui.base.MinevelApplication
import com.ao.minevel.ui.feature.firstSetting.FirstSettingActivity
import com.ao.minevel.ui.feature.login.LoginActivity
import com.facebook.FacebookActivity
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import repository.ConfigRepository
import repository.UserRepository
import restserver.RestServer

/**
 * Google (B4) and Facebook (B5) sign-in from the login screen's first step, against the REST server replacement.
 * The test plays the sign-in services: it takes the intent the app starts and answers it as the service would.
 */
@RunWith(RobolectricTestRunner::class)
class SocialLoginTest {
    private val server = RestServer()
    private lateinit var app: MinevelApplication
    private lateinit var login: LoginActivity

    @Before
    fun setUp() {
        System.setProperty("minevel.api.url", server.start())
        RetrofitHolder.setUp(HashMap())
        app = RuntimeEnvironment.getApplication() as MinevelApplication
        installPlayServices(app)
        login = Robolectric.buildActivity(LoginActivity::class.java, Intent(app, LoginActivity::class.java)).setup().get()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun b4_googleSignInOfNewUserAgreesTermsAndGoesToFirstSetting() {
        server.addCredential("google-id-token", "diver@example.com", "Diver")
        AppUtils.saveGlobalString(app, "FCM_DEVICE", "fcm-token") // as the app's FCM service stores a phone's token
        answerGoogle(Intent().putExtra("googleSignInAccount", googleAccount("google-id-token", "diver@example.com")))

        // A new account first agrees to the terms (all boxes, the advertising one too).
        val terms = waitFor { ShadowDialog.getLatestDialog() as? TermsDialog }
        terms.binding.checkOne.performClick()
        terms.binding.confirmButton.performClick()

        val next = waitFor { shadowOf(login).nextStartedActivity }
        assertEquals(FirstSettingActivity::class.java.name, next.component!!.className)
        assertEquals("diver@example.com", UserRepository.getInstance().getUser(false).email)
        server.account("diver@example.com")!!.let { assertEquals("GOOGLE" to "fcm-token", it.provider to it.fcmId) }
        assertTrue(ConfigRepository.getInstance().getConfig(false).onAgreeAdvertising)
    }

    @Test
    fun b4_knownUserSkipsTerms_rejectedTokenShowsServerError() {
        server.addUser("known@example.com", "", "Known", "GOOGLE", true)
        answerGoogle(Intent().putExtra("googleSignInAccount", googleAccount("stale-token", "known@example.com")))
        assertEquals("Invalid credential", waitFor { ShadowToast.getTextOfLatestToast() })
        // No terms dialog; the loading dialog the sign-in showed is hidden again.
        val shown = ShadowDialog.getShownDialogs()
        assertTrue(shown.isNotEmpty() && shown.none { it is TermsDialog || it.isShowing })
        assertNull(shadowOf(login).nextStartedActivity)
        assertTrue(server.tokens.isEmpty())
    }

    @Test
    fun b4_failedGoogleSignInSendsNothing() {
        answerGoogle(Intent().putExtra("googleSignInStatus", Status(CommonStatusCodes.NETWORK_ERROR)), Activity.RESULT_CANCELED)
        ShadowLooper.idleMainLooper()
        assertNull(shadowOf(login).nextStartedActivity)
        assertNull(ShadowDialog.getLatestDialog())
        assertTrue(server.tokens.isEmpty())
    }

    /**
     * Only as far as the Facebook login page: its answer goes to FacebookLoginCallback, whose
     * SocialLoginHelper.handleAccessToken asks the Graph API (graph.facebook.com) for the email
     * before any credential sign-in, and no stand-in answers the Graph API here.
     */
    @Test
    fun b5_facebookRowStartsFacebookLoginAskingForEmail() {
        login.loginFragment!!.facebookLayout!!.performClick()
        val started = shadowOf(login).nextStartedActivityForResult
        assertEquals(FacebookActivity::class.java.name, started.intent.component!!.className)
        val request = started.intent.getBundleExtra(LoginFragment.REQUEST_KEY)!!
            .getParcelable<LoginClient.Request>(LoginFragment.EXTRA_REQUEST)!!
        assertTrue(request.permissions.containsAll(listOf("public_profile", "email")))
        assertFalse(request.isRerequest)
    }

    /** Clicks the Google row and answers the sign-in intent it starts (request code 714) with [data]. */
    private fun answerGoogle(data: Intent, resultCode: Int = Activity.RESULT_OK) {
        login.loginFragment!!.googleLayout!!.performClick()
        val started: ShadowActivity.IntentForResult = shadowOf(login).nextStartedActivityForResult
        assertEquals(714, started.requestCode)
        shadowOf(login).clearNextStartedActivities()
        shadowOf(login).receiveResult(started.intent, resultCode, data)
    }

    /** The account as Google's sign-in service hands it over: a parcel the library's CREATOR reads. */
    private fun googleAccount(idToken: String, email: String): GoogleSignInAccount {
        val p = Parcel.obtain()
        val header = SafeParcelWriter.beginObjectHeader(p)
        SafeParcelWriter.writeInt(p, 1, 3)
        SafeParcelWriter.writeString(p, 2, "1234", false)
        SafeParcelWriter.writeString(p, 3, idToken, false)
        SafeParcelWriter.writeString(p, 4, email, false)
        SafeParcelWriter.writeLong(p, 8, System.currentTimeMillis() / 1000 + 3600)
        SafeParcelWriter.writeString(p, 9, "1234", false)
        SafeParcelWriter.writeTypedList(p, 10, emptyList<Parcelable>(), false)
        SafeParcelWriter.finishObjectHeader(p, header)
        p.setDataPosition(0)
        return GoogleSignInAccount.CREATOR.createFromParcel(p).also { p.recycle() }
    }
}
