/*
 * Collects sign-in options in public mutable fields and turns them into a GoogleSignInOptions,
 * either starting empty or copying every field of an existing options object. build() adjusts the
 * builder's own scope set in place and then hands a list copy of it to the options constructor
 * with version 3, so those adjustments remain in the builder after build() returns.
 */
package app.auth.signin;

import android.accounts.Account;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import common.Preconditions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class GoogleSignInOptionsBuilder {
    public Account account;
    public String serverClientId;
    public String hostedDomain;
    public boolean idTokenRequested;
    public boolean serverAuthRequested;
    public boolean forceCodeForRefreshToken;
    public HashMap extras;
    public HashSet scopes;
    public String logSessionId;

    public GoogleSignInOptionsBuilder() {
        this.scopes = new HashSet();
        this.extras = new HashMap();
    }

    public final GoogleSignInOptions build() {
        Scope scope = GoogleSignInOptions.F;
        HashSet hashSet = this.scopes;
        if (hashSet.contains(scope)) {
            Scope removedScope = GoogleSignInOptions.E;
            if (hashSet.contains(removedScope)) {
                hashSet.remove(removedScope);
            }
        }
        // Example: with idTokenRequested true, a non-null account and no scopes, y is not added;
        // with the same account and one scope, it is added.
        if (this.idTokenRequested && (this.account == null || !hashSet.isEmpty())) {
            this.scopes.add(GoogleSignInOptions.y);
        }
        return new GoogleSignInOptions(3, new ArrayList(hashSet), this.account, this.idTokenRequested, this.forceCodeForRefreshToken, this.serverAuthRequested, this.serverClientId, this.hostedDomain, this.extras, this.logSessionId);
    }

    public GoogleSignInOptionsBuilder(GoogleSignInOptions googleSignInOptions) {
        // These empty containers are replaced below once the argument passes the null check.
        this.scopes = new HashSet();
        this.extras = new HashMap();
        Preconditions.checkNotNull(googleSignInOptions);
        // A new set is built from the source's scope collection, so scopes added to this builder
        // leave that collection unchanged.
        this.scopes = new HashSet(googleSignInOptions.d);
        this.forceCodeForRefreshToken = googleSignInOptions.h;
        this.serverAuthRequested = googleSignInOptions.j;
        this.idTokenRequested = googleSignInOptions.f;
        this.serverClientId = googleSignInOptions.m;
        this.account = googleSignInOptions.e;
        this.hostedDomain = googleSignInOptions.n;
        this.extras = GoogleSignInOptions.y0(googleSignInOptions.s);
        this.logSessionId = googleSignInOptions.t;
    }
}
