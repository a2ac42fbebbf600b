// Stand-in for Google Play services' GmsClient (the host program's client side, play-services-base),
// under the name the app's telemetry files use: it binds the service of its start action in the
// Play services package and makes the service interface of the binder.
package com.google.android.gms.common.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;

/** The client of one service of the host; the subclass names the service and makes its interface. */
public abstract class c_2 implements b5.a_2.f_2 {
    private final Context context;
    private IInterface service;
    private ServiceConnection connection;

    public c_2(Context context, Looper looper, int serviceId, d5.b_2 settings, c5.c_2 callbacks, c5.h_2 listener) {
        this.context = context;
    }

    /** The extras sent with the bind. */
    protected abstract Bundle A();

    /** The service interface's descriptor. */
    protected abstract String E();

    /** The action that starts the service. */
    protected abstract String F();

    protected abstract boolean I();

    public abstract int h();

    /** The service interface over the service's binder. */
    protected abstract IInterface s(IBinder binder);

    public abstract Feature[] v();

    public IInterface D() {
        return service;
    }

    @Override
    public final boolean connect(Runnable connected) {
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = s(binder);
                connected.run();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
            }
        };
        final Intent intent = new Intent(F()).setPackage("com.google.android.gms").putExtras(A());
        return context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public final void disconnect() {
        context.unbindService(connection);
        service = null;
    }
}
