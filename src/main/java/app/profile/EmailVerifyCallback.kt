/*
 * Acts on an email verification result: success marks the fragment's user verified, saves only
 * that field and refreshes the UI, while closing clears alertHelper.
 */
package app.profile

import android.content.Context
import com.ao.minevel.data.Entity.UserDatas
import repository.UserRepository

class EmailVerifyCallback(private val f: ProfileFragment) : ResultCallback {
    override fun onSuccess() {
        val u = f.user!!
        u.emailVerified = true
        UserRepository.getInstance().saveUserData(u, UserDatas.emailVerified)
        f.refreshUi()
    }
    override fun getContext(): Context = f.context!!
    override fun onClose() { f.alertHelper = null }
}
