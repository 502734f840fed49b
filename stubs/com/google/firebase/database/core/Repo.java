// Stand-in for Firebase Realtime Database (not served): one database's tree of values, kept in memory (and in a
// JSON file when persistence is on), with the listeners registered on it. Events and write results are delivered
// on the main thread, after the call that caused them, as the service does.
package com.google.firebase.database.core;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.core.utilities.Validation;
import com.google.firebase.database.core.view.QuerySpec;
import com.google.firebase.database.snapshot.IndexedNode;
import com.google.firebase.database.snapshot.Node;
import com.google.firebase.database.snapshot.PathIndex;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

public final class Repo {
    private static final Gson GSON = new Gson();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<EventRegistration> registrations = new ArrayList<>();
    private final Set<Path> keptSynced = new HashSet<>();
    private final File storeFile;
    private Object root;

    /** storeFile: where the tree is kept between runs, or null to keep it in memory only. */
    public Repo(File storeFile) {
        this.storeFile = storeFile;
        if (storeFile != null && storeFile.exists()) {
            try (Reader reader = new FileReader(storeFile)) {
                root = normalize(GSON.fromJson(reader, new TypeToken<Map<String, Object>>() { }.getType()));
            } catch (IOException | RuntimeException e) {
                Log.w("Repo", "Could not read " + storeFile, e);
            }
        }
    }

    public synchronized Object getValue(Path path) {
        Object node = root;
        for (String key : path.segments()) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    public void setValue(Path path, Object value, DatabaseReference.CompletionListener listener) {
        Object normalized = normalize(value);
        Map<EventRegistration, Object> before = valuesBefore(path);
        synchronized (this) {
            root = put(root, path.segments(), 0, normalized);
        }
        afterWrite(before, listener);
    }

    public void updateChildren(Path path, Map<?, ?> values, DatabaseReference.CompletionListener listener) {
        Map<EventRegistration, Object> before = valuesBefore(path);
        synchronized (this) {
            for (Map.Entry<?, ?> entry : values.entrySet()) {
                Path target = path.child(String.valueOf(entry.getKey()));
                root = put(root, target.segments(), 0, normalize(entry.getValue()));
            }
        }
        afterWrite(before, listener);
    }

    /**
     * Only records the path, which nothing here reads; in the SDK a kept-synced location stays
     * loaded and kept up to date from the server.
     */
    public synchronized void keepSynced(Path path, boolean keep) {
        if (keep) {
            keptSynced.add(path);
        } else {
            keptSynced.remove(path);
        }
    }

    public void addEventRegistration(EventRegistration registration) {
        synchronized (this) {
            registrations.add(registration);
        }
        DataSnapshot snapshot = snapshotFor(registration.spec);
        mainHandler.post(() -> {
            if (isRegistered(registration)) {
                registration.fire(snapshot);
            }
        });
    }

    public synchronized void removeEventRegistration(ValueEventListener listener) {
        registrations.removeIf(registration -> registration.isFor(listener));
    }

    private synchronized boolean isRegistered(EventRegistration registration) {
        return registrations.contains(registration);
    }

    public DataSnapshot snapshotFor(QuerySpec spec) {
        Object value;
        synchronized (this) {
            value = getValue(spec.path);
        }
        List<String> keys = spec.params.select(value);
        if (!spec.params.isDefault() && value instanceof Map) {
            Map<String, Object> kept = new TreeMap<>(PathIndex::compareKeys);
            for (String key : keys) {
                kept.put(key, ((Map<?, ?>) value).get(key));
            }
            value = kept.isEmpty() ? null : kept;
        }
        return new DataSnapshot(new DatabaseReference(this, spec.path), new IndexedNode(new Node(value), keys));
    }

    private synchronized Map<EventRegistration, Object> valuesBefore(Path written) {
        Map<EventRegistration, Object> before = new java.util.HashMap<>();
        for (EventRegistration registration : registrations) {
            if (registration.spec.path.isRelated(written)) {
                before.put(registration, snapshotFor(registration.spec).e());
            }
        }
        return before;
    }

    private void afterWrite(Map<EventRegistration, Object> before, DatabaseReference.CompletionListener listener) {
        save();
        for (Map.Entry<EventRegistration, Object> entry : before.entrySet()) {
            EventRegistration registration = entry.getKey();
            DataSnapshot snapshot = snapshotFor(registration.spec);
            if (!Objects.equals(entry.getValue(), snapshot.e())) {
                mainHandler.post(() -> {
                    if (isRegistered(registration)) {
                        registration.fire(snapshot);
                    }
                });
            }
        }
        if (listener != null) {
            // Every write reports success here, while the service can pass a DatabaseError to this
            // listener, for example when a write is denied by its rules.
            mainHandler.post(() -> listener.a(null));
        }
    }

    private void save() {
        if (storeFile == null) {
            return;
        }
        String json;
        synchronized (this) {
            json = GSON.toJson(root instanceof Map ? root : new TreeMap<>());
        }
        File parent = storeFile.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (Writer writer = new FileWriter(storeFile)) {
            writer.write(json);
        } catch (IOException e) {
            Log.w("Repo", "Could not write " + storeFile, e);
        }
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> keys, int index, Object value) {
        if (index == keys.size()) {
            return value;
        }
        // Copied on write, so that snapshots already taken keep the values they were taken with.
        Map<String, Object> map = new TreeMap<>(PathIndex::compareKeys);
        if (node instanceof Map) {
            map.putAll((Map<String, Object>) node);
        }
        Object child = put(map.get(keys.get(index)), keys, index + 1, value);
        if (child == null) {
            map.remove(keys.get(index));
        } else {
            map.put(keys.get(index), child);
        }
        return map.isEmpty() ? null : map;
    }

    /**
     * The stored form of a value: whole numbers become Long, other numbers Double, maps keep their non-null
     * children, lists and arrays become maps keyed by index, and other objects are stored by their fields.
     */
    public static Object normalize(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Byte || value instanceof Short || value instanceof Integer || value instanceof Long) {
            return ((Number) value).longValue();
        }
        if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            if (d == Math.rint(d) && Math.abs(d) < 9.0e15) {
                return (long) d;
            }
            return d;
        }
        if (value instanceof Boolean || value instanceof String) {
            return value;
        }
        // Characters are stored as strings here, while the SDK's class mapper rejects a Character
        // and asks for a String.
        if (value instanceof Character) {
            return value.toString();
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Map) {
            Map<String, Object> map = new TreeMap<>(PathIndex::compareKeys);
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                String key = String.valueOf(entry.getKey());
                Validation.b(key);
                Object child = normalize(entry.getValue());
                if (child != null) {
                    map.put(key, child);
                }
            }
            return map.isEmpty() ? null : map;
        }
        if (value instanceof Collection) {
            Map<String, Object> map = new TreeMap<>(PathIndex::compareKeys);
            int i = 0;
            for (Object item : (Collection<?>) value) {
                Object child = normalize(item);
                if (child != null) {
                    map.put(String.valueOf(i), child);
                }
                i++;
            }
            return map.isEmpty() ? null : map;
        }
        // Arrays are stored as lists here, while the SDK's class mapper throws a DatabaseException
        // for arrays and asks for lists.
        if (value.getClass().isArray()) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < Array.getLength(value); i++) {
                list.add(Array.get(value, i));
            }
            return normalize(list);
        }
        try {
            // Other objects go through Gson by their fields, private ones included, while the
            // SDK's class mapper reads public getters and public fields.
            return normalize(GSON.fromJson(GSON.toJsonTree(value), new TypeToken<Map<String, Object>>() { }.getType()));
        } catch (RuntimeException e) {
            throw new DatabaseException("Failed to store a value of " + value.getClass() + ": " + e.getMessage());
        }
    }
}
