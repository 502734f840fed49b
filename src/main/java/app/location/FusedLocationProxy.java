/*
 * Sending side of FusedLocationCallback built on ServiceProxy; both callback methods return
 * without transacting, so calls on it never reach the remote binder.
 */
package app.location;

import android.os.IBinder;

import com.google.android.gms.internal.location.zzl;

public final class FusedLocationProxy extends ServiceProxy implements FusedLocationCallback {
    public FusedLocationProxy(IBinder binder, String descriptor, int kind) {
        super(binder, descriptor, kind);
    }

    @Override
    public void onLocationAvailabilityChanged() {
    }

    @Override
    public void onLocationResult(zzl location) {
    }
}
