// Stand-in for Firebase Realtime Database (not served): checks of path strings given by callers.
package com.google.firebase.database.core.utilities;

import com.google.firebase.database.DatabaseException;

public final class Validation {
    private Validation() {
    }

    /** Rejects a path string with characters that keys may not hold: . # $ [ ] */
    public static void b(String path) {
        for (int i = 0; i < path.length(); i++) {
            char ch = path.charAt(i);
            if (ch == '.' || ch == '#' || ch == '$' || ch == '[' || ch == ']' || ch < 0x20 || ch == 0x7f) {
                throw new DatabaseException("Invalid path string \"" + path + "\": it may not contain '.', '#', '$', '[', ']' or control characters");
            }
        }
    }
}
