package app.auth.holder

import android.support.v4.media.f

/**
 * The Google sign-in API descriptor handed to the sign-in client (its name in d).
 */
object ApiHolder {
    @JvmField
    val api = f(0, "Auth.GOOGLE_SIGN_IN_API", null)
}
