// Stand-in for Firebase Auth (not served): one instance per app holding the signed-in user (none until a sign-in,
// which the app never makes through this SDK) and the app's heartbeat controller for request headers (field l).
package com.google.firebase.auth;

import com.google.firebase.FirebaseApp;
import com.google.firebase.heartbeatinfo.HeartBeatController;
import com.google.firebase.inject.Provider;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAuth {
    private static final Map<String, FirebaseAuth> INSTANCES = new HashMap<>();

    /** The app's heartbeat controller, or null where the app has none registered. */
    public final Provider<HeartBeatController> l;
    private FirebaseUser currentUser;

    private FirebaseAuth(FirebaseApp app) {
        l = () -> {
            try {
                return app.get(HeartBeatController.class);
            } catch (RuntimeException e) {
                return null;
            }
        };
    }

    public static FirebaseAuth getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static synchronized FirebaseAuth getInstance(FirebaseApp app) {
        FirebaseAuth auth = INSTANCES.get(app.getName());
        if (auth == null) {
            auth = new FirebaseAuth(app);
            INSTANCES.put(app.getName(), auth);
        }
        return auth;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void signOut() {
        currentUser = null;
    }
}
