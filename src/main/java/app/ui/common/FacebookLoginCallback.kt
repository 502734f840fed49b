package app.ui.common

import android.widget.Toast
import app.login.handlers.SocialLoginHelper
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult

/**
 * Result of the Facebook login button: a granted login goes on to the helper's token handling;
 * an error is shown as a toast.
 */
class FacebookLoginCallback(private val helper: SocialLoginHelper) : FacebookCallback<LoginResult> {
    override fun onSuccess(result: LoginResult) {
        helper.handleAccessToken(result.accessToken)
    }

    override fun onCancel() {
    }

    override fun onError(error: FacebookException) {
        Toast.makeText(helper.activity, error.message, Toast.LENGTH_SHORT).show()
    }
}
