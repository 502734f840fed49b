// Stand-in for Firebase Realtime Database (not served): the value at a location or query at one moment. Names as
// the app's code calls them: child is also a, getChildren c, getValue e, getValue(Class) f, hasChild g,
// hasChildren b.
package com.google.firebase.database;

import com.google.firebase.database.core.Path;
import com.google.firebase.database.snapshot.IndexedNode;
import com.google.firebase.database.snapshot.Node;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private static final Gson GSON = new Gson();

    public final IndexedNode a;
    private final DatabaseReference ref;

    public DataSnapshot(DatabaseReference ref, IndexedNode node) {
        this.ref = ref;
        this.a = node;
    }

    public boolean exists() {
        return a.b.value != null;
    }

    public String getKey() {
        return ref.getKey();
    }

    /** The value as plain Java objects: a Map of children, or a Boolean, Long, Double or String; null if none. */
    public Object getValue() {
        return plain(a.b.value);
    }

    /** getValue */
    public Object e() {
        return getValue();
    }

    /** getValue(Class): the value read into an object of the given class, field by field; null if none. */
    public <T> T f(Class<T> valueType) {
        Object value = getValue();
        if (value == null) {
            return null;
        }
        try {
            return GSON.fromJson(GSON.toJsonTree(value), valueType);
        } catch (RuntimeException e) {
            throw new DatabaseException("Failed to convert value of type " + value.getClass().getName() + " to " + valueType.getName() + ": " + e.getMessage());
        }
    }

    /** child */
    public DataSnapshot a(String path) {
        Object node = a.b.value;
        for (String key : new Path(path).segments()) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        DatabaseReference childRef = ref.child(path);
        List<String> keys = new ArrayList<>();
        if (node instanceof Map) {
            for (Object key : ((Map<?, ?>) node).keySet()) {
                keys.add((String) key);
            }
        }
        return new DataSnapshot(childRef, new IndexedNode(new Node(node), keys));
    }

    /** hasChild */
    public boolean g(String path) {
        return a(path).exists();
    }

    /** hasChildren */
    public boolean b() {
        return a.b.getChildCount() > 0;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        for (String key : a.orderedKeys) {
            children.add(a(key));
        }
        return children;
    }

    /** getChildren */
    public Iterable<DataSnapshot> c() {
        return getChildren();
    }

    private static Object plain(Object value) {
        if (value instanceof Map) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put((String) entry.getKey(), plain(entry.getValue()));
            }
            return map;
        }
        return value;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + getKey() + ", value = " + getValue() + " }";
    }
}
