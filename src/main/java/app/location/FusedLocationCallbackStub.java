/*
 * Receiving side of FusedLocationCallback: kind 0 makes ServiceStub route each call to
 * dispatchSecond, where code 1 carries a zzl result and code 2 an availability change; other codes
 * return false.
 */
package app.location;

import android.os.Parcel;

import com.google.android.gms.internal.location.zzl;

public abstract class FusedLocationCallbackStub extends ServiceStub implements FusedLocationCallback {

    public FusedLocationCallbackStub() {
        super("com.google.android.gms.location.internal.IFusedLocationProviderCallback", 0);
    }

    @Override
    public final boolean dispatchSecond(Parcel data, int code) {
        if (code != 1) {
            if (code != 2) {
                return false;
            }
            this.onLocationAvailabilityChanged();
        } else {
            zzl result = (zzl) ParcelHelper.readParcelable(data, zzl.CREATOR);
            ParcelHelper.enforceNoDataAvail(data);
            this.onLocationResult(result);
        }
        return true;
    }
}
