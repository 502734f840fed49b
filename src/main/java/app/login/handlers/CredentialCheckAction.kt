package app.login.handlers

import android.view.ViewGroup
import app.ui.common.TermsDialog
import com.ao.minevel.ui.feature.login.LoginFragment
import com.google.firebase.auth.AuthCredential

/**
 * Answer to "does an account exist for this social login's email": an existing account signs in
 * with the credential at once; a new one first has to agree to the terms, and closing the terms
 * dialog signs in. kind is the provider slot the caller used.
 */
class CredentialCheckAction(
    private val fragment: LoginFragment,
    private val credential: AuthCredential,
    private val kind: Int,
    private val token: String
) : (Any?) -> Unit {
    override fun invoke(exists: Any?) {
        if (exists == true) {
            LoginFragment.signInWithCredential(fragment, credential, token)
            return
        }
        val dialog = TermsDialog(fragment.requireContext())
        dialog.setOnDismissListener(GoogleLoginDismissListener(fragment, dialog, credential, token))
        // The dialog takes 85% of the screen width, as the email sign-up's terms dialog does.
        val width = (fragment.resources.displayMetrics.widthPixels * 0.85).toInt()
        dialog.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
    }
}
