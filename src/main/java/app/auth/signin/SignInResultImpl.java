/*
 * Holds an account together with a Status; callers reach the status through
 * SignInResult.getStatus() and the account through its public final field.
 */
package app.auth.signin;

import api.SignInResult;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public final class SignInResultImpl implements SignInResult {
    public final GoogleSignInAccount account;
    public final Status status;

    public SignInResultImpl(GoogleSignInAccount googleSignInAccount, Status status) {
        this.account = googleSignInAccount;
        this.status = status;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }
}
