// Stand-in for Firebase Analytics (not served): records the logged events in memory and in the log instead of
// sending them.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    /** The events logged so far, oldest first: each a copy of its parameters with the name under "event_name". */
    public final List<Bundle> loggedEvents = Collections.synchronizedList(new ArrayList<>());

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** The user properties set so far; a null value removes the property. */
    public final Map<String, String> userProperties = Collections.synchronizedMap(new HashMap<>());

    public void setUserProperty(String name, String value) {
        if (value == null) {
            userProperties.remove(name);
        } else {
            userProperties.put(name, value);
        }
    }

    public void logEvent(String name, Bundle params) {
        Bundle event = params != null ? new Bundle(params) : new Bundle();
        event.putString("event_name", name);
        loggedEvents.add(event);
        Log.d("FirebaseAnalytics", "logEvent " + name + " " + event);
    }
}
