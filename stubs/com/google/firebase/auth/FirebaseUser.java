// Stand-in for Firebase Auth (not served): the signed-in user. A0() is the name the app's code calls getUid by.
package com.google.firebase.auth;

public abstract class FirebaseUser {
    public abstract String getUid();

    /** getUid */
    public String A0() {
        return getUid();
    }
}
