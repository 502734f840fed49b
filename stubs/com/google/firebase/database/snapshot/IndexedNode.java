// Stand-in for Firebase Realtime Database (not served): a value with its children in query order.
package com.google.firebase.database.snapshot;

import java.util.List;

public final class IndexedNode {
    public final Node b;
    public final List<String> orderedKeys;

    public IndexedNode(Node node, List<String> orderedKeys) {
        this.b = node;
        this.orderedKeys = orderedKeys;
    }
}
