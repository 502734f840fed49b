// Stand-in for Firebase Realtime Database (not served): a location in the tree, as a list of child keys.
package com.google.firebase.database.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Path {
    private final List<String> segments;

    public Path(String path) {
        List<String> list = new ArrayList<>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                list.add(part);
            }
        }
        segments = Collections.unmodifiableList(list);
    }

    private Path(List<String> segments) {
        this.segments = Collections.unmodifiableList(segments);
    }

    public int size() {
        return segments.size();
    }

    public List<String> segments() {
        return segments;
    }

    public String last() {
        return segments.isEmpty() ? null : segments.get(segments.size() - 1);
    }

    public Path child(String childPath) {
        List<String> list = new ArrayList<>(segments);
        list.addAll(new Path(childPath).segments);
        return new Path(list);
    }

    /** True when one of the two paths contains the other (or they are equal). */
    public boolean isRelated(Path other) {
        int n = Math.min(size(), other.size());
        return segments.subList(0, n).equals(other.segments.subList(0, n));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Path && ((Path) o).segments.equals(segments);
    }

    @Override
    public int hashCode() {
        return segments.hashCode();
    }

    @Override
    public String toString() {
        return "/" + String.join("/", segments);
    }
}
