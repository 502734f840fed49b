/*
 * Receiving half of a Binder interface. Binder calls onTransact, which routes each incoming call
 * by kind to one of the dispatch methods a subclass supplies. Codes above 16777215 are offered to
 * Binder.onTransact first; lower codes must start with the interface token that a ServiceProxy
 * request carries. Kind 0 goes to dispatchSecond, 3 to dispatchFirst and 4 to dispatchThird. Kind
 * 1 and any unlisted kind go to dispatchDefault, and kind 2 decodes its codes inline. A false
 * result tells Binder the code was not handled.
 */
package app.location;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.clearcut.zzc;
import com.google.android.gms.clearcut.zze;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.internal.clearcut.G0_2;
import com.google.android.gms.internal.clearcut.w_2;

public abstract class ServiceStub extends Binder implements IInterface {
    /**
     * Selects the dispatch route in onTransact; it is 2 when the no-argument constructor is used.
     */
    public final int kind;

    public ServiceStub() {
        super();
        this.kind = 2;
    }

    /**
     * attachInterface runs for every kind. Afterwards queryLocalInterface(descriptor) returns this
     * object to callers in the same process, and getInterfaceDescriptor returns descriptor for the
     * check in onTransact.
     */
    public ServiceStub(String descriptor, int kind) {
        this.kind = kind;
        switch (kind) {
            case 1: {
                this.attachInterface(this, descriptor);
                return;
            }
            case 3: {
                this.attachInterface(this, descriptor);
                return;
            }
            case 4: {
                this.attachInterface(this, descriptor);
                return;
            }
            case 5: {
                this.attachInterface(this, descriptor);
                return;
            }
            default: {
                this.attachInterface(this, descriptor);
                return;
            }
        }
    }

    /**
     * Handler for kind 1 and unlisted kinds; unless a subclass overrides it, every user code is
     * reported unhandled.
     */
    public boolean dispatchDefault(int code, Parcel data, Parcel reply) {
        return false;
    }

    public abstract boolean dispatchFirst(int code, Parcel data, Parcel reply);

    /**
     * Kind-0 handler; it receives data before code and gets no reply parcel, so its calls cannot
     * write results back. FusedLocationCallbackStub implements it.
     */
    public abstract boolean dispatchSecond(Parcel data, int code);

    public abstract boolean dispatchThird(int code, Parcel data, Parcel reply);

    @Override
    public final IBinder asBinder() {
        int kind = this.kind;
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch(this.kind) {
            case 0:
                // 16777215 is 0x00FFFFFF, the last code Binder leaves to user calls. Higher codes
                // are system transactions, such as the interface-descriptor query, that
                // Binder.onTransact answers.
                if(code > 16777215) {
                    // A system code that Binder does not handle still reaches dispatchSecond,
                    // without an interface check.
                    if(super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                }
                else {
                    // enforceInterface reads the token that ServiceProxy.obtainRequest wrote and
                    // throws SecurityException when it differs from this stub's descriptor. On
                    // success it leaves data at the first argument.
                    data.enforceInterface(this.getInterfaceDescriptor());
                }
                return this.dispatchSecond(data, code);
            case 1:
                if(code > 16777215) {
                    if(super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                }
                else {
                    data.enforceInterface(this.getInterfaceDescriptor());
                }
                return this.dispatchDefault(code, data, reply);
            case 2: {
                // Kind 2 decodes calls inline: superHandled records a system code answered by
                // Binder, and handled records a user code matched below.
                boolean handled = false;
                boolean superHandled;
                if(code > 16777215) {
                    superHandled = super.onTransact(code, data, reply, flags);
                }
                else {
                    data.enforceInterface(this.getInterfaceDescriptor());
                    superHandled = false;
                }
                boolean result = true;
                if(!superHandled) {
                    // This cast means any stub created with kind 2 must be a G0_2.
                    G0_2 callbacks = (G0_2) this;
                    switch(code) {
                        // Code 1 passes the decoded Status to callbacks.d.Z and is the only code
                        // for which this switch returns true.
                        case 1: {
                            Status status = (Status) w_2.a(data, Status.CREATOR);
                            callbacks.d.Z(status);
                            handled = true;
                            break;
                        }
                        // Codes 2 to 9 still read their arguments from data, then throw
                        // UnsupportedOperationException.
                        case 2: {
                            Status status = (Status) w_2.a(data, Status.CREATOR);
                            throw new UnsupportedOperationException();
                        }
                        case 3: {
                            Status status = (Status) w_2.a(data, Status.CREATOR);
                            data.readLong();
                            throw new UnsupportedOperationException();
                        }
                        case 4: {
                            Status status = (Status) w_2.a(data, Status.CREATOR);
                            throw new UnsupportedOperationException();
                        }
                        case 5: {
                            Status status = (Status) w_2.a(data, Status.CREATOR);
                            data.readLong();
                            throw new UnsupportedOperationException();
                        }
                        case 6: {
                            Status status = (Status) w_2.a(data, Status.CREATOR);
                            zze[] events = data.createTypedArray(zze.CREATOR);
                            throw new UnsupportedOperationException();
                        }
                        case 7: {
                            DataHolder holder = (DataHolder) w_2.a(data, DataHolder.CREATOR);
                            throw new UnsupportedOperationException();
                        }
                        case 8: {
                            Status status = (Status) w_2.a(data, Status.CREATOR);
                            zzc counters = (zzc) w_2.a(data, zzc.CREATOR);
                            throw new UnsupportedOperationException();
                        }
                        case 9: {
                            Status status = (Status) w_2.a(data, Status.CREATOR);
                            zzc counters = (zzc) w_2.a(data, zzc.CREATOR);
                            throw new UnsupportedOperationException();
                        }
                        default:
                            break;
                    }
                    // Unmatched codes, and system codes Binder did not handle, return false.
                    result = handled;
                }
                return result;
            }
            case 3:
                if(code > 16777215) {
                    if(super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                }
                else {
                    data.enforceInterface(this.getInterfaceDescriptor());
                }
                return this.dispatchFirst(code, data, reply);
            case 4:
                if(code > 16777215) {
                    if(super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                }
                else {
                    data.enforceInterface(this.getInterfaceDescriptor());
                }
                return this.dispatchThird(code, data, reply);
            default:
                if(code > 16777215) {
                    if(super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                }
                else {
                    data.enforceInterface(this.getInterfaceDescriptor());
                }
                return this.dispatchDefault(code, data, reply);
        }
    }
}
