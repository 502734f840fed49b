/*
 * ServiceProxy holder for a location service binder, adding no methods.
 */
package app.location;

import android.os.IBinder;

public final class LocationServiceProxy extends ServiceProxy {
    public LocationServiceProxy(IBinder binder, String descriptor, int kind) {
        super(binder, descriptor, kind);
    }
}
