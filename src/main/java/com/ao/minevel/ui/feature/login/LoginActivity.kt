/*
 * Hosts the LoginFragment declared in the layout, hands it a reference back to this activity, and
 * forwards activity results and loading-indicator requests to it. The Back button steps through
 * the fragment's login process. From a password step it returns to email entry, and from any other
 * step it leaves login for the main screen.
 */
package com.ao.minevel.ui.feature.login

import android.content.Intent
import android.os.Bundle
import com.ao.minevel.R
import com.ao.minevel.ui.base.MinevelActivity
import com.ao.minevel.ui.feature.ReNewMainActivity
import loginflow.LoginResultListener
import app.login.handlers.ButtonAction as LoginStep
import app.units.AppUtils

class LoginActivity : MinevelActivity(), LoginResultListener {
    var loginFragment: LoginFragment? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        loginFragment = supportFragmentManager
            .findFragmentById(R.id.fragment) as LoginFragment

        // The !! requires the layout to contain a LoginFragment with this id.
        loginFragment!!.hostActivity = this
    }

    @Synchronized
    override fun setLoading(isLoading: Boolean) {
        if (isLoading) showLoading()
        else hideLoading()
    }

    /**
     * Passes activity results on to the fragment, so results that arrive at this activity reach
     * it.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        loginFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        when (loginFragment!!.loginProcess) {
            LoginStep.INPUT_PW, LoginStep.PW_DONE -> {
                loginFragment!!.setLoginProcess(
                    LoginStep.INPUT_EMAIL,
                    isRetry = true,
                    animated = true
                )
            }

            else -> {
                // Saving false makes InitialActivity open the main screen instead of login on the
                // next launch.
                AppUtils.saveGlobalBoolean(
                    this@LoginActivity,
                    "startLoginFlow",
                    false
                )
                val intent = Intent(this@LoginActivity, ReNewMainActivity::class.java)
                // REORDER_TO_FRONT brings an existing main activity to the front instead of
                // starting a second one.
                intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                startActivity(intent)
                finish()
            }
        }
    }
}
