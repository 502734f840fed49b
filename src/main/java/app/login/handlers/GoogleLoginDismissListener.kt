/*
 * When the terms dialog closes, copies the dialog's agreed flag into the fragment's isProcessing
 * and then signs in with the stored credential and token, whether or not the user agreed.
 */
package app.login.handlers

import android.content.DialogInterface
import app.ui.common.TermsDialog
import com.ao.minevel.ui.feature.login.LoginFragment
import com.google.firebase.auth.AuthCredential

class GoogleLoginDismissListener(private val fragment: LoginFragment,private val dialog: TermsDialog,private val credential:AuthCredential,private val token:String) : DialogInterface.OnDismissListener{
    override fun onDismiss(dialogInterface: DialogInterface?) {
        val fragment = this.fragment
        val dialog = this.dialog
        val credential= this.credential
        val token = this.token
        // This must be set before sign-in, because LoginResultAction kind 3 later saves
        // isProcessing as the advertising-agreement flag.
        fragment.isProcessing = dialog.agreed
        LoginFragment.signInWithCredential(fragment, credential, token) }
}
