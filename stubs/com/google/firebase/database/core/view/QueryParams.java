// Stand-in for Firebase Realtime Database (not served): the ordering, range and limit of a query.
package com.google.firebase.database.core.view;

import com.google.firebase.database.snapshot.PathIndex;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class QueryParams {
    /** orderByChild index; null orders children by key. */
    public PathIndex g;
    public boolean hasStart;
    public Object startValue;
    public String startKey;
    public boolean hasEnd;
    public Object endValue;
    public String endKey;
    /** limitToFirst; 0 means no limit. */
    public int limit;

    /** A copy to change for a narrower query. */
    public QueryParams a() {
        QueryParams copy = new QueryParams();
        copy.g = g;
        copy.hasStart = hasStart;
        copy.startValue = startValue;
        copy.startKey = startKey;
        copy.hasEnd = hasEnd;
        copy.endValue = endValue;
        copy.endKey = endKey;
        copy.limit = limit;
        return copy;
    }

    public boolean isDefault() {
        return g == null && !hasStart && !hasEnd && limit == 0;
    }

    /** The keys of the children of value that the query keeps, in query order. */
    public List<String> select(Object value) {
        List<String> keys = new ArrayList<>();
        if (!(value instanceof Map)) {
            return keys;
        }
        Map<?, ?> children = (Map<?, ?>) value;
        for (Object key : children.keySet()) {
            keys.add((String) key);
        }
        keys.sort((a, b) -> compare(a, children.get(a), b, children.get(b)));
        List<String> kept = new ArrayList<>();
        for (String key : keys) {
            Object sortValue = sortValue(key, children.get(key));
            if (hasStart && compareTo(sortValue, key, startValue, startKey) < 0) continue;
            if (hasEnd && compareTo(sortValue, key, endValue, endKey) > 0) continue;
            kept.add(key);
            // Only the first children are kept; the SDK's QueryParams also supports limitToLast,
            // which keeps the last ones.
            if (limit > 0 && kept.size() == limit) break;
        }
        return kept;
    }

    private Object sortValue(String key, Object child) {
        // With no index this sorts by key, while the SDK's default orders by priority, then key.
        return g == null ? key : g.valueOf(child);
    }

    private int compare(String keyA, Object a, String keyB, Object b) {
        if (g != null) {
            int c = PathIndex.compareValues(g.valueOf(a), g.valueOf(b));
            if (c != 0) return c;
        }
        return PathIndex.compareKeys(keyA, keyB);
    }

    private int compareTo(Object sortValue, String key, Object bound, String boundKey) {
        if (g == null) {
            return PathIndex.compareKeys(key, String.valueOf(bound));
        }
        int c = PathIndex.compareValues(sortValue, bound);
        if (c != 0 || boundKey == null) return c;
        return PathIndex.compareKeys(key, boundKey);
    }
}
