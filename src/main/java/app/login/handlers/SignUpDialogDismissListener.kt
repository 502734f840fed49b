/*
 * When the terms dialog closes, sends a sign-up request. It is built from the email, name and
 * password fields, the dialog's agreed flag, and the device id, model and FCM_DEVICE string. It is
 * sent whether or not the user agreed. The response is mapped with the password and delivered to
 * LoginResultAction kind 6, which stores the user and starts the dialog controller, or kind 7,
 * which shows a network or server error toast.
 */
package app.login.handlers

import android.content.DialogInterface
import app.api.AuthApi
import app.ui.common.TermsDialog
import app.api.RetrofitHolder
import app.rx.RxUtils
import R.Function1Consumer
import app.sync.Function1Mapper
import app.sync.PasswordResultMapper
import app.units.AppUtils
import com.ao.minevel.server.aws.dto.SingUpWithEmailDTO
import com.ao.minevel.ui.base.MinevelApplication
import com.ao.minevel.ui.feature.login.LoginFragment

class SignUpDialogDismissListener(private val fragment: LoginFragment, private val dialog: TermsDialog) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialogInterface: DialogInterface?) {

        fragment.run {
            // All three fields are read when the dialog is dismissed, not when the button was
            // clicked.
            val email = emailInput!!.text.toString()
            val name = secondaryInput!!.text.toString()
            val password = passwordInput!!.text.toString()
            val agreed = dialog.agreed
            loginButton!!.startLoading()
            val authApi = RetrofitHolder.createService(AuthApi::class.java, true)
            // Each !! throws, and no request is sent, if the device id, the model or the stored
            // FCM_DEVICE string is missing.
            val deviceId = AppUtils.getDeviceUuid(MinevelApplication.instance)!!
            val deviceModel = AppUtils.getDeviceName()!!
            val fcmToken = AppUtils.getGlobalString(MinevelApplication.instance, "FCM_DEVICE")!!
            val response = RxUtils.handleResponse(authApi.signUpWithEmail(SingUpWithEmailDTO(agreed, deviceId, deviceModel, email, fcmToken, name, password)))
            val mapped = response.map(Function1Mapper(PasswordResultMapper(password, 1), 0))
            val disposable = RxUtils.applySchedulers(mapped)
                    .subscribe(Function1Consumer(12, LoginResultAction(fragment, 6)),Function1Consumer(13, LoginResultAction(fragment, 7)))
            // Kept in the fragment's disposables along with the other login requests.
            disposables.add(disposable)
        }
    }
}
