// Stand-in for Firebase Realtime Database (not served): one value of the tree (a map of children or a leaf).
package com.google.firebase.database.snapshot;

import java.util.Map;

public final class Node {
    /** null, Boolean, Long, Double, String, or a Map of child key to value. */
    public final Object value;

    public Node(Object value) {
        this.value = value;
    }

    public int getChildCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }
}
