/*
 * Handles clicks on a dialog's buttons through its DialogCallback host. Every kind first dismisses
 * the host's dialog, which must be non-null; kind 0 stops there. Any other kind then checks the
 * session: with no login model a "no login" toast is shown, with a user whose email is not
 * verified a "not verified" toast is shown, and otherwise FirstSettingActivity opens with only the
 * Serial step requested.
 */
package app.data.config

import android.content.Intent
import android.view.View
import android.widget.Toast
import session.UserSession
import com.ao.minevel.R
import com.ao.minevel.ui.feature.firstSetting.FirstSettingActivity
import repository.UserRepository

class DialogButtonListener(private val host: DialogCallback, private val kind: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            // Dismiss the dialog
            0 -> host.dialog!!.dismiss()
            // Dismiss the dialog and open serial setup for a verified, logged-in user
            else -> {
                host.dialog!!.dismiss()
                // The login model is read twice; if it is null at the second read, the user is
                // treated as unverified.
                if (UserSession.getLoginModel() != null) {
                    val model = UserSession.getLoginModel()
                    val user = if (model != null) {
                        // Verification comes from the repository's user fetched with false, not
                        // from the login model itself.
                        UserRepository.getInstance().getUser(false).emailVerified
                    } else {
                        false
                    }
                    if (!user) {
                        Toast.makeText(
                            host.activity,
                            host.activity.getResources()
                                .getString(R.string.no_verified_until_login),
                            Toast.LENGTH_LONG
                        ).show()
                    } else {
                        val intent = Intent(
                            host.activity,
                            FirstSettingActivity::class.java
                        )
                        // The set is passed as a Serializable extra under "fragments" and holds
                        // only Serial, so just that step is requested.
                        val fragments = HashSet<FirstSettingActivity.ProcessFragment>()
                        fragments.add(FirstSettingActivity.ProcessFragment.Serial)
                        intent.putExtra("fragments", fragments)
                        host.activity.startActivity(intent)
                    }
                } else {
                    Toast.makeText(
                        host.activity,
                        host.activity.getResources().getString(R.string.no_login),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }
}
