package usersearch;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import kotlin.jvm.internal.Ref;

import progression.ProgressionStep;

/**
 * Listener of one online-search query. Results and errors go to the search's ProgressionStep;
 * holder keeps the database reference the query was built on.
 */
public final class ValueListener implements ValueEventListener {
    public final Ref.ObjectRef holder;
    public final ProgressionStep step;

    public ValueListener(Ref.ObjectRef holder, ProgressionStep step) {
        this.holder = holder;
        this.step = step;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        step.onData(snapshot);
    }

    @Override
    public void onCancelled(DatabaseError error) {
        step.onError(error);
    }
}
