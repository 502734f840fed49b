/*
 * Passes database value events to a ProgressionStep callback: new data goes to onData and
 * cancellations go to onError, and both calls are skipped when no callback is set. When
 * removeAfter is set, the listener passes itself to g on RenewalDatabase.renewalRef after each
 * event. That step runs only if the shared reference has already been initialized. The mode field
 * records only which constructor built the listener, and both switch branches run the same steps.
 */
package app.sync3;

import app.sync.SnapshotListener;
import progression.ProgressionStep;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

public final class QueryValueListener implements ValueEventListener {
    public final ProgressionStep callback;
    public final boolean removeAfter;

    /**
     * Zero from the ProgressionStep constructor and one from the SnapshotListener constructor,
     * fixed at construction.
     */
    public final int mode;

    public QueryValueListener(ProgressionStep callback, boolean removeAfter) {
        mode = 0;
        this.callback = callback;
        this.removeAfter = removeAfter;
    }

    @Override
    public final void onDataChange(DataSnapshot dataSnapshot) {
        switch (mode) {
            case 0: {
                ProgressionStep progressionStep = this.callback;
                if (progressionStep != null) {
                    progressionStep.onData(dataSnapshot);
                }
                // The event is forwarded before this step, so the callback sees it even when the
                // listener is then handed to g.
                if (this.removeAfter) {
                    Query ref = RenewalDatabase.renewalRef;
                    if (ref != null) {
                        ref.g(this);
                    }
                }
                break;
            }
            default: {
                ProgressionStep progressionStep = this.callback;
                if (progressionStep != null) {
                    progressionStep.onData(dataSnapshot);
                }
                if (removeAfter) {
                    Query ref = RenewalDatabase.renewalRef;
                    if (ref != null) {
                        ref.g(this);
                    }
                }
                break;
            }
        }
    }

    @Override
    public final void onCancelled(DatabaseError databaseError) {
        // Mirrors onDataChange, but reports the DatabaseError through onError instead of a
        // snapshot.
        switch (mode) {
            case 0: {
                ProgressionStep progressionStep = this.callback;
                if (progressionStep != null) {
                    progressionStep.onError(databaseError);
                }
                if (this.removeAfter) {
                    Query ref = RenewalDatabase.renewalRef;
                    if (ref != null) {
                        ref.g(this);
                    }
                }
                break;
            }
            default: {
                ProgressionStep progressionStep = this.callback;
                if (progressionStep != null) {
                    progressionStep.onError(databaseError);
                }
                if (removeAfter) {
                    Query ref = RenewalDatabase.renewalRef;
                    if (ref != null) {
                        ref.g(this);
                    }
                }
                break;
            }
        }
    }

    /**
     * A SnapshotListener can be assigned to the callback field, so it is a ProgressionStep, and
     * this form always sets removeAfter to true.
     */
    public QueryValueListener(SnapshotListener callback) {
        mode = 1;
        this.callback = callback;
        this.removeAfter = true;
    }
}
