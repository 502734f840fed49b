/*
 * Keeps process-wide database state in static fields and builds references under the "RENEWAL"
 * root. initialize fills the database, the root reference and the signed-in user lazily, each only
 * while it is still null. Every helper calls initialize first, either directly or through getRef.
 * Writes go through updateRenewal and updateAt unless disabled is set, and listen attaches
 * QueryValueListener instances to paths.
 */
package app.sync3;

import progression.ProgressionStep;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.core.ValueEventRegistration;

import java.util.ArrayList;
import java.util.Map;

public final class RenewalDatabase {

    public static FirebaseDatabase database;
    public static DatabaseReference renewalRef;
    public static FirebaseUser currentUser;

    public static RenewalDatabase instance;
    public final ArrayList listeners;

    /**
     * When true, both update methods skip their writes, while getRef and listen keep working.
     */
    public static boolean disabled = false;

    public RenewalDatabase() {
        listeners = new ArrayList();
    }

    /**
     * The persistence step runs only on the call that creates the database, since later calls find
     * it non-null. The user lookup repeats on each call until someone is signed in, and then
     * e(true) is called on the user, userData and sync entries reached with that user's A0().
     */
    public static void initialize(boolean skipPersistence) {
        if (database == null) {
            database = FirebaseDatabase.a();
            if (!skipPersistence) {
                // persistence can only be configured before the database is first used
                synchronized (database) {
                    if (database.c != null) {
                        throw new DatabaseException("Calls to setPersistenceEnabled() must be made before any other usage of FirebaseDatabase instance.");
                    }
                    database.b.h();
                }
            }
        }
        if (renewalRef == null) {
            renewalRef = database.c("RENEWAL");
        }
        if (currentUser == null) {
            currentUser = FirebaseAuth.getInstance().getCurrentUser();
            if (currentUser != null) {
                renewalRef.l("user").l(currentUser.A0()).e(true);
                renewalRef.l("userData").l(currentUser.A0()).e(true);
                renewalRef.l("sync").l(currentUser.A0()).e(true);
            }
        }
    }

    /**
     * A ":uid" part is replaced by the current user's A0(), so such paths need a signed-in user or
     * a NullPointerException follows; {"sync", ":uid"} yields renewalRef.l("sync").l(uid).
     */
    public static DatabaseReference getRef(String[] pathParts) {
        initialize(false);
        DatabaseReference ref = renewalRef;
        for (String part : pathParts) {
            if (part.equals(":uid")) {
                part = getCurrentUser().A0();
            }
            ref = ref.l(part);
        }
        return ref;
    }

    public static RenewalDatabase getInstance() {
        if (instance == null) {
            instance = new RenewalDatabase();
        }
        return instance;
    }

    public static FirebaseUser getCurrentUser() {
        initialize(false);
        return currentUser;
    }

    public static void updateRenewal(Map data) {
        initialize(false);
        if (!disabled) {
            renewalRef.o(data, new WriteCompletionListener(0));
        }
    }

    public static void updateAt(String[] pathParts, Map data) {
        if (!disabled) {
            getRef(pathParts).n(data, new WriteCompletionListener(1));
        }
    }

    /**
     * With removeAfter true the listener goes to b; otherwise it is registered through a
     * ValueEventRegistration and kept in this instance's listeners list.
     */
    public final QueryValueListener listen(String[] pathParts, ProgressionStep callback, boolean removeAfter) {
        QueryValueListener listener = new QueryValueListener(callback, removeAfter);
        if (removeAfter) {
            getRef(pathParts).b(listener);
        } else {
            // registered directly and kept in the listener list
            Query q = getRef(pathParts);
            q.a(new ValueEventRegistration(q.a, listener, q.d()));
            listeners.add(listener);
        }
        return listener;
    }
}
