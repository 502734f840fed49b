/*
 * Looks up a login by the given email through SyncHelper once a credential and token arrive;
 * success goes to CredentialCheckAction with the credential and token, and errors go to
 * LoginResultAction kind 5.
 */
package app.login.handlers

import R.Function1Consumer
import R.SyncHelper
import com.ao.minevel.ui.feature.login.LoginFragment
import com.google.firebase.auth.AuthCredential

class CredentialLoginAction(private val fragment: LoginFragment) : Function3<AuthCredential, String, String?, Unit> {
    override fun invoke(credential: AuthCredential, token: String, email: String?) {
        fragment.run {
            // The email parameter is nullable, but it must be non-null here: a null throws at this
            // point, before any request is made.
            disposables.add(SyncHelper.requestLoginByEmail(email!!)
                    .subscribe(
                            Function1Consumer(18, CredentialCheckAction(fragment, credential, 0, token)),
                            Function1Consumer(19, LoginResultAction(fragment, 5))
                    )
            )
        }
    }
}
