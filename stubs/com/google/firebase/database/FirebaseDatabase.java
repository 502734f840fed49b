// Stand-in for Firebase Realtime Database (not served): one database per app and URL, its tree kept by a Repo in
// memory (and, with persistence on, in a file under the app's files dir). Names as the app's code calls them:
// getInstance() is a(), getReference(path) c(path), the config is field b and the opened repo field c.
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.core.DatabaseConfig;
import com.google.firebase.database.core.Path;
import com.google.firebase.database.core.Repo;
import com.google.firebase.database.core.utilities.Validation;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FirebaseDatabase {
    private static final Map<String, FirebaseDatabase> INSTANCES = new HashMap<>();

    private final FirebaseApp app;
    private final String url;
    public final DatabaseConfig b = new DatabaseConfig();
    /** Opened on first use; settings in b can no longer change after that. */
    public Repo c;

    private FirebaseDatabase(FirebaseApp app, String url) {
        this.app = app;
        this.url = url;
    }

    /** getInstance() for the default app and its database URL. */
    public static FirebaseDatabase a() {
        FirebaseApp app = FirebaseApp.getInstance();
        String url = app.getOptions().getDatabaseUrl();
        return getInstance(app, url != null ? url : "(default)");
    }

    public static synchronized FirebaseDatabase getInstance(FirebaseApp app, String url) {
        String key = app.getName() + " " + url;
        FirebaseDatabase database = INSTANCES.get(key);
        if (database == null) {
            database = new FirebaseDatabase(app, url);
            INSTANCES.put(key, database);
        }
        return database;
    }

    /** getReference(path) */
    public DatabaseReference c(String path) {
        Validation.b(path);
        return new DatabaseReference(repo(), new Path(path));
    }

    private synchronized Repo repo() {
        if (c == null) {
            File store = null;
            if (b.isPersistenceEnabled()) {
                String name = (app.getName() + "_" + url).replaceAll("[^A-Za-z0-9._-]", "_");
                store = new File(new File(app.getApplicationContext().getFilesDir(), "firebase-database"), name + ".json");
            }
            c = new Repo(store);
        }
        return c;
    }
}
