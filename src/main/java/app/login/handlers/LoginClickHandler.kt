/*
 * Drives the login screen's main loading button and also serves as the ResultCallback for the
 * DialogController that is started after a login succeeds. Each click first requires a Wi-Fi or
 * mobile connection, then acts on the fragment's loginProcess state, which LoginTextWatcher moves
 * as the user types. EMAIL_DONE looks up the typed email. PW_DONE either signs in with the stored
 * lastEmail or, after a name check, opens the terms dialog whose dismissal sends the sign-up
 * request. Request results reach LoginResultAction by kind number, and the callbacks below end in
 * navigateAfterLogin.
 */
package app.login.handlers

import android.content.Context
import android.net.ConnectivityManager
import android.view.ViewGroup
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import android.widget.Toast
import widget.LoadingClickListener as ButtonClickListener
import app.api.AuthApi
import app.descriptors.UiCallback as EmailCheckCallback
import app.ui.common.TermsDialog
import app.api.RetrofitHolder
import app.profile.ResultCallback
import repository.UserRepository
import app.rx.RxUtils
import R.Function1Consumer
import app.sync.Function1Mapper
import app.sync.PasswordResultMapper
import R.SyncHelper
import app.units.AppUtils
import com.ao.minevel.data.Entity.UserDatas
import com.ao.minevel.server.aws.dto.SingInWithEmailDTO
import com.ao.minevel.ui.base.MinevelApplication
import com.ao.minevel.ui.feature.login.LoginFragment

/**
 * Serves as both the ResultCallback and the loading button's click listener.
 */
class LoginClickHandler(private val fragment: LoginFragment) : ResultCallback, ButtonClickListener {
    /**
     * Marks the stored user as email-verified, saving only that field, before navigating.
     * onClose navigates without touching the user.
     */
    override fun onSuccess() {
        val repository = UserRepository.getInstance()
        val user = repository.getUser(false)
        user.emailVerified = true
        repository.saveUserData(user, UserDatas.emailVerified)
        LoginFragment.navigateAfterLogin(fragment)
    }

    override fun onClose() {
        LoginFragment.navigateAfterLogin(fragment)
    }

    /**
     * requireContext throws if the fragment is no longer attached.
     */
    override fun getContext(): Context {
        return fragment.requireContext()
    }

    override fun onMyLoadingButtonClick() {
        val b = fragment
        // If the fragment is detached, context is null, and the cast to the non-null
        // ConnectivityManager type then throws.
        val cm = b.context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val netInfo = cm.activeNetworkInfo
        // Only Wi-Fi and mobile count as connected; any other network type falls through to the
        // no-network toast at the end.
        if (netInfo != null && (netInfo.type == ConnectivityManager.TYPE_WIFI || netInfo.type == ConnectivityManager.TYPE_MOBILE)) {
            // States not listed here make the click do nothing.
            when (b.loginProcess) {
                ButtonAction.INPUT_EMAIL -> { // LOGIN - no email
                    // Not ready to submit: shows one of two toasts, chosen by whether at least two
                    // characters have been typed.
                    if (b.emailInput!!.text.length >= 2) Toast.makeText(b.activity, 2131886957, Toast.LENGTH_SHORT).show()
                    else Toast.makeText(b.activity, 2131886959, Toast.LENGTH_SHORT).show()
                }
                ButtonAction.EMAIL_DONE -> { // LOGIN - check the entered email
                    // The spinner starts here; LoginResultAction kind 0 stops it if the lookup
                    // fails.
                    b.loginButton!!.startLoading()
                    AppUtils.hideKeyboard(b.activity!!)
                    val email = b.emailInput!!.text.toString()
                    // The typed email is passed on to EmailCheckCallback, and the subscription is
                    // kept in the fragment's disposables.
                    b.disposables.add(SyncHelper.requestLoginByEmail(email)
                            .subscribe(Function1Consumer(21, EmailCheckCallback(1, b, email)::invoke), Function1Consumer(11, LoginResultAction(b, 0))))
                }
                ButtonAction.INPUT_PW -> { // LOGIN - input pw
                    // Same two-way toast choice as the email state, using the password-state
                    // messages.
                    if (b.emailInput!!.text.length >= 2) Toast.makeText(b.activity, 2131886958, Toast.LENGTH_SHORT).show()
                    else Toast.makeText(b.activity, 2131886960, Toast.LENGTH_SHORT).show()
                }
                ButtonAction.PW_DONE -> {
                    AppUtils.hideKeyboard(b.activity!!)
                    // When isNewUser is true, this signs in with the stored email. When it is
                    // false, a name must be entered and the flow goes through the terms dialog to
                    // sign up.
                    if (b.isNewUser) {
                        // at this step the main input holds the password
                        val password = b.emailInput!!.text.toString()
                        // Avoids restarting the loading animation if the button is already
                        // loading.
                        if (b.loginButton!!.currentState != b.loginButton!!.getBUTTON_STATE_LOADING()) b.loginButton!!.startLoading()
                        // lastEmail must already be set by an earlier step; otherwise this throws.
                        val email = b.lastEmail!!
                        val authApi = RetrofitHolder.createService(AuthApi::class.java, true)
                        // These three !! checks throw before anything is sent if the device id,
                        // the model or the stored FCM_DEVICE string is missing.
                        val deviceId = AppUtils.getDeviceUuid(MinevelApplication.instance)!!
                        val deviceModel = AppUtils.getDeviceName()!!
                        val fcmToken = AppUtils.getGlobalString(MinevelApplication.instance, "FCM_DEVICE")!!
                        val response = RxUtils.handleResponse(authApi.signInWithEmail(SingInWithEmailDTO(deviceId, deviceModel, email, fcmToken, password)))
                        // The response is mapped together with the password. Success goes to kind
                        // 8, which stores the user and starts the dialog controller; failure goes
                        // to kind 9, which shows the error view and the forgot-password link.
                        val mapped = response.map(Function1Mapper(PasswordResultMapper(password, 0), 1))
                        b.disposables.add(
                                RxUtils.applySchedulers(mapped)
                                        .subscribe(Function1Consumer(14, LoginResultAction(b, 8))
                                                , Function1Consumer(15, LoginResultAction(b, 9)))
                        )
                    } else if (b.secondaryInput!!.text.toString().isEmpty()) b.secondaryInput!!.startAnimation(TranslateAnimation(0f, 10f, 0f, 0f).apply { duration = 600; interpolator = CycleInterpolator(4f) })//Toon naam error indicatie
                    else {
                        // Reached only when a name has been entered.
                        val dialog = TermsDialog(b.requireContext()).apply {
                            setOnDismissListener(SignUpDialogDismissListener(b, this))
                            // For example, a screen 1080 px wide gives a dialog 918 px wide.
                            val width = (b.resources.displayMetrics.widthPixels * 0.85).toInt()// set dialog width 85%
                            // If the window is null, the layout is simply left unchanged.
                            window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
                        }
                        // dismissing the terms popup starts the sign up request
                        dialog.show()
                    }
                }
                else -> {}
            }
        } else Toast.makeText(b.context, b.context!!.getString(2131887152), Toast.LENGTH_SHORT).show()
    }
}
