// Stand-in for Firebase Crashlytics (not served): holds the collection switch, the logged messages, the recorded
// exceptions and the user id in memory; nothing is sent.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseCrashlytics {
    private static FirebaseCrashlytics instance;
    private boolean collectionEnabled;

    private FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    public synchronized void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    /** The breadcrumb messages logged so far, oldest first. */
    public final List<String> logs = Collections.synchronizedList(new ArrayList<>());
    /** The non-fatal exceptions recorded so far. */
    public final List<Throwable> recordedExceptions = Collections.synchronizedList(new ArrayList<>());
    /** The user id that reports would carry. */
    public volatile String userId;

    public void log(String message) {
        logs.add(message);
        Log.d("FirebaseCrashlytics", message);
    }

    public void recordException(Throwable throwable) {
        recordedExceptions.add(throwable);
        Log.w("FirebaseCrashlytics", "non-fatal", throwable);
    }

    public void setUserId(String id) {
        userId = id;
    }
}
