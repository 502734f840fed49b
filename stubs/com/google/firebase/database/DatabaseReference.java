// Stand-in for Firebase Realtime Database (not served): a location to read and write. Names as the app's code calls
// them: child is also l, setValue n, updateChildren o.
package com.google.firebase.database;

import com.google.firebase.database.core.Path;
import com.google.firebase.database.core.Repo;
import com.google.firebase.database.core.utilities.Validation;
import com.google.firebase.database.core.view.QueryParams;

import java.util.Map;

public class DatabaseReference extends Query {

    /** Told the result of a write: null on success. */
    public interface CompletionListener {
        void a(DatabaseError error);
    }

    public DatabaseReference(Repo repo, Path path) {
        super(repo, path, new QueryParams(), false);
    }

    public DatabaseReference child(String pathString) {
        if (pathString == null) {
            throw new NullPointerException("Can't pass null for argument 'pathString' in child()");
        }
        Validation.b(pathString);
        return new DatabaseReference(a, b.child(pathString));
    }

    /** child */
    public DatabaseReference l(String pathString) {
        return child(pathString);
    }

    /** setValue(value, listener): replaces the value at this location. */
    public void n(Object value, CompletionListener listener) {
        a.setValue(b, value, listener);
    }

    /** updateChildren(values, listener): writes each entry (a key or a relative path) under this location. */
    public void o(Map<?, ?> values, CompletionListener listener) {
        a.updateChildren(b, values, listener);
    }

    public String getKey() {
        return b.last();
    }
}
