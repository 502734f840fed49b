/*
 * Sends a reset-password email for the fragment; kind 0 and every other kind do exactly the same
 * thing.
 */
package app.login.handlers

import com.ao.minevel.ui.feature.login.LoginFragment

class LoginRefreshAction(private val fragment: LoginFragment,private val kind:Int) : Function0<Unit>{
    override fun invoke() {
        val fragment = this.fragment
        when(kind) {
            0 -> LoginFragment.sendResetPasswordEmail(fragment)
            else -> LoginFragment.sendResetPasswordEmail(fragment)
        }
    }
}
