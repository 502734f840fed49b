/*
 * Receiving side of the result-receiver binder call: it unpacks transaction 1 and forwards the
 * result code and optional Bundle to the wrapped ResultReceiver.
 */
package app.resultreceiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.os.ResultReceiver;

public final class ResultReceiverStub extends Binder implements ResultReceiverInterface {
    public static final int FLAGS_NONE = 0;
    public final ResultReceiver receiver;

    public ResultReceiverStub(ResultReceiver resultReceiver) {
        this.receiver = resultReceiver;
        // Registers this object under DESCRIPTOR, so a queryLocalInterface lookup in the same
        // process returns it directly.
        attachInterface(this, DESCRIPTOR);
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        String str = DESCRIPTOR;
        // Call codes in the user transaction range must begin with the DESCRIPTOR token written by
        // the proxy, or enforceInterface rejects the parcel.
        if (code >= 1 && code <= 16777215) {
            parcel.enforceInterface(str);
        }
        // interface descriptor query
        if (code == 1598968902) {
            reply.writeString(str);
            return true;
        }
        // Codes other than 1 and the descriptor query fall through to Binder's own handling.
        if (code != 1) {
            return super.onTransact(code, parcel, reply, flags);
        }
        // Reads in the order the proxy wrote: code, marker, then Bundle; for example, code 5
        // followed by marker 0 yields send(5, null).
        send(parcel.readInt(), parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null);
        return true;
    }

    @Override // app.resultreceiver.ResultReceiverInterface
    public final void send(int resultCode, Bundle bundle) {
        this.receiver.send(resultCode, bundle);
    }
}
