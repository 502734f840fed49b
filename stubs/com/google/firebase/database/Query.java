// Stand-in for Firebase Realtime Database (not served): a location with an ordering, range and limit. The members
// carry the names the app's code calls them by (startAt is i, endAt c, limitToFirst f, addValueEventListener b,
// removeEventListener g, keepSynced e, getSpec d).
package com.google.firebase.database;

import com.google.firebase.database.core.EventRegistration;
import com.google.firebase.database.core.Path;
import com.google.firebase.database.core.Repo;
import com.google.firebase.database.core.ValueEventRegistration;
import com.google.firebase.database.core.view.QueryParams;
import com.google.firebase.database.core.view.QuerySpec;

public class Query {
    public final Repo a;
    public final Path b;
    public final QueryParams c;
    /** True once an orderBy was applied. */
    public final boolean d;

    public Query(Repo repo, Path path, QueryParams params, boolean orderByCalled) {
        this.a = repo;
        this.b = path;
        this.c = params;
        this.d = orderByCalled;
    }

    /** startAt(value, key) */
    public Query i(String value, String key) {
        if (c.hasStart) {
            throw new IllegalArgumentException("Can't call startAt() or equalTo() multiple times");
        }
        QueryParams params = c.a();
        params.hasStart = true;
        params.startValue = value;
        params.startKey = key;
        return new Query(a, b, params, d);
    }

    /** endAt(value) */
    public Query c(String value) {
        if (c.hasEnd) {
            throw new IllegalArgumentException("Can't call endAt() or equalTo() multiple times");
        }
        QueryParams params = c.a();
        params.hasEnd = true;
        params.endValue = value;
        return new Query(a, b, params, d);
    }

    /** limitToFirst(limit) */
    public Query f(int limit) {
        if (limit <= 0) {
            throw new IllegalArgumentException("Limit must be a positive integer!");
        }
        if (c.limit != 0) {
            throw new IllegalArgumentException("Can't call limitToLast on query with previously set limit!");
        }
        QueryParams params = c.a();
        params.limit = limit;
        return new Query(a, b, params, d);
    }

    /** addValueEventListener: the listener gets the current value, then every change. */
    public ValueEventListener b(ValueEventListener listener) {
        a(new ValueEventRegistration(a, listener, d()));
        return listener;
    }

    /** removeEventListener */
    public void g(ValueEventListener listener) {
        a.removeEventRegistration(listener);
    }

    /** Adds a registration to this query's database. */
    public void a(EventRegistration registration) {
        a.addEventRegistration(registration);
    }

    /** keepSynced */
    public void e(boolean keepSynced) {
        a.keepSynced(b, keepSynced);
    }

    /** getSpec */
    public QuerySpec d() {
        return new QuerySpec(b, c);
    }
}
