/*
 * Sending half of a Binder interface. obtainRequest starts a request parcel with the interface
 * token. The transact methods send it to the remote IBinder, wait for the reply and check it for a
 * remote exception. Every transact method recycles the request parcel on return or throw, so a
 * request can be sent only once. transactAndRead, transactAndReadSecond, transactAndReadThird and
 * transactForResult hand the reply to the caller, who must recycle it; transactOneway and
 * transactVoid recycle it themselves. transactForResult and transactOneway declare no checked
 * exception and pass a RemoteException through sneakyRethrow unchanged.
 */
package app.location;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class  ServiceProxy implements IInterface {
    /**
     * The remote object every transact call targets; asBinder returns it for each kind.
     */
    public final IBinder remote;

    public final int kind;

    /**
     * Token that obtainRequest writes at the front of every request.
     */
    public final String descriptor;

    public ServiceProxy(IBinder binder, String descriptor, int kind) {
        this.kind = kind;
        this.remote = binder;
        this.descriptor= descriptor;
    }

    /**
     * Flags 0 make the call block until the remote side replies; readException then rethrows any
     * exception the remote side wrote into the reply. On a RuntimeException the reply is recycled
     * before the exception propagates; otherwise the caller owns the reply and must recycle it
     * after reading.
     */
    public Parcel transactAndRead(Parcel data, int code) throws RemoteException {
        Parcel reply = null;
        switch(kind) {
            default: {
                reply = Parcel.obtain();
                try {
                    this.remote.transact(code, data, reply, 0);
                    reply.readException();
                }
                catch(RuntimeException e) {
                    reply.recycle();
                    throw e;
                }
                finally {
                    // data is recycled on every exit, so the caller must not reuse it after this
                    // call.
                    data.recycle();
                }

                return reply;
            }
            case 1: {
                reply = Parcel.obtain();
                try {
                    this.remote.transact(code, data, reply, 0);
                    reply.readException();
                }
                catch(RuntimeException e) {
                    reply.recycle();
                    throw e;
                }
                finally {
                    data.recycle();
                }

                return reply;
            }
        }
    }

    /**
     * Same steps as transactAndRead, with a single branch for all kinds.
     */
    public Parcel transactAndReadSecond(Parcel data, int code) throws RemoteException {
        Parcel reply = null;
        switch(kind) {
            default: {
                reply = Parcel.obtain();
                try {
                    this.remote.transact(code, data, reply, 0);
                    reply.readException();
                }
                catch(RuntimeException e) {
                    reply.recycle();
                    throw e;
                }
                finally {
                    data.recycle();
                }

                return reply;
            }
        }
    }

    /**
     * The token must be written first: ServiceStub.onTransact calls enforceInterface on it before
     * any argument is read, and a different descriptor is rejected there. Callers append their
     * arguments afterwards and hand the parcel to one transact method, which recycles it.
     */
    public Parcel obtainRequest() {
        switch(this.kind) {
            case 0: {
                Parcel request = Parcel.obtain();
                request.writeInterfaceToken(this.descriptor);
                return request;
            }
            case 1: {
                Parcel request = Parcel.obtain();
                request.writeInterfaceToken(this.descriptor);
            return request;
            }
            case 2: {
                Parcel request = Parcel.obtain();
                request.writeInterfaceToken(this.descriptor);
            return request;
            }
            default: {
                Parcel request = Parcel.obtain();
                request.writeInterfaceToken(this.descriptor);
            return request;
            }
        }
    }

    /**
     * Same steps as transactAndRead, without the kind switch.
     */
    public Parcel transactAndReadThird(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();

        try {
            this.remote.transact(code, data, reply, 0);
            reply.readException();
        }
        catch(RuntimeException e) {
            reply.recycle();
            throw e;
        }
        finally {
            data.recycle();
        }

        return reply;
    }

    /**
     * Same exchange as transactAndRead. The outer catch sends any throwable, the checked
     * RemoteException included, through sneakyRethrow, so this method needs no throws clause and
     * callers need no try block.
     */
    public Parcel transactForResult(Parcel data, int code) {
        try {
            switch(this.kind) {
                case 0: {
                    Parcel reply = Parcel.obtain();

                    try {
                        this.remote.transact(code, data, reply, 0);
                        reply.readException();
                    }
                    catch(RuntimeException e) {
                        reply.recycle();
                        throw e;
                    }
                    finally {
                        data.recycle();
                    }

                    return reply;
                }
                default: {
                    Parcel reply = Parcel.obtain();
                    try {
                        this.remote.transact(code, data, reply, 0);
                        reply.readException();
                    }
                    catch(RuntimeException e) {
                        reply.recycle();
                        throw e;
                    }
                    finally {
                        data.recycle();
                    }

                    return reply;
                }
            }
        }
        catch(Throwable thrown) {
            // sneakyRethrow always throws, so this throw is never reached; it only lets the
            // compiler see that the method ends here.
            throw sneakyRethrow(thrown);
        }
    }

    /**
     * Also waits for the reply (flags 0) and checks it for a remote exception. It then recycles
     * both parcels whatever happens, so nothing is returned to the caller.
     */
    public void transactOneway(Parcel data, int code) {
        try {
            switch(this.kind) {
                case 0: {
                    Parcel reply = Parcel.obtain();
                    try {
                        this.remote.transact(code, data, reply, 0);
                        reply.readException();
                    }
                    finally {
                        data.recycle();
                        reply.recycle();
                    }
                    return;
                }
                case 1: {
                    Parcel reply = Parcel.obtain();
                    try {
                        this.remote.transact(code, data, reply, 0);
                        reply.readException();
                    }
                    finally {
                        data.recycle();
                        reply.recycle();
                    }
                    return;
                }
                default: {
                    Parcel reply = Parcel.obtain();
                    try {
                        this.remote.transact(code, data, reply, 0);
                        reply.readException();
                    }
                    finally {
                        data.recycle();
                        reply.recycle();
                    }
                    return;
                }
            }
        }
        catch(Throwable thrown) {
            throw sneakyRethrow(thrown);
        }
    }

    @Override
    public final IBinder asBinder() {
        switch(this.kind) {
            case 0: {
                return this.remote;
            }
            case 1: {
                return this.remote;
            }
            case 2: {
                return this.remote;
            }
            case 3: {
                return this.remote;
            }
            case 4: {
                return this.remote;
            }
            case 5: {
                return this.remote;
            }
            default: {
                return this.remote;
            }
        }
    }

    /**
     * Same as transactOneway, but declares RemoteException instead of routing it through
     * sneakyRethrow.
     */
    public void transactVoid(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();

        try {
            this.remote.transact(code, data, reply, 0);
            reply.readException();
        }
        finally {
            data.recycle();
            reply.recycle();
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        // At each call site T is inferred as RuntimeException, so the caller needs no handling.
        // The cast is erased at runtime, so the original throwable is thrown unchanged, checked or
        // not.
        throw (T) thrown;
    }
}
