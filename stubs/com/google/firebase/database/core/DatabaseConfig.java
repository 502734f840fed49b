// Stand-in for Firebase Realtime Database (not served): settings that must be made before first use.
package com.google.firebase.database.core;

public final class DatabaseConfig {
    private boolean persistenceEnabled;

    /** setPersistenceEnabled(true): the tree is kept in a file and read back on the next start. */
    public void h() {
        persistenceEnabled = true;
    }

    public boolean isPersistenceEnabled() {
        return persistenceEnabled;
    }
}
