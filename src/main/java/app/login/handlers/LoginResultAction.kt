/*
 * A single Function1 handles many login results, chosen by the kind number fixed at construction.
 * The value p1 is cast to the type that kind expects (Throwable, Boolean or User), so pairing a
 * kind with the wrong stream throws ClassCastException. Error kinds stop spinners and show toasts
 * or error views. User kinds store the User in UserRepository and then either navigate or start a
 * single DialogController, with LoginClickHandler as its callback. In the shown callers, kinds 0
 * and 5 handle email-lookup errors, 6 and 7 handle sign-up results, and 8 and 9 handle sign-in
 * results.
 */
package app.login.handlers

import android.graphics.PorterDuff
import android.view.View
import android.widget.Toast
import repository.ConfigRepository
import repository.UserRepository
import app.units.AppUtils
import sync.DialogController
import com.ao.minevel.data.Entity.ConfigDatas
import com.ao.minevel.data.Entity.User
import com.ao.minevel.ui.base.MinevelApplication
import com.ao.minevel.ui.feature.login.LoginActivity
import com.ao.minevel.ui.feature.login.LoginFragment
import java.util.Date

class LoginResultAction(private val fragment: LoginFragment, private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val fragment = this.fragment
        val kind = this.kind
        when(kind) {
            // Error from the email lookup started by the login button: shows the message and ends
            // the button spinner.
            0 -> {
                val throwable = p1 as Throwable
                throwable.message
                Toast.makeText(fragment.activity, throwable.message, Toast.LENGTH_LONG).show()
                fragment.loginButton!!.stopLoading()
            }
            // Shows or hides the host activity's loading state; the host must be a LoginActivity
            // or the cast throws.
            1 -> {
                val booleanValue = p1 as Boolean
                (fragment.hostActivity!! as LoginActivity).setLoading(booleanValue)
                return
            }
            2 -> {
                val throwable = p1 as Throwable
                throwable.message
                fragment.showResultDialog(false)
            }
            // Records the advertising consent, with the current time and isProcessing set by
            // GoogleLoginDismissListener, writing only those two config fields before navigating.
            3 -> {
                val result = p1 as User
                UserRepository.getInstance().setUser(result)
                val configLock = ConfigRepository.getInstance()
                val config = configLock.getConfig(false)
                config.millisecondAgreeAdvertising = Date().time
                config.onAgreeAdvertising = fragment.isProcessing
                configLock.updateConfigDatas(config, ConfigDatas.MILLISECOND_AGREE_ADVERTISING, ConfigDatas.ON_AGREE_ADVERSIGIN)
                LoginFragment.navigateAfterLogin(fragment)
            }
            // Social-login error: clears the loading state, toasts the message, then calls
            // getSocialDataAsJson on the helper.
            4 -> {
                val error = p1 as Throwable
                (fragment.hostActivity!! as LoginActivity).setLoading(false)
                Toast.makeText(fragment.context, error.message, Toast.LENGTH_SHORT).show()
                fragment.socialLoginHelper!!.getSocialDataAsJson()
            }
            // Same as kind 4 but with a long toast; used for CredentialLoginAction's lookup
            // errors.
            5 -> {
                val throwable = p1 as Throwable
                throwable.message
                Toast.makeText(fragment.activity, throwable.message, Toast.LENGTH_LONG).show()
                (fragment.hostActivity!! as LoginActivity).setLoading(false)
                fragment.socialLoginHelper!!.getSocialDataAsJson()
            }
            // Sign-up success. The null check on facebookHolder ensures that a repeated result
            // never starts a second DialogController.
            6 -> {
                val result = p1 as User
                UserRepository.getInstance().setUser(result)
                if (fragment.facebookHolder == null) {
                    val controller = DialogController(LoginClickHandler(fragment), fragment.dialogHelper!!)
                    fragment.facebookHolder = controller
                    // Differs from kind 8 only in the second start argument.
                    controller.start(true, false, false)
                }
            }
            // Sign-up error: shows a no-network message when offline, and otherwise the server
            // message with a prefix.
            7 -> {
                val throwable = p1 as Throwable
                throwable.message
                fragment.loginButton!!.stopLoading()
                if (!AppUtils.isNetworkConnected(MinevelApplication.context())) Toast.makeText(fragment.activity, fragment.getString(2131886632), Toast.LENGTH_LONG).show()
                else Toast.makeText(fragment.activity, "Server Error:" + throwable.message, Toast.LENGTH_LONG).show()
            }
            8 -> {
                val result = p1 as User
                UserRepository.getInstance().setUser(result)
                if (fragment.facebookHolder == null) {
                    val controller = DialogController(LoginClickHandler(fragment), fragment.dialogHelper!!)
                    fragment.facebookHolder = controller
                    controller.start(true, true, false)
                }
            }
            else -> {
                val throwable = p1 as Throwable
                throwable.message
                fragment.loginButton!!.stopLoading()
                fragment.forgotPasswordLayout!!.visibility = View.VISIBLE
                fragment.errorView!!.visibility = View.VISIBLE
                // mutate() keeps the color filter from affecting other views that share the same
                // drawable.
                fragment.emailInput!!.background.mutate().setColorFilter(fragment.resources.getColor(2131100919), PorterDuff.Mode.SRC_ATOP)
                // Toast priority: offline message first, then the server message, then a fallback
                // string when the message is null.
                if (!AppUtils.isNetworkConnected(MinevelApplication.context())) Toast.makeText(fragment.activity, fragment.getString(2131886632), Toast.LENGTH_LONG).show()
                else if (throwable.message != null) Toast.makeText(fragment.activity, throwable.message, Toast.LENGTH_LONG).show()
                else Toast.makeText(fragment.activity, fragment.resources.getString(2131887308), Toast.LENGTH_LONG).show()
            }
        }
    }
}
