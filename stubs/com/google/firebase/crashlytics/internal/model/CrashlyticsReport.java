// Stand-in for Firebase Crashlytics (not served): the report types that the app's comparators sort.
package com.google.firebase.crashlytics.internal.model;

public abstract class CrashlyticsReport {
    /** A key-value pair attached to a report; b() is the name the app's code calls getKey by. */
    public abstract static class CustomAttribute {
        public abstract String b();
    }
}
