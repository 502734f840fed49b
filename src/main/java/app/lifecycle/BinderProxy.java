/*
 * Builds a service proxy for a remote binder with a descriptor and code.
 */
package app.lifecycle;

import android.os.IBinder;

import app.location.ServiceProxy;

public final class BinderProxy extends ServiceProxy implements LogDetailState
{
    public BinderProxy(IBinder remote, String descriptor, int code)
    {
        super(remote, descriptor, code);
    }
}
