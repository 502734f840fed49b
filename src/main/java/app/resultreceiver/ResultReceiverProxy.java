/*
 * Client side of the result-receiver binder call: send writes the token, the code and an optional
 * Bundle into a Parcel and hands it to the remote binder as transaction 1.
 */
package app.resultreceiver;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ResultReceiverProxy implements ResultReceiverInterface {
    public IBinder remote;

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override // app.resultreceiver.ResultReceiverInterface
    public final void send(int resultCode, Bundle bundle) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            obtain.writeInterfaceToken(ResultReceiverInterface.DESCRIPTOR);
            obtain.writeInt(resultCode);
            // The 1 or 0 marker tells the reader whether Bundle data follows; the stub reads it in
            // this order.
            if (bundle != null) {
                obtain.writeInt(1);
                bundle.writeToParcel(obtain, 0);
            } else {
                obtain.writeInt(0);
            }
            // Flag 1 is IBinder.FLAG_ONEWAY, so the call does not wait for the other side and no
            // reply parcel is passed.
            this.remote.transact(1, obtain, null, 1);
        } finally {
            // Returns the parcel to the pool even when transact throws.
            obtain.recycle();
        }
    }
}
