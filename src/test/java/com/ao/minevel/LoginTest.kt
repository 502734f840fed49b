/*
 * Runs the e-mail login in LoginActivity's LoginFragment against a RestServer that is started for
 * each test. Each test types into the fragment's fields and taps its single button, which first
 * moves from e-mail entry to INPUT_PW for both known and unknown addresses and then signs in or
 * signs up. Outcomes are read from the fragment's views, toasts and the latest dialog. They are
 * also read from what the server records (accounts, tokens, reset mails) and from local state:
 * UserSession, UserRepository, ConfigRepository and the Room logs table.
 */
package com.ao.minevel

import android.content.Intent
import android.view.View
import app.api.RetrofitHolder
import app.login.handlers.ButtonAction
import app.ui.common.MessageDialog
import app.ui.common.TermsDialog
import app.units.AppUtils
import com.ao.minevel.data.localRoom.Helper.AppDatabase
import com.ao.minevel.server.aws.dto.LogDTO
import com.ao.minevel.ui.base.MinevelApplication
import com.ao.minevel.ui.feature.ReNewMainActivity
import com.ao.minevel.ui.feature.firstSetting.FirstSettingActivity
import com.ao.minevel.ui.feature.login.LoginActivity
import com.ao.minevel.ui.feature.login.LoginFragment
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import repository.ConfigRepository
import repository.UserRepository
import restserver.RestServer
import session.UserSession

/** The e-mail login screen (B1, B2, B3, B6) against the REST server replacement. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val server = RestServer()
    private lateinit var app: MinevelApplication
    private lateinit var activity: LoginActivity
    private lateinit var login: LoginFragment

    @Before
    fun setUp() {
        // start() returns the server's address, which is put in minevel.api.url before
        // RetrofitHolder is set up; tearDown stops the server.
        System.setProperty("minevel.api.url", server.start())
        RetrofitHolder.setUp(HashMap())
        app = RuntimeEnvironment.getApplication() as MinevelApplication
        installPlayServices(app)
        // What the phone's messaging service stores when it gets its token.
        AppUtils.saveGlobalString(app, "FCM_DEVICE", "fcm-token-1")
        server.addUser("known@example.com", "secret123", "Known")
        activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The !! fails setUp if the activity has no login fragment after setup().
        login = activity.loginFragment!!
    }

    @After
    fun tearDown() = server.stop()

    /** Types the address and taps the button; waits for the password step (title set 750 ms on). */
    private fun enterEmail(email: String) {
        login.emailInput!!.setText(email)
        login.loginButton!!.performClick()
        // Both known and unknown addresses reach INPUT_PW, so this wait serves every test.
        waitFor { (login.loginProcess == ButtonAction.INPUT_PW).takeIf { it } }
        // One second of main-looper time covers the title change at 750 ms.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
    }

    private fun latestMessageDialog(): MessageDialog {
        // Waits until the latest dialog is a MessageDialog that is showing, then reads it again to
        // return it.
        waitFor { ((ShadowDialog.getLatestDialog() as? MessageDialog)?.isShowing == true).takeIf { it } }
        return ShadowDialog.getLatestDialog() as MessageDialog
    }

    @Test
    fun b1_knownEmailGoesToPassword() {
        enterEmail("known@example.com")
        assertEquals("Enter your password", login.titleView!!.text.toString())
        assertEquals("Log in", login.buttonLabel!!.text.toString())
        // The email field is reused for the password.
        assertEquals("", login.emailInput!!.text.toString())
        assertEquals("Password", login.emailInput!!.hint.toString())
    }

    @Test
    fun b1_unknownEmailGoesToSignUp() {
        enterEmail("new@example.com")
        // Unlike the known case, the address stays in the email field, and the name and password
        // go into secondaryInput and passwordInput.
        assertEquals("Create a password", login.titleView!!.text.toString())
        assertEquals("Sign up", login.buttonLabel!!.text.toString())
        assertEquals("Name", login.secondaryInput!!.hint.toString())
        assertEquals(View.VISIBLE, login.secondaryInput!!.visibility)
        assertEquals(View.VISIBLE, login.passwordInput!!.visibility)
        assertEquals("new@example.com", login.emailInput!!.text.toString())
    }

    @Test
    fun b2_emailSignInStoresUserAndStartsFirstSetting() {
        val known = server.account("known@example.com")!!
        // A server-side log dated now for the known account; after sign-in the local logs table
        // must hold it.
        server.addLog(known.email, LogDTO(userId = known.userId, logId = "log-1", updateDate = RestServer.now()))
        enterEmail("known@example.com")
        // The password goes into emailInput, because that field is reused for the password step.
        login.emailInput!!.setText("secret123")
        login.loginButton!!.performClick()
        // Not verified yet: the verification dialog asks to try again.
        val dialog = latestMessageDialog()
        // The device token saved in setUp must have reached the server account during sign-in.
        assertEquals("fcm-token-1", known.fcmId)
        // server.tokens maps a session token to the e-mail address, so the stored session must
        // carry a token the server issued for this account.
        assertEquals(known.email, server.tokens[UserSession.currentUser()!!.token])
        assertEquals(known.email, UserRepository.getInstance().getUser(false).email)
        assertEquals(known.userId, ConfigRepository.getInstance().getConfig(false).userId)
        val db = AppDatabase.getInstance(app).openHelper.readableDatabase
        // Polls raw SQL until the first row of logs has logId log-1, since the download finishes
        // after the dialog appears.
        waitFor { (db.query("SELECT logId FROM logs").use { it.moveToFirst() && it.getString(0) == "log-1" }).takeIf { it } }
        // The user verifies the address, then taps "Try again".
        server.markEmailVerified(known.email)
        // loadingButton is the dialog's try-again action, and the server now reports the address
        // as verified.
        dialog.binding.loadingButton.performClick()
        var next: Intent? = null
        // The block assigns next and returns it, so the wait ends as soon as an activity has been
        // started.
        waitFor { next = shadowOf(activity).nextStartedActivity; next }
        assertEquals(FirstSettingActivity::class.java.name, next!!.component!!.className)
        assertTrue(UserRepository.getInstance().getUser(false).emailVerified)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun b2_wrongPasswordShowsError() {
        enterEmail("known@example.com")
        login.emailInput!!.setText("wrong1234")
        login.loginButton!!.performClick()
        // The error view is the last thing to change, so once it shows, the toast, text and
        // forgot-password link can be checked.
        waitFor { (login.errorView!!.visibility == View.VISIBLE).takeIf { it } }
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast())
        assertEquals(app.getString(R.string.wrong_password), login.errorView!!.text.toString())
        assertEquals(View.VISIBLE, login.forgotPasswordLayout!!.visibility)
        // A failed password leaves no session.
        assertNull(UserSession.currentUser())
    }

    @Test
    fun b3_signUpAfterTerms() {
        enterEmail("new@example.com")
        login.secondaryInput!!.setText("Newbie")
        login.passwordInput!!.setText("newpass123")
        login.loginButton!!.performClick()
        // Read without waiting: tapping the button with a name and password puts the terms dialog
        // up at once.
        val terms = ShadowDialog.getLatestDialog() as TermsDialog
        // The required terms unticked: confirming keeps the dialog and sends nothing.
        terms.binding.confirmButton.performClick()
        assertTrue(terms.isShowing)
        // With checkOne ticked, the second confirm goes through and the account is created with
        // the typed name and password.
        terms.binding.checkOne.performClick()
        terms.binding.confirmButton.performClick()
        // Still unverified: the verification dialog; closing it goes on to the main screen.
        val dialog = latestMessageDialog()
        val account = server.account("new@example.com")!!
        assertEquals("Newbie", account.name)
        assertEquals("newpass123", account.password)
        // Only checkOne was ticked, yet the test expects onAgreeAdvertising to be true in the
        // stored config.
        assertTrue(account.config.get("onAgreeAdvertising").asBoolean)
        // footerLayout closes the verification dialog, and the next started activity must be the
        // main screen.
        dialog.binding.footerLayout.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ReNewMainActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun b6_forgotPasswordSendsResetMail() {
        enterEmail("known@example.com")
        login.emailInput!!.setText("wrong1234")
        login.loginButton!!.performClick()
        waitFor { (login.forgotPasswordLayout!!.visibility == View.VISIBLE).takeIf { it } }
        login.forgotPasswordLayout!!.performClick()
        // The first MessageDialog asks to send the reset mail, and its loadingButton sends it.
        latestMessageDialog().binding.loadingButton.performClick()
        waitFor { server.resetEmails.isNotEmpty().takeIf { it } }
        // The list must hold exactly one entry for this address, so a second send would fail the
        // test.
        assertEquals(listOf("known@example.com"), server.resetEmails)
        val result = ShadowDialog.getLatestDialog() as MessageDialog
        // The latest dialog is read again as the result dialog; its priceView must end up with the
        // success title.
        waitFor { (result.binding.priceView.text == app.getString(R.string.login_result_title_ok)).takeIf { it } }
    }

    @Test
    fun emptyEmailShowsToast() {
        login.loginButton!!.performClick()
        assertEquals(app.getString(R.string.login_email_empty), ShadowToast.getTextOfLatestToast())
        assertEquals(ButtonAction.INPUT_EMAIL, login.loginProcess)
        // An empty address shows a toast, stays on INPUT_EMAIL and leaves the button out of its
        // loading state.
        assertFalse(login.loginButton!!.currentState == login.loginButton!!.getBUTTON_STATE_LOADING())
    }
}
