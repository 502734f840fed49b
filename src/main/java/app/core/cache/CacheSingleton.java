/*
 * Lazily builds one CacheClient on the first getCache call and returns that same client on every
 * later call.
 */
package app.core.cache;

import android.content.Context;

import storage.CacheClient;

public final class CacheSingleton {
    public static final CacheSingleton instance = new CacheSingleton();
    public CacheClient cache = null;

    public static CacheClient getCache(Context context) {
        CacheSingleton cacheSingleton = instance;
        // The lock on instance means concurrent first calls still build only one client.
        synchronized (cacheSingleton) {
            if (cacheSingleton.cache == null) {
                // Prefers the application context and falls back to the given context when that is
                // null.
                context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                cacheSingleton.cache = new CacheClient(context, 3);
            }
            return cacheSingleton.cache;
        }
    }
}
