/*
 * Runs one of four fixed actions on a background-ready Runnable, chosen by the integer passed as
 * width. Codes 0 and 1 hand a query string and its bind arguments to QueryInterceptorDatabase.
 * Code 2 and any other value treat the three other values as a login handler, a
 * LoginClient.Request and a Bundle. The values are stored untyped and cast only inside run, so a
 * mismatched value fails with ClassCastException when the runnable executes, not when it is built.
 */
package androidx.room

import android.os.Bundle
import builders.BindArgsList
import com.facebook.FacebookException
import com.facebook.FacebookServiceException
import com.facebook.login.CustomTabLoginMethodHandler
import com.facebook.login.LoginClient
import com.facebook.login.NativeAppLoginMethodHandler

/**
 * Parameters map to fields as _x to xPrimary, _y to yPrimary, width to widthProp (the action
 * selector) and height to heightProp.
 */
class DispatchRunnable(_x: Any?, _y: Any?, width: Int, height: Any?) : Runnable {
    val yPrimary: Any?
    val xPrimary: Any?
    val widthProp: Int
    val heightProp: Any?
    override fun run() {
        // The same three fields change meaning with the code: for 0 heightProp must be an Array,
        // for 1 a BindArgsList, and for the others a Bundle.
        when (widthProp) {
            0 -> QueryInterceptorDatabase.m(xPrimary as QueryInterceptorDatabase, yPrimary as String, heightProp as Array<Any?>)
            1 -> QueryInterceptorDatabase.d(xPrimary as QueryInterceptorDatabase, yPrimary as String, heightProp as BindArgsList)
            2 -> {
                val this_ = xPrimary as CustomTabLoginMethodHandler
                val request = yPrimary as LoginClient.Request
                val extras = heightProp as Bundle
                try {
                    this_.i(request, extras)
                    // p runs with a null error only after i returns normally; if i throws a
                    // FacebookException, the catch calls p with null extras and the exception
                    // instead.
                    this_.p(request, extras, null)
                } catch (ex: FacebookException) {
                    this_.p(request, null, ex)
                }
            }
            else -> {
                // Every code other than 0, 1 and 2 lands here, not just 3.
                val this_ = xPrimary as NativeAppLoginMethodHandler
                val request = yPrimary as LoginClient.Request
                val extras = heightProp as Bundle
                try {
                    this_.i(request, extras)
                    this_.q(request, extras)
                } catch (ex: FacebookServiceException) {
                    // FacebookServiceException is caught before FacebookException because it is
                    // the narrower type; in the reverse order this branch could never be reached.
                    val error = ex.d
                    this_.p(request, error.f, error.a(), error.d.toString())
                } catch (ex: FacebookException) {
                    this_.p(request, null, ex.message, null)
                }
            }
        }
    }

    init {
        widthProp = width
        xPrimary = _x
        yPrimary = _y
        heightProp = height
    }
}
