/*
 * A deprecated Service that also implements LifecycleOwner. Both of its overrides return null, so
 * it supplies no Lifecycle and no binder to clients.
 */
package com.ao.minevel.Service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

@Deprecated
public class UploaderService extends Service implements LifecycleOwner {

    @Override
    public Lifecycle getLifecycle() {
        return null;
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


}
