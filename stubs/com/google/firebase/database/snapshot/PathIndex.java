// Stand-in for Firebase Realtime Database (not served): orders the children of a location by the value at a
// child path (orderByChild), then by key.
package com.google.firebase.database.snapshot;

import com.google.firebase.database.core.Path;

import java.util.Map;

public final class PathIndex {
    public final Path path;

    public PathIndex(Path path) {
        this.path = path;
    }

    /** The value at this index's path under the given child value, or null. */
    public Object valueOf(Object child) {
        Object node = child;
        for (String key : path.segments()) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    /**
     * Order of values: null, false, true, numbers by size, strings lexicographically, then maps.
     */
    public static int compareValues(Object a, Object b) {
        int ra = rank(a);
        int rb = rank(b);
        if (ra != rb) {
            return Integer.compare(ra, rb);
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        return 0;
    }

    private static int rank(Object v) {
        if (v == null) return 0;
        if (Boolean.FALSE.equals(v)) return 1;
        if (Boolean.TRUE.equals(v)) return 2;
        if (v instanceof Number) return 3;
        if (v instanceof String) return 4;
        return 5;
    }

    /** Key order: keys that are 32-bit integers first, numerically, then the others as strings. */
    public static int compareKeys(String a, String b) {
        Integer ia = asInt(a);
        Integer ib = asInt(b);
        if (ia != null && ib != null) {
            int c = Integer.compare(ia, ib);
            return c != 0 ? c : Integer.compare(a.length(), b.length());
        }
        if (ia != null) return -1;
        if (ib != null) return 1;
        return a.compareTo(b);
    }

    private static Integer asInt(String key) {
        try {
            return Integer.parseInt(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
