// Stand-in for Firebase Realtime Database (not served): registers a ValueEventListener on a query.
package com.google.firebase.database.core;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.core.view.QuerySpec;

public final class ValueEventRegistration extends EventRegistration {
    private final ValueEventListener listener;

    public ValueEventRegistration(Repo repo, ValueEventListener listener, QuerySpec spec) {
        super(spec);
        this.listener = listener;
    }

    /**
     * Only onDataChange is called in this stub; the SDK also calls onCancelled, as when a read is
     * denied.
     */
    @Override
    public void fire(DataSnapshot snapshot) {
        listener.onDataChange(snapshot);
    }

    @Override
    public boolean isFor(ValueEventListener other) {
        return listener == other;
    }
}
