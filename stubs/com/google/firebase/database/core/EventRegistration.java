// Stand-in for Firebase Realtime Database (not served): a listener registered at a location or query.
package com.google.firebase.database.core;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.core.view.QuerySpec;

public abstract class EventRegistration {
    public final QuerySpec spec;

    protected EventRegistration(QuerySpec spec) {
        this.spec = spec;
    }

    public abstract void fire(DataSnapshot snapshot);

    public abstract boolean isFor(ValueEventListener listener);
}
