/*
 * Binder contract for sending a result code and an optional Bundle; both sides must use the same
 * DESCRIPTOR.
 */
package app.resultreceiver;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface ResultReceiverInterface extends IInterface {
    public static final String DESCRIPTOR = "android$support$v4$os$IResultReceiver".replace('$', '.');

    void send(int resultCode, Bundle bundle) throws RemoteException;
}
