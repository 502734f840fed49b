/*
 * Task whose behaviour is chosen by kind: 0 returns the ValueProvider's value, 1 wraps a
 * DataHolder payload in D1_2, and 2 checks that the client service's owner and monitor are ready
 * and then throws. Any other kind returns the Context's private shared preferences file
 * "google_sdk_flags".
 */
package app.util;

import app.common.ValueProvider;
import app.tasks.ClientService;
import app.tasks.DataHolder;
import app.tasks.Monitor;
import app.tasks.ServiceHost;

import android.content.Context;

import com.google.android.gms.internal.measurement.D1_2;
import com.google.android.gms.measurement.internal.zzaw;

import java.util.concurrent.Callable;

public final class SwitchCallable implements Callable {
    public final int kind;
    public final Object target;

    public SwitchCallable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                return ((ValueProvider) this.target).getValue();
            case 1:
                return new D1_2(((DataHolder) this.target).payload);
            case 2:
                ClientService service = (ClientService) this.target;
                // If one of these checks throws, its exception propagates instead of the
                // IllegalStateException below.
                service.owner.checkReady();
                Monitor monitor = service.owner.monitor;
                ServiceHost.checkInitialized(monitor);
                monitor.runCheck();
                throw new IllegalStateException("Unexpected call on client side");
            default:
                // Mode 0 is Context.MODE_PRIVATE.
                return ((Context) this.target).getSharedPreferences("google_sdk_flags", 0);
        }
    }

    public SwitchCallable(ClientService service, zzaw payload, String str) {
        // Always builds a kind-2 task around the service.
        this.kind = 2;
        this.target = service;
    }
}
