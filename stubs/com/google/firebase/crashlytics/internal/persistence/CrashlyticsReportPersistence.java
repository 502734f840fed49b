// Stand-in for Firebase Crashlytics (not served): constants of the stored report files that the app's comparators
// use: d is the files' charset, e the length of the session id that starts each file name.
package com.google.firebase.crashlytics.internal.persistence;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class CrashlyticsReportPersistence {
    public static final Charset d = StandardCharsets.UTF_8;
    public static final int e = 15;

    private CrashlyticsReportPersistence() {
    }
}
