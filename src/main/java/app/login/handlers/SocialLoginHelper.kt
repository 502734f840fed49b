package app.login.handlers

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.widget.Toast
import app.ui.common.MultiInputDialog
import com.ao.minevel.R
import com.ao.minevel.ui.base.MinevelActivity
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FacebookAuthProvider
import org.json.JSONObject

/**
 * Facebook and Google sign-in for the login screen. loadingCallback gets true when a social
 * sign-in starts its server login; credentialCallback gets the Firebase credential, the provider
 * token and the account's email.
 */
class SocialLoginHelper(
    val activity: MinevelActivity,
    val loadingCallback: Function1<Any?, Unit>,
    val credentialCallback: Function3<AuthCredential, String, String?, Unit>
) {
    lateinit var callbackManager: CallbackManager

    val context: Context
        get() = activity

    /**
     * Asks the Graph API for the token owner's email. With an email the credential goes on to
     * credentialCallback; without one (or on a Graph error) the Facebook login is undone and the
     * user is told why.
     */
    fun handleAccessToken(token: AccessToken) {
        val request = GraphRequest.newMeRequest(token, GraphRequest.GraphJSONObjectCallback { obj, response ->
            if (response?.error != null) {
                LoginManager.getInstance().logOut()
                Toast.makeText(context, R.string.query_facebook_failed, Toast.LENGTH_SHORT).show()
                return@GraphJSONObjectCallback
            }
            val email = if (obj != null && obj.has("email")) obj.getString("email") else ""
            if (email == "") {
                LoginManager.getInstance().logOut()
                val dialog = MultiInputDialog(context)
                dialog.showFooter(context.getString(R.string.email_permission))
                dialog.showMessage(context.getString(R.string.email_not_allowed))
                dialog.show()
            } else {
                loadingCallback.invoke(true)
                credentialCallback.invoke(FacebookAuthProvider.getCredential(token.token), token.token, email)
            }
        })
        val parameters = Bundle()
        parameters.putString("fields", "id,name,email")
        request.parameters = parameters
        request.executeAsync()
    }

    /**
     * The social account currently signed in, as JSON: the Facebook user id and token expiry,
     * or an empty object when no Facebook token is held.
     */
    fun getSocialDataAsJson(): String {
        val json = JSONObject()
        val token = AccessToken.getCurrentAccessToken()
        if (token != null) {
            json.put("provider", "facebook")
            json.put("userId", token.userId)
            json.put("expires", token.expires.time)
        }
        return json.toString()
    }

    companion object {
        /** True when the device has a connected network, which every social sign-in needs. */
        @JvmStatic
        fun isAvailable(context: Context): Boolean {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val info = cm.activeNetworkInfo
            return info != null && info.isConnected
        }
    }
}
