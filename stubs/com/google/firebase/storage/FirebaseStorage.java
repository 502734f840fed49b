// Stand-in for Firebase Storage (not served): one store per app and bucket, its files kept in a folder under the
// app's files dir. Names as the app's code calls them: getInstance(app, bucketUri) is a, getReference(path) c, the
// upload retry time (ms) field e.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.firebase.FirebaseApp;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FirebaseStorage {
    private static final Map<String, FirebaseStorage> INSTANCES = new HashMap<>();

    private final File root;
    /** maxUploadRetryTimeMillis */
    public long e = 600000L;

    private FirebaseStorage(File root) {
        this.root = root;
    }

    /** getInstance(app, bucket): bucketUri as made by internal.Util.c. */
    public static synchronized FirebaseStorage a(FirebaseApp app, Uri bucketUri) {
        String bucket = bucketUri != null ? bucketUri.getAuthority() : app.getOptions().getStorageBucket();
        if (bucket == null) {
            throw new IllegalStateException("FirebaseApp has no storage bucket set");
        }
        String key = app.getName() + " " + bucket;
        FirebaseStorage storage = INSTANCES.get(key);
        if (storage == null) {
            File dir = new File(new File(app.getApplicationContext().getFilesDir(), "firebase-storage"), bucket.replaceAll("[^A-Za-z0-9._-]", "_"));
            storage = new FirebaseStorage(dir);
            INSTANCES.put(key, storage);
        }
        return storage;
    }

    /** getReference(path) */
    public StorageReference c(String path) {
        return new StorageReference(this, "").child(path);
    }

    /** getReferenceFromUrl("gs://bucket/path"): the object at path. */
    public StorageReference getReferenceFromUrl(String fullUrl) {
        Uri uri = Uri.parse(fullUrl);
        if (!"gs".equals(uri.getScheme()) || uri.getAuthority() == null) {
            throw new IllegalArgumentException("The storage Uri could not be parsed.");
        }
        String path = uri.getPath() == null ? "" : uri.getPath();
        return c(path.startsWith("/") ? path.substring(1) : path);
    }

    /** Where the object at path is kept. */
    File fileFor(String path) {
        return new File(root, path);
    }
}
