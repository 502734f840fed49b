/*
 * Lifecycle adapter that passes only ON_DESTROY on to the wrapped SyncObserver, by calling
 * stopSync. It ignores every other event and every onAny pass.
 */
package com.ao.minevel.data;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

import app.sync2.SyncObserver;

public class DatabaseSynchronizer_LifecycleAdapter implements GeneratedAdapter {

    public final SyncObserver synchronizer;

    public DatabaseSynchronizer_LifecycleAdapter(SyncObserver synchronizer) {
        this.synchronizer = synchronizer;
    }

    @Override
    public void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny,
                            MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Without a logger the call always runs. With a logger, approveCall decides, which
            // lets it stop stopSync from running twice for one event dispatch.
            if (!hasLogger || logger.approveCall("stopSync", 1)) {
                synchronizer.stopSync();
            }
        }
    }
}
