// Stand-in for firebase-auth-interop's InternalAuthProvider (not served): the signed-in user's token source.
package com.google.firebase.auth.internal;

public interface InternalAuthProvider {
    void addIdTokenListener(IdTokenListener listener);
}
