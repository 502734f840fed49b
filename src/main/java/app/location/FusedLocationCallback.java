/*
 * Binder interface for location callbacks: a zzl location result and an availability change.
 */
package app.location;

import android.os.IInterface;

import com.google.android.gms.internal.location.zzl;

public interface FusedLocationCallback extends IInterface {
    void onLocationAvailabilityChanged();

    void onLocationResult(zzl location);
}
