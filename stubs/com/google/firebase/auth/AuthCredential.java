// Stand-in for Firebase Auth (not served): a sign-in credential from an identity provider.
package com.google.firebase.auth;

public abstract class AuthCredential {
    /** The provider id, e.g. "google.com". */
    public abstract String getProvider();
}
