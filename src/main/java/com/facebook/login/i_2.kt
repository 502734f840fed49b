package com.facebook.login

import android.content.Intent
import com.facebook.FacebookCallback
import com.facebook.internal.CallbackManagerImpl

/**
 * The login request code's entry in a CallbackManagerImpl: hands the activity result to
 * loginManager together with callback.
 */
class i_2(
    private val loginManager: LoginManager,
    private val callback: FacebookCallback<LoginResult>?,
) : CallbackManagerImpl.Callback {
    override fun onActivityResult(resultCode: Int, data: Intent?): Boolean =
        loginManager.onActivityResult(resultCode, data, callback)
}
