// Stand-in for play-services-auth internals (not served under this name): the Google sign-in logger and the clearing
// of the sign-in stored on the device.
package app.render

import android.content.Context
import android.util.Log
import com.google.android.gms.auth.api.signin.internal.Storage

object Logger2 {
    @JvmField
    val logger = SignInLogger("GoogleSignInCommon")

    /** Forgets the signed-in account and options saved by Google sign-in. */
    @JvmStatic
    fun clearStoredSignIn(context: Context) {
        Storage.getInstance(context).clear()
    }

    class SignInLogger(private val tag: String) {
        fun debug(message: String, vararg args: Any?) {
            Log.d(tag, if (args.isEmpty()) message else String.format(message, *args))
        }
    }
}
