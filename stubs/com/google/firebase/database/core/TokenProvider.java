// Stand-in for firebase-database's TokenProvider (not served): only its listener of token changes.
package com.google.firebase.database.core;

public interface TokenProvider {
    interface TokenChangeListener {
        void onTokenChange(String token);
    }
}
